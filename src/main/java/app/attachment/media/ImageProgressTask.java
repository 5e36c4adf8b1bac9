/*
 * Compresses a picture and then uploads it with progress, using the same steps as
 * FileProgressTask: the callback hears start, progress and the answer on the main thread.
 * doInBackground passes the path through ImageCompressor.compress, records the resulting file's
 * length, wraps it in a counting multipart body whose listener is given this task, and posts it to
 * ApiUrls.uploadImageUrl(). Any exception, or a compressed path that is not a regular file, yields
 * null.
 */
package app.attachment.media;

import android.os.AsyncTask;

import app.api.urls.ApiUrls;
import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;

import java.io.File;

import org.apache.http.entity.mime.content.FileBody;

/**
 * Compresses one picture (param: its path) and uploads it to the image server; returns the
 * server's answer, or null when the upload failed. The callback hears the start, the percentage
 * sent and the answer.
 */
public class ImageProgressTask extends AsyncTask<String, Integer, String> {

    public final TaskCallback callback;
    private long totalSize;

    public ImageProgressTask(TaskCallback callback) {
        this.callback = callback;
    }

    public static long getTotalSize(ImageProgressTask task) {
        return task.totalSize;
    }

    /**
     * Lets code outside the class call the protected publishProgress; the values reach
     * onProgressUpdate on the main thread.
     */
    public static void reportProgress(ImageProgressTask task, Integer[] values) {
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
        // compress returns the original path for a GIF or an unreadable picture, so the uploaded
        // file is not always a JPEG copy.
        String path = ImageCompressor.compress(params[0]);
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            return null;
        }
        // This is the compressed file's size, not the original's, so progress is measured against
        // the bytes actually sent.
        totalSize = file.length();
        try {
            MultipartUploadEntity entity = new MultipartUploadEntity(new ImageProgressListener(this));
            entity.addPart("file", new FileBody(file));
            return NetworkUtils2.post(ApiUrls.uploadImageUrl(), entity);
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
