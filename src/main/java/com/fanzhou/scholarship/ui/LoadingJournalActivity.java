/*
 * Looks up a journal page's descriptor on a background thread and acts on it. The JSON answer is
 * parsed and checked for a file address and a type. The result goes to the LoadResultHandler
 * either as a numbered message or, for a PDF, as a posted runnable that opens the reader. The
 * handler is created in onCreate before the thread starts and is emptied in onDestroy.
 */
package com.fanzhou.scholarship.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fanzhou.R;

import org.json.JSONObject;

import app.common.util.NetworkUtils2;
import app.scholarship.async.LoadResultHandler;

/**
 * Opens one page of a journal: the page's answer at "url" names its file ("url") and its type
 * ("type"); a PDF page is read in ReadOnlinePdf (titled "title"). A failed fetch (message 0) or a
 * page of another type (message 1) is told and the screen closes.
 */
public class LoadingJournalActivity extends Activity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    private LoadResultHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_journal);
        handler = new LoadResultHandler(this);
        final String url = getIntent().getStringExtra(EXTRA_URL);
        new Thread() {
            @Override
            public void run() {
                // An empty or missing extra skips the network call; the null text then falls
                // through to message 0.
                String text = TextUtils.isEmpty(url) ? null : NetworkUtils2.fetchText(url);
                JSONObject page;
                // Any parse failure is treated like a missing answer, so bad JSON also ends in
                // message 0.
                try {
                    page = TextUtils.isEmpty(text) ? null : new JSONObject(text);
                } catch (Exception e) {
                    page = null;
                }
                if (page == null || TextUtils.isEmpty(page.optString("url"))) {
                    handler.obtainMessage(0).sendToTarget();
                } else if (!"pdf".equalsIgnoreCase(page.optString("type"))) {
                    handler.obtainMessage(1).sendToTarget();
                } else {
                    final String fileUrl = page.optString("url");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(LoadingJournalActivity.this, ReadOnlinePdf.class);
                            intent.putExtra(ReadOnlinePdf.EXTRA_URL, fileUrl);
                            intent.putExtra(ReadOnlinePdf.EXTRA_TITLE, getIntent().getStringExtra(EXTRA_TITLE));
                            startActivity(intent);
                            // Finishing removes this loading screen from the back stack, so
                            // leaving the reader does not come back here.
                            finish();
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages and the posted runnable, so a result arriving after the screen is
        // gone neither starts the reader nor reaches the handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
