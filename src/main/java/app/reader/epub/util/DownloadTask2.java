/*
 * Fetches one font file with a shared OkHttp client on a background thread and writes it into the
 * font folder. onPreExecute, onProgressUpdate, onPostExecute and onCancelled pass events on to the
 * DownloadCallback on the main thread. The Boolean from doInBackground decides between onSuccess
 * and onError. setPaused may be called from another thread, which is why the flag is volatile; it
 * is read between chunks.
 */
package app.reader.epub.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.reader.epub.StorageUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a font into the reader's font folder: executed with its link, its object id and its
 * suffix, it saves the file as objectId.suffix and reports to its callback. A paused task stops
 * like a cancelled one.
 */
public class DownloadTask2 extends AsyncTask<String, Integer, Boolean> {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final Context context;
    public final DownloadCallback callback;
    private volatile boolean paused;

    public DownloadTask2(Context context, DownloadCallback callback) {
        // Only the application context is kept, so a running download holds no activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // The params are [0] the link, [1] the object id and [2] the suffix; id 7 with suffix ttf
        // is saved as 7.ttf.
        File file = new File(StorageUtils.getFontDir(context), params[1] + "." + params[2]);
        try {
            Response response = CLIENT.newCall(new Request.Builder().url(params[0]).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            long total = body.contentLength();
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked before each write of up to 8 KB. Cancel or pause both return false.
                    // A cancelled task then gets onCancelled, while a paused one goes through
                    // onPostExecute and so reports onError.
                    if (isCancelled() || paused) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // When the length is unknown (contentLength below 1), no progress is sent.
                        // Otherwise, for example, 4096 of 16384 bytes gives 25.
                        publishProgress((int) (done * 100 / total));
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        callback.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            callback.onSuccess();
        } else {
            callback.onError();
        }
    }

    @Override
    protected void onCancelled(Boolean result) {
        callback.onCancel();
    }
}
