/*
 * AsyncTask for a multi-file upload: the callback hooks run on the main thread around
 * doInBackground, which builds one multipart entity from every path that exists and posts it. The
 * entity's progress listener gets this task, and the two static helpers let code outside the task
 * read totalSize and publish progress.
 */
package notify.data;

import android.os.AsyncTask;

import app.attachment.media.MultipartUploadEntity;
import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;

import java.io.File;

import org.apache.http.entity.mime.content.FileBody;

/**
 * Uploads a list of notice files in one request (params: upload address, then the file paths)
 * and reports the progress in percent of all their bytes; returns the server's answer, or null
 * when the upload failed.
 */
public class ListUtils extends AsyncTask<String, Integer, String> {

    public final TaskCallback callback;
    /**
     * Set in doInBackground after all parts are added and before the post; 0 until then.
     */
    public long totalSize;

    public ListUtils(TaskCallback callback) {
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
        try {
            MultipartUploadEntity entity = new MultipartUploadEntity(new UploadProgressListener(this));
            // params[0] is the address, so the file paths start at index 1.
            for (int i = 1; i < params.length; i++) {
                File file = new File(params[i]);
                if (file.exists()) {
                    // Parts are named after the path's index, so a missing file leaves a gap: with
                    // paths at 1 and 2 and the first missing, only file2 is sent.
                    entity.addPart("file" + i, new FileBody(file));
                }
            }
            totalSize = entity.getContentLength();
            return NetworkUtils2.post(params[0], entity);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, while building the entity or posting it, ends as a null result for
            // onPostExecute.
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

    public static long getTotalSize(ListUtils task) {
        return task.totalSize;
    }

    /**
     * publishProgress is protected in AsyncTask, so this static helper lets code outside the task
     * post progress, which then reaches onProgressUpdate on the main thread.
     */
    public static void publishUploadProgress(ListUtils task, Integer[] values) {
        task.publishProgress(values);
    }
}
