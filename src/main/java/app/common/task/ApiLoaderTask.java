/*
 * Runs one HTTP request on an AsyncTask worker thread: a GET when postParams is null, otherwise a
 * form POST. The answer text is parsed with Gson into TData of dataClass, and the raw JSON is kept
 * on the result. onPreExecute and onPostExecute forward to the optional callback on the main
 * thread. Every failure path still produces a TData with result 0, so the callback always receives
 * a non-null result.
 */
package app.common.task;

import android.content.Context;
import android.os.AsyncTask;

import com.fanzhou.to.TData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.apache.http.NameValuePair;

import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import ui.popup.GsonHelper;

/**
 * Requests the url in the background and gives the answer, read as TData&lt;T&gt; ({result,
 * msg, errorMsg, data}), to the callback; a failed request gives result 0 with the reason.
 */
public class ApiLoaderTask<T> extends AsyncTask<String, Object, Object> {

    public final Context context;
    public String url;
    public final Class<T> dataClass;
    public final TaskCallback callback;
    // Form fields posted with the request; null for a plain get.
    public List<NameValuePair> postParams;

    public ApiLoaderTask(Context context, String url, Class<T> dataClass, TaskCallback callback) {
        // Keeps the application context when there is one, so a task that outlives its screen
        // holds no Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.url = url;
        this.dataClass = dataClass;
        this.callback = callback;
    }

    public ApiLoaderTask(Context context, String url, List<NameValuePair> postParams, Class<T> dataClass, TaskCallback callback) {
        this(context, url, dataClass, callback);
        this.postParams = postParams;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    protected TData<T> doInBackground(String... params) {
        // An address passed to execute wins over the constructor's url. execute() with no
        // argument, or with a null first argument, uses url.
        String address = params != null && params.length > 0 && params[0] != null ? params[0] : url;
        TData<T> result;
        try {
            String json = postParams == null ? NetworkUtils2.get(address) : NetworkUtils2.post(address, postParams);
            if (StringUtils3.isBlank(json)) {
                result = new TData<T>();
                result.setResult(0);
                // A blank answer becomes result 0, with the error text ImageLoader derives for an
                // IOException.
                result.setErrorMsg(ImageLoader.getErrorMessage(context, new java.io.IOException("no answer")));
                return result;
            }
            // TypeToken.getParameterized builds TData<dataClass> at runtime, so the data field is
            // parsed as dataClass rather than as a generic map.
            result = GsonHelper.getGson().fromJson(json, TypeToken.getParameterized(TData.class, dataClass).getType());
            // Gson can return null, for example for the JSON text null. An empty TData is used
            // instead so setJson has a target.
            if (result == null) {
                result = new TData<T>();
            }
            result.setJson(json);
        } catch (Exception e) {
            result = new TData<T>();
            result.setResult(0);
            // Network and parse errors end here, with their message turned into text by
            // ImageLoader.
            result.setErrorMsg(ImageLoader.getErrorMessage(context, e));
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (callback != null) {
            callback.onPostExecute(result);
        }
    }
}
