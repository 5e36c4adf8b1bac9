/*
 * Runs one HTTP request on an AsyncTask worker thread, posting params with NetworkUtils2.post when
 * present and otherwise sending a GET. Gson parses the answer into TMsgList of dataClass, so each
 * list element is built as dataClass. The callback hears onPreExecute before the request and
 * onPostExecute after it, on the main thread. Blank answers and exceptions become a TMsgList with
 * result 0 and an error text from ImageLoader.
 */
package app.common.task;

import android.content.Context;
import android.os.AsyncTask;

import com.fanzhou.to.TMsgList;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.apache.http.NameValuePair;

import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import ui.popup.GsonHelper;

/**
 * Requests the url in the background (posting the form fields when there are any) and gives the
 * answer, read as TMsgList&lt;T&gt; ({result, msg: [...], errorMsg}), to the callback; a failed
 * request gives result 0 with the reason.
 */
public class ArrayRequestTask<T> extends AsyncTask<String, Object, Object> {

    public final Context context;
    public String url;
    /**
     * Null means GET; otherwise the list is posted.
     */
    public final List<NameValuePair> params;
    public final Class<T> dataClass;
    public final TaskCallback callback;

    public ArrayRequestTask(Context context, String url, List<NameValuePair> params, Class<T> dataClass, TaskCallback callback) {
        // Keeps the application context when there is one, so the task holds no Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.url = url;
        this.params = params;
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
    protected Object doInBackground(String... args) {
        // An address passed to execute wins over url. No argument, or a null first argument, falls
        // back to url.
        String address = args != null && args.length > 0 && args[0] != null ? args[0] : url;
        TMsgList<T> result;
        try {
            String json = params == null ? NetworkUtils2.get(address) : NetworkUtils2.post(address, params);
            if (StringUtils3.isBlank(json)) {
                result = new TMsgList<T>();
                result.setResult(0);
                result.setErrorMsg(ImageLoader.getErrorMessage(context, new java.io.IOException("no answer")));
                return result;
            }
            // getParameterized builds TMsgList<dataClass> at runtime, so list elements are not
            // left as generic maps.
            result = GsonHelper.getGson().fromJson(json, TypeToken.getParameterized(TMsgList.class, dataClass).getType());
            // Gson can return null, for example for the JSON text null. An empty TMsgList is
            // returned instead of null.
            if (result == null) {
                result = new TMsgList<T>();
            }
        } catch (Exception e) {
            result = new TMsgList<T>();
            result.setResult(0);
            result.setErrorMsg(ImageLoader.getErrorMessage(context, e));
        }
        // Returned as Object, so callbacks must cast it to TMsgList to read it.
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (callback != null) {
            callback.onPostExecute(result);
        }
    }
}
