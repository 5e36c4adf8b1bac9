/*
 * Fetches a JSON body in the background and parses it into TData<T>, where T is the runtime class
 * passed as dataClass. The result goes to an optional TaskCallback on the main thread. Without
 * params it does a plain content fetch of the url; with params it posts the first param's value as
 * a UTF-8 body, optionally cached and encrypted. Failures are returned as a TData with result 0
 * and an error message instead of being thrown: an empty url, an empty response or any exception.
 */
package app.note.video;

import android.content.Context;
import android.os.AsyncTask;

import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.note.editor.RemoteTextLoader;
import app.common.util.StringUtil;
import app.common.task.TaskCallback;
import ui.popup.GsonHelper;

import com.elnoren.mobile.R;
import com.fanzhou.to.TData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import notify.data.ParameterizedTypeImpl;

import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

@NBSInstrumented
public class DataLoadTask<T> extends AsyncTask<String, Void, TData<T>> {
    public String url;
    public List<NameValuePair> params;
    public Class dataClass;
    public boolean useCache;
    public boolean encrypted;
    public TaskCallback callback;
    public Context context;

    /**
     * The shorter constructors default callback and params to null (no request body) and useCache
     * and encrypted to false.
     */
    public DataLoadTask(Context context, String url, Class dataClass) {
        this(context, url, dataClass, null);
    }

    public DataLoadTask(Context context, String url, Class dataClass, TaskCallback callback) {
        this(context, url, null, dataClass, callback);
    }

    public DataLoadTask(Context context, String url, List<NameValuePair> params, Class dataClass, TaskCallback callback) {
        this(context, url, params, dataClass, false, callback);
    }

    public DataLoadTask(Context context, String url, List<NameValuePair> params, Class dataClass, boolean useCache, TaskCallback callback) {
        this(context, url, params, dataClass, useCache, false, callback);
    }

    public DataLoadTask(Context context, String url, List<NameValuePair> params, Class dataClass, boolean useCache,
                        boolean encrypted, TaskCallback callback) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.dataClass = dataClass;
        this.callback = callback;
        this.useCache = useCache;
        this.encrypted = encrypted;
    }

    /**
     * Builds the reflective type TData<dataClass> so Gson can fill the generic data field with
     * dataClass objects; the erased T alone carries no such information.
     */
    public static ParameterizedType parameterizedType(final Class raw, final Type... args) {
        return new ParameterizedTypeImpl(args, raw);
    }

    @Override
    public void onPreExecute() {
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    public void onProgressUpdate(Void... values) {
        if (callback != null) {
            callback.onUpdateProgress(values);
        }
    }

    @Override
    public void onPostExecute(TData<T> result) {
        if (callback != null) {
            callback.onPostExecute(result);
        }
    }

    @Override
    public TData<T> doInBackground(String... params) {
        try {
            if (StringUtil.isEmpty(url)) {
                return buildErrorResult(context, null, context.getString(R.string.exception_url_is_empty));
            }
            String data;
            if (this.params == null) {
                data = NetworkUtils2.getContent(url, useCache);
            } else {
                // 有参数时,以第一个参数的值作为请求体
                String json = this.params.get(0).getValue();
                // Only the value is sent; parameter names and any further entries in params are
                // dropped.
                StringEntity stringEntity = new StringEntity(json, HTTP.UTF_8);
                data = RemoteTextLoader.post(url, stringEntity, useCache, encrypted);
            }
            if (StringUtil.isEmpty(data)) {
                return buildErrorResult(context, null, context.getString(R.string.exception_data_is_empty));
            }
            ParameterizedType parameterizedType = parameterizedType(TData.class, dataClass);
            TData<T> tData = GsonHelper.getGson().fromJson(data, parameterizedType);
            return tData;
        } catch (Exception e) {
            e.printStackTrace();
            // The exception path passes no message; the text comes from
            // ImageLoader.getErrorMessage for that exception.
            return buildErrorResult(context, e, null);
        }
    }

    /**
     * Result 0 marks failure; when an exception is given, its derived message is used and msg is
     * ignored.
     */
    private TData<T> buildErrorResult(Context context, Exception e, String msg) {
        TData<T> result = new TData<T>();
        result.setResult(0);
        if (e != null) {
            result.setErrorMsg(ImageLoader.getErrorMessage(context, e));
        } else {
            result.setErrorMsg(msg);
        }

        return result;
    }
}
