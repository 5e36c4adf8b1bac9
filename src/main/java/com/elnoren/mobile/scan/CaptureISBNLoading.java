/*
 * Shows the ISBN passed as "CaptureIsbn" and looks it up on a background thread with
 * IsbnSearchHandler, then closes on the main thread whatever the outcome. Empty input and codes
 * containing "BORROWMACHINE:" or "GEDE:" are refused with a toast before any search starts. The
 * search thread and the main thread share searchHandler and the main-looper handler. Cancel and
 * onDestroy both cancel the search, and onDestroy also drops any result callback that is queued
 * but has not run yet.
 */
package com.elnoren.mobile.scan;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.fanzhou.document.SearchResultInfo;

import java.util.List;

import app.common.util.ToastUtils2;
import app.scholarship.async.IsbnSearchHandler;

/**
 * Waits while a scanned or typed ISBN ("CaptureIsbn") is looked up: the search opens the book's
 * details, the list of books found, or the library's page, and this screen closes. Cancel stops
 * it from opening anything. Codes of a borrowing machine are not handled here: the screen closes
 * without a result.
 */
public class CaptureISBNLoading extends Activity implements View.OnClickListener {

    public static final String EXTRA_CAPTURE = "CaptureIsbn";
    /** The search channel; none is given by the scan screens. */
    public static final String EXTRA_CHANNEL = "channel";

    /**
     * Bound to the main looper so the toast and finish() posted from the search thread run on the
     * UI thread; onDestroy clears its queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IsbnSearchHandler searchHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_isbn_loading);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        final String isbn = getIntent().getStringExtra(EXTRA_CAPTURE);
        // Whitespace-only input counts as empty because of trim(), and the two prefixes are
        // matched anywhere in the string with contains(), not only at the start.
        if (isbn == null || isbn.trim().length() == 0 || isbn.contains("BORROWMACHINE:") || isbn.contains("GEDE:")) {
            ToastUtils2.showToast(this, R.string.isbn_search_unsupported);
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tvIsbn)).setText(isbn);
        String channel = getIntent().getStringExtra(EXTRA_CHANNEL);
        // A missing channel becomes the empty string, so search() never receives a null channel.
        final String searchChannel = channel == null ? "" : channel;
        searchHandler = new IsbnSearchHandler(this);
        // The lookup runs off the main thread; isbn and searchChannel are final so this anonymous
        // thread can capture them.
        new Thread() {
            @Override
            public void run() {
                List<SearchResultInfo> results = null;
                boolean failed = false;
                try {
                    // The trimmed code is searched, so " 123 " is sent as "123".
                    results = searchHandler.search(isbn.trim(), searchChannel);
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }
                // A toast is due on an exception, or on a null result when the handler was not
                // cancelled; a cancelled search returning null stays silent, and an empty list is
                // not null, so it is not reported either.
                final boolean notFound = failed || (results == null && !searchHandler.cancelled);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // isFinishing() skips the toast when the screen is already closing, for
                        // example after Cancel.
                        if (notFound && !isFinishing()) {
                            ToastUtils2.showToast(CaptureISBNLoading.this, R.string.isbn_search_not_found);
                        }
                        finish();
                    }
                });
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // searchHandler is still null when onCreate returned early on refused input.
        if (searchHandler != null) {
            searchHandler.cancel();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (searchHandler != null) {
            searchHandler.cancel();
        }
        // Drops a result runnable that is posted but not yet run, so it cannot toast or finish
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
