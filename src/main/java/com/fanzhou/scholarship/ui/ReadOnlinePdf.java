/*
 * Downloads a PDF on a background thread, caching it at the path FileUtils2.getLocalPath derives
 * from the address, and reports to a ReadOnlinePdfHandler. A failure sends message 1, carrying the
 * exception text when writing failed. Success sends message 0 with the file's absolute path.
 * openPdf then wraps that path in a FileProvider content URI and asks the system for a PDF viewer.
 */
package com.fanzhou.scholarship.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.StudyBuildConfig;
import com.fanzhou.R;

import java.io.File;
import java.io.FileOutputStream;

import app.common.file.FileUtils2;
import app.common.util.NetworkUtils2;
import app.scholarship.async.ReadOnlinePdfHandler;

/**
 * Reads a PDF found online ("url", titled "title"): it is downloaded to the files folder (once),
 * then handed to a PDF reader and the screen closes; a failed download is told in a toast.
 */
public class ReadOnlinePdf extends Activity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scholarship_list_screen);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.pbWait).setVisibility(View.VISIBLE);
        handler = new ReadOnlinePdfHandler(this);
        final String url = getIntent().getStringExtra(EXTRA_URL);
        new Thread() {
            @Override
            public void run() {
                // A missing address fails at once, without touching the file system.
                if (TextUtils.isEmpty(url)) {
                    handler.obtainMessage(1).sendToTarget();
                    return;
                }
                File file = new File(FileUtils2.getLocalPath(url));
                // An existing file is reused and no download takes place.
                if (!file.exists()) {
                    byte[] bytes = NetworkUtils2.downloadBytes(url, false);
                    // Null and zero-length downloads both count as failures and write nothing.
                    if (bytes == null || bytes.length == 0) {
                        handler.obtainMessage(1).sendToTarget();
                        return;
                    }
                    try {
                        // Parent folders are created first, as the derived path may point into a
                        // folder that does not exist yet.
                        file.getParentFile().mkdirs();
                        FileOutputStream out = new FileOutputStream(file);
                        out.write(bytes);
                        out.close();
                    } catch (Exception e) {
                        handler.obtainMessage(1, e.getMessage()).sendToTarget();
                        return;
                    }
                }
                handler.obtainMessage(0, file.getAbsolutePath()).sendToTarget();
            }
        }.start();
    }

    /** Hands the downloaded PDF to a reader. */
    public void openPdf(String path) {
        // The authority must match a FileProvider declared for this application whose paths cover
        // the file, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, StudyBuildConfig.APPLICATION_ID + ".appFileProvider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        // The read grant lets the viewer open the content URI, and NEW_TASK starts it in its own
        // task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            app.common.util.ToastUtils2.showText(this, getString(R.string.scholarship_no_pdf_reader));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops queued results from reaching the handler after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
