/*
 * Runs one request on an AsyncTask worker thread: a POST of params when present, otherwise a GET.
 * The answer is parsed with Gson into TDataList of dataClass, and every failure becomes a
 * TDataList with result 0. The callback hears onPreExecute before the request and onPostExecute
 * after it, on the main thread. AbstractFlowerCallback is written to consume this result and turn
 * it into a list or a failure status.
 */
package app.common.task;

import android.content.Context;
import android.os.AsyncTask;

import com.fanzhou.to.TDataList;
import com.google.gson.reflect.TypeToken;

import org.apache.http.NameValuePair;

import java.util.List;

import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import ui.popup.GsonHelper;

/**
 * Posts the form to the url in the background (a plain GET without a form) and gives the
 * answer, read as TDataList&lt;T&gt; ({result, data: {list...}, errorMsg}), to the callback; a
 * failed request gives result 0 with the reason.
 */
public class FlowerFetchTask<T> extends AsyncTask<Object, Object, Object> {

    public final Context context;
    public String url;
    public final List<? extends NameValuePair> params;
    public final Class<T> dataClass;
    public final TaskCallback callback;

    public FlowerFetchTask(Context context, String url, List<? extends NameValuePair> params, Class<T> dataClass, TaskCallback callback) {
        // Keeps the application context when there is one, so the task holds no Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.url = url;
        this.params = params;
        this.dataClass = dataClass;
        this.callback = callback;
    }

    /**
     * Without a form: a plain GET.
     */
    public FlowerFetchTask(Context context, String url, Class<T> dataClass, TaskCallback callback) {
        // Passes a null form, which doInBackground treats as the GET case.
        this(context, url, null, dataClass, callback);
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    protected Object doInBackground(Object... args) {
        // The first execute argument must be a String. It is cast before the try block, so a value
        // of another type is not turned into a result 0.
        String address = args != null && args.length > 0 && args[0] != null ? (String) args[0] : url;
        TDataList<T> result;
        try {
            // The test reads params != null, the reverse of the other task classes, with the same
            // effect: null means GET.
            String json = params != null ? NetworkUtils2.post(address, params) : NetworkUtils2.get(address);
            if (StringUtils3.isBlank(json)) {
                result = new TDataList<T>();
                result.setResult(0);
                result.setErrorMsg(ImageLoader.getErrorMessage(context, new java.io.IOException("no answer")));
                return result;
            }
            // getParameterized builds TDataList<dataClass> at runtime, so each list element is
            // built as dataClass.
            result = GsonHelper.getGson().fromJson(json, TypeToken.getParameterized(TDataList.class, dataClass).getType());
            // Gson can return null, for example for the JSON text null. An empty TDataList is
            // returned instead of null.
            if (result == null) {
                result = new TDataList<T>();
            }
        } catch (Exception e) {
            result = new TDataList<T>();
            result.setResult(0);
            result.setErrorMsg(ImageLoader.getErrorMessage(context, e));
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Passes the TDataList on as an Object; AbstractFlowerCallback casts it back.
        if (callback != null) {
            callback.onPostExecute(result);
        }
    }
}
