/*
 * Launches a scan, checks that the scanned text is a link, and loads that link through a
 * LoaderManager loader whose callback reports the outcome and finishes the activity. The scan
 * starts only on first creation. A recreated activity therefore waits for the pending result
 * instead of opening a second scan screen.
 */
package com.elnoren.mobile.resource.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.elnoren.mobile.R;
import com.elnoren.scan.ScanOptions;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import app.common.util.AtParser;
import app.common.util.ToastUtils2;
import app.resource.folder.ScanCompleteListener;
import app.scan.listeners.ScanLauncher;

/**
 * Follows what a scanned code points to: the scan screen opens at once, the link read from the
 * code is requested, and the server's answer is shown before the screen closes. A code that holds
 * no link is refused.
 */
public class AttentionByScanCodeActivity extends FragmentActivity {

    /**
     * Request code that onActivityResult matches against. Results for any other code are ignored.
     */
    public static final int REQUEST_SCAN = 0x3C11;
    /**
     * Loader id under which the scanned link is requested.
     */
    public static final int LOADER_ATTENTION = 0x3C12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With saved state the scan screen is already open, and its result will still arrive.
        if (savedInstanceState == null) {
            ScanLauncher.launch(this, REQUEST_SCAN, new ScanOptions.Builder().build());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SCAN) {
            return;
        }
        // data can be null, for example after a cancelled scan, hence the guard before reading
        // SCAN_RESULT.
        String code = data == null ? null : data.getStringExtra("SCAN_RESULT");
        // A cancelled scan or an empty code closes the screen without any message.
        if (resultCode != RESULT_OK || TextUtils.isEmpty(code)) {
            finish();
            return;
        }
        if (!AtParser.isUrl(code)) {
            ToastUtils2.show(this, R.string.attention_scan_invalid);
            finish();
            return;
        }
        Bundle args = new Bundle();
        // The scanned link travels to the DataLoader in the args bundle under the "apiUrl" key.
        args.putString("apiUrl", code);
        getSupportLoaderManager().initLoader(LOADER_ATTENTION, args, new ScanResultCallback(this));
    }

    /** Requests the scanned link and shows the answer; the screen then closes. */
    public static class ScanResultCallback implements LoaderManager.LoaderCallbacks<Result> {

        /**
         * The callback keeps the activity so it can toast, set the result and finish after the
         * load.
         */
        public final Activity activity;

        public ScanResultCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(activity, args);
            loader.setOnCompleteListener(new ScanCompleteListener(this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            if (!TextUtils.isEmpty(result.getMessage())) {
                ToastUtils2.show(activity, result.getMessage());
            }
            // Status 1 gives the caller RESULT_OK. Any other status gives RESULT_CANCELED.
            activity.setResult(result.getStatus() == 1 ? RESULT_OK : RESULT_CANCELED);
            activity.finish();
        }

        /**
         * The callback holds no loaded data, so there is nothing to release here.
         */
        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }
}
