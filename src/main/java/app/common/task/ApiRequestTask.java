/*
 * Runs one HTTP request on an AsyncTask worker thread: a GET when params is null, otherwise
 * NetworkUtils2.requestPost with those fields. The answer is parsed with Gson into TMsg of
 * dataClass, and the callback hears onPreExecute before the request and onPostExecute after it,
 * both on the main thread. A blank answer, an exception or a null parse all still give the
 * callback a TMsg, with result 0 for the first two.
 */
package app.common.task;

import android.content.Context;
import android.os.AsyncTask;

import com.fanzhou.to.TMsg;
import com.google.gson.reflect.TypeToken;

import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import org.apache.http.NameValuePair;

import java.util.List;
import ui.popup.GsonHelper;

/**
 * Requests the url in the background and gives the answer, read as TMsg&lt;T&gt; ({result, msg,
 * errorMsg}), to the callback; a failed request gives result 0 with the reason.
 */
public class ApiRequestTask<T> extends AsyncTask<String, Object, TMsg<T>> {

    public final Context context;
    public String url;
    public final Class<T> dataClass;
    public final TaskCallback callback;
    /** Form fields posted with the request; none: a plain GET. */
    public List<? extends NameValuePair> params;

    public ApiRequestTask(Context context, String url, List<? extends NameValuePair> params, Class<T> dataClass, TaskCallback callback) {
        // Runs the other constructor first, so context, url, dataClass and callback are set before
        // params.
        this(context, url, dataClass, callback);
        this.params = params;
    }

    public ApiRequestTask(Context context, String url, Class<T> dataClass, TaskCallback callback) {
        // Keeps the application context when there is one, so the task holds no Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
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
    protected TMsg<T> doInBackground(String... params) {
        // This vararg is named params and hides the field, so the field is read as this.params
        // below. An address given to execute wins over url.
        String address = params != null && params.length > 0 && params[0] != null ? params[0] : url;
        TMsg<T> result;
        try {
            // A null list means GET; any list, even an empty one, is posted.
            String json = this.params == null ? NetworkUtils2.get(address) : NetworkUtils2.requestPost(address, this.params);
            if (StringUtils3.isBlank(json)) {
                result = new TMsg<T>();
                result.setResult(0);
                result.setErrorMsg(ImageLoader.getErrorMessage(context, new java.io.IOException("no answer")));
                return result;
            }
            // getParameterized builds TMsg<dataClass> at runtime so the payload is parsed as
            // dataClass.
            result = GsonHelper.getGson().fromJson(json, TypeToken.getParameterized(TMsg.class, dataClass).getType());
            // Gson can return null, for example for the JSON text null. An empty TMsg is returned
            // instead of null.
            if (result == null) {
                result = new TMsg<T>();
            }
        } catch (Exception e) {
            result = new TMsg<T>();
            result.setResult(0);
            result.setErrorMsg(ImageLoader.getErrorMessage(context, e));
        }
        return result;
    }

    @Override
    protected void onPostExecute(TMsg<T> result) {
        if (callback != null) {
            callback.onPostExecute(result);
        }
    }
}
