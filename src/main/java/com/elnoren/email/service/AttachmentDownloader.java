/*
 * Runs on the thread pool. A first request checks the status and learns the length; doInBackground
 * then sizes the file, splits it into byte ranges and starts one PartThread per range. Each part
 * writes its range through its own RandomAccessFile. The task joins all parts and reports true
 * only if every part got a 206 answer and copied to the end; any exception gives false.
 * onPostExecute shows a toast on the activity.
 */
package com.elnoren.email.service;

import android.app.Activity;
import android.os.AsyncTask;

import com.elnoren.email.R;
import com.elnoren.email.utils.ToastUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.email.common.AppLogger;

/**
 * Downloads a remote file (a cloud disk attachment) to a local path in threadCount parts at once,
 * each part fetched with an HTTP range request into its place of the file; a server that gives no
 * length is read in one stream. The activity is told the outcome.
 */
public class AttachmentDownloader extends AsyncTask<Void, Void, Boolean> {

    private static final String TAG = "AttachmentDownloader";

    private final String remoteUrl;
    private final int threadCount;
    private final String filePath;
    private final Activity activity;

    public AttachmentDownloader(String remoteUrl, int threadCount, String filePath, Activity activity) {
        this.remoteUrl = remoteUrl;
        // Counts below 1 become 1, so the block arithmetic never divides by zero.
        this.threadCount = Math.max(1, threadCount);
        this.filePath = filePath;
        this.activity = activity;
    }

    public void execute() {
        // Uses the parallel executor, so this task does not queue behind other AsyncTasks on the
        // default serial one.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(remoteUrl).openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(30000);
            // getContentLength gives -1 when the server sends no length, which selects the
            // single-stream path below.
            long length = conn.getContentLength();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return false;
            }
            if (length <= 0) {
                RandomAccessFile out = new RandomAccessFile(new File(filePath), "rw");
                try {
                    copy(conn.getInputStream(), out);
                } finally {
                    out.close();
                    conn.disconnect();
                }
                return true;
            }
            // The first connection is only used for its status and length; each part opens its
            // own.
            conn.disconnect();
            RandomAccessFile file = new RandomAccessFile(new File(filePath), "rw");
            // Sizing the file up front lets parts write at their offsets in any order.
            file.setLength(length);
            file.close();
            // Ceiling division: length 10 with 3 threads gives blocks of 4, so the ranges are 0-3,
            // 4-7 and 8-9.
            long blockSize = (length + threadCount - 1) / threadCount;
            final List<PartThread> parts = new ArrayList<>();
            for (int i = 0; i < threadCount; i++) {
                long start = i * blockSize;
                long end = Math.min(length, start + blockSize) - 1;
                // With more threads than bytes, later ranges would start past the end. Length 2
                // with 4 threads gives block 1, ranges 0-0 and 1-1, then stops.
                if (start > end) {
                    break;
                }
                PartThread part = new PartThread(start, end);
                parts.add(part);
                part.start();
            }
            boolean ok = true;
            // Every part is joined even after one fails, so the result comes only once all threads
            // have ended.
            for (PartThread part : parts) {
                part.join();
                ok &= part.ok;
            }
            return ok;
        } catch (Exception e) {
            AppLogger.error(TAG, "download " + remoteUrl + ": " + e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        // No toast is shown on an activity that is finishing.
        if (!activity.isFinishing()) {
            ToastUtils.show(activity, ok ? R.string.email_download_done : R.string.email_download_failed);
        }
    }

    private static void copy(InputStream in, RandomAccessFile out) throws Exception {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Closes the input stream but not the file, which each caller closes itself.
        in.close();
    }

    /** Fetches the bytes start..end of the file into their place. */
    private class PartThread extends Thread {
        private final long start;
        private final long end;
        volatile boolean ok;

        PartThread(long start, long end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            RandomAccessFile out = null;
            try {
                conn = (HttpURLConnection) new URL(remoteUrl).openConnection();
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(30000);
                conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
                // A server that ignores Range answers 200 with the whole body. That part then
                // reports failure instead of writing the whole body at its offset.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                    return;
                }
                out = new RandomAccessFile(new File(filePath), "rw");
                out.seek(start);
                copy(conn.getInputStream(), out);
                // Set only after the full copy, so any exception leaves it false.
                ok = true;
            } catch (Exception e) {
                AppLogger.error(TAG, "download part " + start + "-" + end + ": " + e);
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception ignored) {
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
