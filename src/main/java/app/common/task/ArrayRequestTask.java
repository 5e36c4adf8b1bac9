package app.common.task;

import android.content.Context;
import android.os.AsyncTask;

import com.fanzhou.to.TMsgList;
import com.google.gson.reflect.TypeToken;

import org.apache.http.NameValuePair;

import java.util.List;

import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import ui.popup.GsonHelper;

/**
 * Requests the url in the background (a form post when params are given, else a GET) and gives
 * the answer, read as TMsgList&lt;T&gt; ({result, errorMsg, msg: [..]}), to the callback; a failed
 * request gives result 0 with the reason.
 */
public class ArrayRequestTask<T> extends AsyncTask<String, Object, Object> {

    public final Context context;
    public final String url;
    public final List<? extends NameValuePair> params;
    public final Class<T> dataClass;
    public final TaskCallback callback;

    public ArrayRequestTask(Context context, String url, List<? extends NameValuePair> params, Class<T> dataClass, TaskCallback callback) {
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
        TMsgList<T> result;
        try {
            String json = params != null ? NetworkUtils2.post(url, params) : NetworkUtils2.get(url);
            if (StringUtils3.isBlank(json)) {
                result = new TMsgList<T>();
                result.setResult(0);
                result.setErrorMsg(ImageLoader.getErrorMessage(context, new java.io.IOException("no answer")));
                return result;
            }
            result = GsonHelper.getGson().fromJson(json, TypeToken.getParameterized(TMsgList.class, dataClass).getType());
            if (result == null) {
                result = new TMsgList<T>();
            }
        } catch (Exception e) {
            result = new TMsgList<T>();
            result.setResult(0);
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
