/*
 * Fetches a URL with HttpURLConnection on a background thread and parses the body with Gson into
 * TData of dataClass. Both a good answer and a failure reach the optional TaskCallback through
 * onPostExecute. A failure never throws out of the task; it arrives as a TData with result 0.
 */
package app.core.network;

import android.content.Context;
import android.os.AsyncTask;

import app.common.task.TaskCallback;

import com.fanzhou.to.TData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a JSON answer of the form {result, errorMsg, data} into a TData of the given data class
 * and hands it to the callback; a failed request gives result 0 with the error text.
 */
public class JsonLoadTask<T> extends AsyncTask<Void, Void, TData<T>> {

    public final Context context;
    public final String url;
    public final Class<T> dataClass;
    public final TaskCallback callback;

    public JsonLoadTask(Context context, String url, Class<T> dataClass, TaskCallback callback) {
        // The application context is kept, so a task outliving its screen does not hold the
        // Activity.
        this.context = context.getApplicationContext();
        this.url = url;
        this.dataClass = dataClass;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    protected TData<T> doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Thirty seconds each for connecting and for every read; a timeout throws and ends in
            // the error result.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            // For HTTP status 400 and above getInputStream throws, so those responses also become
            // the error result.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies the body in 4096-byte chunks until read returns -1.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // getParameterized builds the TData<dataClass> type so Gson fills data with the right
            // class; Gson returns null for an empty body, and the callback then gets null.
            return new Gson().fromJson(out.toString("UTF-8"),
                    TypeToken.getParameterized(TData.class, dataClass).getType());
        } catch (Exception e) {
            TData<T> error = new TData<>();
            // The exception message may be null, so errorMsg can be null while result is 0.
            error.setResult(0);
            error.setErrorMsg(e.getMessage());
            return error;
        } finally {
            // Runs on both paths, so the connection is released on success and on failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(TData<T> result) {
        if (callback != null) {
            callback.onPostExecute(result);
        }
    }
}
