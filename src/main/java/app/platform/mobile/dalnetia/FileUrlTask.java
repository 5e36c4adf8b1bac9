/*
 * Follows the AsyncTask order. onPreExecute reports the start, doInBackground fetches on a worker
 * thread, and onProgressUpdate and onPostExecute hand progress and the result to the callback on
 * the main thread. The callback has to be set before execute for onStart to be seen, and it is
 * read again at each later step.
 */
package app.platform.mobile.dalnetia;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.common.util.NetworkUtils2;

import com.fanzhou.loader.Result;

import java.util.List;

/**
 * Asks the cloud disk for the download urls of files by their object ids; the raw answer comes
 * back in the result (status 1), a failure with status 0 and its message.
 */
public class FileUrlTask extends AsyncTask<String, Integer, Result> {

    public static final String FILE_URLS_API = "https://dalnetia.example/api/file/urls?objectIds=";

    public final List<String> objectIds;
    public Callback callback;

    public FileUrlTask(List<String> objectIds) {
        this.objectIds = objectIds;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public Result doInBackground(String... params) {
        Result result = new Result();
        try {
            // The ids are joined with commas after the API prefix, for example ids a and b give
            // "...objectIds=a,b". They are not url-encoded here.
            String text = NetworkUtils2.get(FILE_URLS_API + TextUtils.join(",", objectIds), false);
            result.setRawData(text);
            // A null body counts as a failure, status 0 with no message. An exception also gives
            // status 0, with its message and no raw data.
            result.setStatus(text == null ? 0 : 1);
        } catch (Exception e) {
            result.setStatus(0);
            result.setMessage(e.getMessage());
        }
        // Progress is reported only once, after the request, as total of total. For example, three
        // ids give onProgress(3, 3) whether or not the request succeeded.
        publishProgress(objectIds.size(), objectIds.size());
        return result;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        if (callback != null) {
            callback.onProgress(values[0], values[1]);
        }
    }

    @Override
    public void onPostExecute(Result result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public interface Callback {
        void onStart();

        void onProgress(int current, int total);

        void onResult(Result result);
    }
}
