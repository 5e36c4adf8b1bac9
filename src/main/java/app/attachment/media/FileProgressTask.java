/*
 * Uploads a local file on a background thread and passes each stage to an optional callback;
 * onPreExecute, onProgressUpdate and onPostExecute run on the main thread. doInBackground records
 * the file length in totalSize, wraps the file in a progress-counting multipart body whose
 * listener is given this task, and posts it to the first parameter's address. A path that is not a
 * regular file, or any exception during the post, gives a null answer.
 */
package app.attachment.media;

import android.os.AsyncTask;

import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;

import java.io.File;

import org.apache.http.entity.mime.content.FileBody;

/**
 * Uploads one file (params: upload address, file path) and returns the server's answer, or null
 * when the upload failed. The callback hears the start, the percentage sent and the answer.
 */
public class FileProgressTask extends AsyncTask<String, Integer, String> {

    public final TaskCallback callback;
    private long totalSize;

    public FileProgressTask(TaskCallback callback) {
        this.callback = callback;
    }

    public static long getTotalSize(FileProgressTask task) {
        return task.totalSize;
    }

    /**
     * publishProgress is protected in AsyncTask, so code outside this class reaches it through
     * this static helper; the values then arrive in onProgressUpdate on the main thread.
     */
    public static void reportProgress(FileProgressTask task, Integer[] values) {
        task.publishProgress(values);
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
        if (!file.isFile()) {
            return null;
        }
        // Recorded before the body is built, so getTotalSize already returns the full byte count
        // while the upload is running.
        totalSize = file.length();
        try {
            MultipartUploadEntity entity = new MultipartUploadEntity(new FileProgressListener(this));
            entity.addPart("file", new FileBody(file));
            return NetworkUtils2.post(params[0], entity);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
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
}
