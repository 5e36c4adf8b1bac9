/*
 * Generic loader that fetches a JSON envelope, with optional request parameters, and turns its
 * data field into TListData of dataClass. The envelope's integer result decides the outcome. A
 * nonzero result parses data with the shared Gson from GsonHelper and marks the list successful;
 * zero returns a failure carrying errorMsg. Empty URLs, empty responses and thrown exceptions
 * become failures through generateErrorResult, and onStartLoading forces a new load on every
 * start.
 */
package app.note;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import ui.popup.GsonHelper;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtil;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.TListData;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

@NBSInstrumented
@SuppressWarnings({"unchecked", "rawtypes"})
public class TListLoader<T> extends AsyncTaskLoader<TListData<T>> {
    public String url;
    public List<NameValuePair> nameValuePairs;
    public boolean enableCache;
    public Context mContext;
    public Class dataClass;
    public boolean encodeParams;

    // encodeParams keeps its default false; the five-argument constructor sets it explicitly.
    public TListLoader(Context context, Bundle args, Class dataClazz, boolean enableCache) {
        super(context);
        this.mContext = context;
        this.url = args.getString("url");
        this.nameValuePairs = (List<NameValuePair>) args.getSerializable("nameValuePairs");
        this.dataClass = dataClazz;
        this.enableCache = enableCache;
    }

    public TListLoader(Context context, Bundle args, Class dataClazz, boolean enableCache, boolean encodeParams) {
        super(context);
        this.mContext = context;
        this.url = args.getString("url");
        this.nameValuePairs = (List<NameValuePair>) args.getSerializable("nameValuePairs");
        this.dataClass = dataClazz;
        this.enableCache = enableCache;
        this.encodeParams = encodeParams;
    }

    // Failure result with result false; the exception's message from ImageLoader takes precedence
    // over the given text.
    private TListData<T> generateErrorResult(Context context, Exception e, String message) {
        TListData<T> mResult = new TListData<T>();
        mResult.setResult(false);
        if (e != null) {
            mResult.setMsg(ImageLoader.getErrorMessage(context, e));
        } else {
            mResult.setMsg(message);
        }
        return mResult;
    }

    @Override
    public void onStartLoading() {
        forceLoad();
    }

    // Returns TListData<dataClass> as a ParameterizedType so that Gson knows the element class at
    // runtime.
    public static ParameterizedType type(final Class raw, final Type... args) {
        return new TypeArgumentsParameterizedType(args, raw);
    }

    @Override
    public TListData<T> loadInBackground() {
        TListData<T> mResult;
        try {
            if (StringUtil.isEmpty(url)) {
                return generateErrorResult(mContext, null, mContext.getString(R.string.exception_url_is_empty));
            }
            String data;
            // Without a nameValuePairs entry in args the URL is fetched as is; with one, the pairs
            // go to getWithParams together with the cache and encoding flags.
            if (nameValuePairs == null) {
                data = NetworkUtils2.get(url, enableCache);
            } else {
                data = NetworkUtils2.getWithParams(url, nameValuePairs, enableCache, encodeParams);
            }
            if (StringUtil.isEmpty(data)) {
                return generateErrorResult(mContext, null, mContext.getString(R.string.exception_data_is_empty));
            }
            JSONObject jObj = NBSJSONObjectInstrumentation.init(data);
            String errorMsg;
            // A missing result reads as 0 and counts as failure. Example: {result: 1, data: {...}}
            // parses data, while {result: 0, errorMsg: x} yields a failure with message x.
            int result = jObj.optInt("result", 0);
            if (result != 0) {
                Object obj;
                ParameterizedType parameterizedType = type(TListData.class, dataClass);
                final Gson gson = GsonHelper.getGson();
                if (gson instanceof Gson) {
                    // data is parsed from its string form. When the field is absent, optString
                    // gives an empty string, Gson returns null for it, and the setResult call
                    // below then ends in the catch branch as a failure.
                    obj = NBSGsonInstrumentation.fromJson(gson, jObj.optString("data"), parameterizedType);
                } else {
                    obj = gson.fromJson(jObj.optString("data"), parameterizedType);
                }
                mResult = (TListData) obj;
                // The success flag comes from the envelope, not from anything inside the parsed
                // data.
                mResult.setResult(true);
                return mResult;
            } else {
                errorMsg = jObj.optString("errorMsg");
            }
            return generateErrorResult(mContext, null, errorMsg);
        } catch (Exception e) {
            // Any exception in the steps above ends here as a failure carrying the exception's
            // message.
            e.printStackTrace();
            mResult = generateErrorResult(mContext, e, null);
        }
        return mResult;
    }
}
