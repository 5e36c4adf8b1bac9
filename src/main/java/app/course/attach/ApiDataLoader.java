/*
 * Loads a list-shaped API result off the main thread and returns a TDataListOld whose result flag
 * separates success from failure. The URL and optional form pairs come from the Bundle. A GET is
 * sent when there are no pairs and a POST otherwise. ApiCallbackHost then checks the JSON for a
 * server-side error, and only a body that passes is parsed with Gson into TDataListOld of the
 * configured element class. An empty URL or any exception becomes a failed result with a readable
 * message instead of being thrown.
 */
package app.course.attach;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.elnoren.mobile.R;
import com.elnoren.mobile.StudyBuildConfig;
import com.fanzhou.to.TDataListOld;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.NameValuePair;

import app.common.config.ApiCallbackHost;
import app.common.util.StringUtil;
import ui.popup.GsonHelper;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;

@NBSInstrumented
public class ApiDataLoader<T> extends AsyncTaskLoader<TDataListOld<T>> {
    public Context mContext;

    public String url;

    public List<NameValuePair> nameValuePairs;

    public Class dataClass;

    public boolean cacheEnabled;

    public boolean signed;

    public ApiCallbackHost.AdapterListener errorHandler;
    
    /**
     * Builds a failed result. The message comes from the exception when there is one; otherwise
     * giveMsg is used as is, so passing both prefers the exception.
     */
    private TDataListOld<T> generateErrorResult(Context context, Exception exception, String giveMsg) {
        TDataListOld<T> result = new TDataListOld<T>();
        result.setResult(false);
        if (exception != null) {
            result.setMsg(ImageLoader.getErrorMessage(context, exception));
        } else {
            result.setMsg(giveMsg);
        }
        return result;
    }

    /**
     * Reads url and nameValuePairs from args. signed is not set here, so it stays false and is
     * passed as false to doPost.
     */
    public ApiDataLoader(Context context, Bundle args, Class dataClass, boolean isAutoCacheEnabled, ApiCallbackHost.AdapterListener hashmap) {
        super(context);
        this.mContext = context;
        this.url = args.getString("url");
        this.nameValuePairs = (List<NameValuePair>) args.getSerializable("nameValuePairs");
        this.dataClass = dataClass;
        this.cacheEnabled = isAutoCacheEnabled;
        this.errorHandler = hashmap;
    }

    /**
     * Every start forces a fresh background load; no earlier result is redelivered from memory.
     */
    @Override public void onStartLoading() {
        forceLoad();
    }

    @Override public TDataListOld<T> loadInBackground() {
        TDataListOld<T> result = new TDataListOld<T>();
        try {
            if (StudyBuildConfig.DEBUG) {
                Log.d("LOADER", "Api URL : " + url);
            }
            if (StringUtil.isEmpty(url)) {
                String errorTip = mContext.getString(R.string.exception_url_is_empty);
                return generateErrorResult(mContext, null, errorTip);
            }
            // A null pair list selects GET; any list, even an empty one, selects POST.
            String content = nameValuePairs == null ? NetworkUtils2.doGet(url, cacheEnabled) : NetworkUtils2.doPost(url, nameValuePairs, cacheEnabled, signed);
            // When handleResponse returns true, the body is treated as an error response and is
            // not parsed, so the result stays flagged false with no data.
            if (ApiCallbackHost.handleResponse(NBSJSONObjectInstrumentation.init(content), mContext, true, errorHandler)) {
                result.setResult(false);
            } else {
                // With dataClass set to String.class this describes TDataListOld<String>. Gson
                // needs that full type to build elements of the right class instead of generic
                // maps.
                ParameterizedType type = type(TDataListOld.class, dataClass);
                Gson gson = GsonHelper.getGson();
                result = (TDataListOld<T>) (!(gson instanceof Gson) ? gson.fromJson(content, type)
                        : NBSGsonInstrumentation.fromJson(gson, content, type));
                result.setResult(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = generateErrorResult(mContext, e, null);
        }
        return result;
    }

    public static ParameterizedType type(Class raw, Type... args) {
        return new ParameterizedTypeImpl2(args, raw);
    }

    public ApiDataLoader(Context activityInfo, Bundle nameValuePairs, Class dataClass, boolean autoCacheEnabled, boolean needSignParam, ApiCallbackHost.AdapterListener listener) {
        super(activityInfo);
        this.mContext = activityInfo;
        this.url = nameValuePairs.getString("url");
        this.nameValuePairs = (List<NameValuePair>) nameValuePairs.getSerializable("nameValuePairs");
        this.dataClass = dataClass;
        this.cacheEnabled = autoCacheEnabled;
        this.signed = needSignParam;
        this.errorHandler = listener;
    }
}
