/*
 * Downloads one attachment's file over HTTP into a local target on an AsyncTask and reports to a
 * callback registered in UploadTaskManager under that attachment. The constructor registers the
 * callback and onPreExecute registers the task. doInBackground copies the body while publishing
 * the bytes done. onPostExecute removes both entries, then calls onComplete with the address
 * reached after redirects, or onError with the saved message.
 */
package app.dalnetia;

import android.os.AsyncTask;

import com.elnoren.mobile.attachment.Attachment;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.common.util.NetworkUtils2;

/**
 * Fetches one attachment's cloud disk file into a local file. Redirects are followed by
 * ForwardController2, which keeps the last address in locations[0]. While it runs, the task and its
 * callback stand in UploadTaskManager under the attachment; the callback hears the bytes read of
 * the total, then the local file or the error.
 */
public class AvatarPanelCloseListener extends AsyncTask<Void, Long, String> {

    public interface ProgressCallback {
        void onProgress(long done, long total);

        void onComplete(Attachment attachment, File file, String location);

        void onError(Attachment attachment, String message);
    }

    private final Attachment attachment;
    private final String url;
    private final File target;
    /**
     * A one-element array lets the redirect handler write into the same slot that doInBackground
     * returns.
     */
    private final String[] locations = new String[1];
    /**
     * Set on the background thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground returns.
     */
    private String error;

    public AvatarPanelCloseListener(Attachment attachment, String url, File target, ProgressCallback callback) {
        this.attachment = attachment;
        this.url = url;
        this.target = target;
        locations[0] = url;
        UploadTaskManager.getInstance().listeners.put(attachment, callback);
    }

    @Override
    protected void onPreExecute() {
        UploadTaskManager.getInstance().tasks.put(attachment, this);
    }

    @Override
    protected String doInBackground(Void... params) {
        DefaultHttpClient client = NetworkUtils2.createClient(0, null);
        client.setRedirectHandler(new ForwardController2(this, locations));
        try {
            HttpResponse response = client.execute(new HttpGet(url));
            HttpEntity entity = response.getEntity();
            // Any status other than 200, or a missing body, ends with the status line's reason
            // phrase as the error.
            if (response.getStatusLine().getStatusCode() != 200 || entity == null) {
                error = response.getStatusLine().getReasonPhrase();
                return null;
            }
            // This may be negative when the server sends no length, and it is passed to onProgress
            // unchanged.
            long total = entity.getContentLength();
            InputStream in = entity.getContent();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                // A cancelled task stops copying after the current chunk.
                while ((n = in.read(buffer)) != -1 && !isCancelled()) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Each chunk publishes the running total. With full reads, a 20000-byte body
                    // reports 8192, 16384 and 20000.
                    publishProgress(done, total);
                }
            } finally {
                out.close();
                in.close();
            }
            return locations[0];
        } catch (Exception e) {
            error = e.getMessage();
            return null;
        } finally {
            // Shutting down the connection manager releases the client's connections whether the
            // copy succeeded or failed.
            client.getConnectionManager().shutdown();
        }
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        ProgressCallback callback = UploadTaskManager.getInstance().listeners.get(attachment);
        if (callback != null) {
            callback.onProgress(values[0], values[1]);
        }
    }

    @Override
    protected void onPostExecute(String location) {
        UploadTaskManager.getInstance().tasks.remove(attachment);
        // Both entries are removed before the callback runs. If no callback is registered, nothing
        // is notified.
        ProgressCallback callback = UploadTaskManager.getInstance().listeners.remove(attachment);
        if (callback == null) {
            return;
        }
        if (location != null) {
            // A non-null location means success: the file is target, and the location is the final
            // address.
            callback.onComplete(attachment, target, location);
        } else {
            callback.onError(attachment, error);
        }
    }
}
