/*
 * Background loader that fetches a URL and turns the JSON reply into a TListData. It uses GET when
 * no form pairs are given and POST otherwise. The reply is checked for emptiness, offered to
 * ApiCallbackHost for special handling and rejected when its result field is 0. Otherwise its data
 * field is parsed as TListData of the element class passed in. Every failure path returns a
 * TListData with result false and a message instead of throwing.
 */
package app.course.attach;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import app.base.util.StringUtil;
import app.common.config.ApiCallbackHost;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import ui.popup.GsonHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.StudyBuildConfig;
import com.elnoren.mobile.note.TListData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * 通过{@link AsyncTaskLoader}请求接口，并将返回的 data 字段解析为{@link TListData}
 *
 * @param <T> 列表元素类型
 */
@NBSInstrumented
public class TListLoader<T> extends AsyncTaskLoader<TListData<T>> {

    public Context mContext;

    public String url;
    public List<NameValuePair> nameValuePairs;
    /**
     * Element class used to build TListData<responseClass> at runtime, since T is erased.
     */
    public Class responseClass;
    public ApiCallbackHost.AdapterListener callback;
    public boolean cacheEnabled;
    public boolean secure;

    /**
     * Reads url and the optional nameValuePairs from the Bundle; this form passes callback on to
     * ApiCallbackHost and leaves secure false.
     */
    public TListLoader(Context context, Bundle args, Class clazz, boolean cache, ApiCallbackHost.AdapterListener callback) {
        super(context);
        mContext = context;
        url = args.getString("url");
        nameValuePairs = (List<NameValuePair>) args.getSerializable("nameValuePairs");
        responseClass = clazz;
        cacheEnabled = cache;
        this.callback = callback;
    }

    /**
     * This form sets secure for POST requests and leaves callback null.
     */
    public TListLoader(Context context, Bundle args, Class clazz, boolean cache, boolean secure) {
        super(context);
        mContext = context;
        url = args.getString("url");
        nameValuePairs = (List<NameValuePair>) args.getSerializable("nameValuePairs");
        responseClass = clazz;
        cacheEnabled = cache;
        this.secure = secure;
    }


    /**
     * Forcing a load on every start means each start issues a new request.
     */
    @Override
    public void onStartLoading() {
        // 开始加载
        forceLoad();
    }


    @Override
    public TListData<T> loadInBackground() {
        TListData<T> result = new TListData<>();
        try {
            if (StudyBuildConfig.DEBUG) {
                Log.d("LOADER", "Api URL : " + url);
            }
            if (StringUtil.isEmpty(url)) {
                return generateErrorResult(mContext, null, mContext.getString(R.string.exception_url_is_empty));
            }
            String rspContent = null;
            // A null pair list selects GET; any list, even an empty one, selects POST.
            if (nameValuePairs == null) {
                rspContent = NetworkUtils2.get(url, cacheEnabled);
            } else {
                rspContent = NetworkUtils2.post(url, nameValuePairs, cacheEnabled, secure);
            }

            if (StringUtil.isEmpty(rspContent)) {
                return generateErrorResult(mContext, null, mContext.getString(R.string.exception_data_is_empty));
            }

            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(rspContent);

            // When the host handler takes over the response, an empty TListData with result false
            // is returned.
            if (ApiCallbackHost.handleResponse(jsonObject, mContext, true, callback)) {
                // 需要特殊处理
                result.setResult(false);
            } else {
                // A missing or zero result field counts as failure, and errorMsg becomes the
                // message.
                if (jsonObject.optInt("result", 0) == 0) {
                    return generateErrorResult(mContext, null, jsonObject.optString("errorMsg"));
                }
                // The type is built by hand so Gson knows the element type, for example
                // TListData<TaskItem> for TaskItem.class.
                ParameterizedType type = type(TListData.class, responseClass);
                // If data is missing, optString gives an empty string, Gson returns null and
                // setResult throws; the catch then builds an error result.
                result = GsonHelper.getGson().fromJson(jsonObject.optString("data"), type);
                result.setResult(true);
            }
        } catch (Exception e) {
            // Network, JSON and parse exceptions all end in an error result whose message
            // ImageLoader derives from the exception.
            e.printStackTrace();
            result = generateErrorResult(mContext, e, null);
        }

        return result;
    }
    /**
     * Wraps raw and args in a ParameterizedTypeImpl that has no owner type.
     */
    public static ParameterizedType type (Class<?> raw, Type... args){
        return new ParameterizedTypeImpl(args,raw);
    }

    /**
     * An exception's message takes precedence; msg is used only when e is null.
     */
    private TListData<T> generateErrorResult(Context context, Exception e, String msg) {
        TListData<T> listData = new TListData<>();
        listData.setResult(false);
        if (e != null) {
            listData.setMsg(ImageLoader.getErrorMessage(context, e));
        } else {
            listData.setMsg(msg);
        }
        return listData;
    }


}
