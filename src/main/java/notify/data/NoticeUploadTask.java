/*
 * Single-file upload: doInBackground checks the path, wraps the file in a multipart entity under
 * the part name file, with a progress listener that holds this task, and posts it to params[0].
 * The callback methods run on the main thread.
 */
package notify.data;

import android.os.AsyncTask;

import app.attachment.media.MultipartUploadEntity;
import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;

import java.io.File;

import org.apache.http.entity.mime.content.FileBody;

/**
 * Uploads one file of a notice (params: upload address, file path) and returns the server's
 * answer, or null when the upload failed. The callback hears the start, each progress step and
 * the answer.
 */
public class NoticeUploadTask extends AsyncTask<String, Integer, String> {

    public final TaskCallback callback;

    public NoticeUploadTask(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        File file = new File(params[1]);
        if (!file.exists()) {
            // A missing file returns null without any request, so the callback sees it the same
            // way as a failed upload.
            return null;
        }
        try {
            MultipartUploadEntity entity = new MultipartUploadEntity(new NoticeUploadProgressListener(this));
            entity.addPart("file", new FileBody(file));
            return NetworkUtils2.post(params[0], entity);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Only the first value is forwarded; an empty array is ignored.
        if (callback != null && values.length > 0) {
            callback.onUpdateProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (callback != null) {
            callback.onPostExecute(result);
        }
    }

    /**
     * Gives code outside the task access to the protected publishProgress.
     */
    public static void publishUploadProgress(NoticeUploadTask task, Integer[] values) {
        task.publishProgress(values);
    }
}
