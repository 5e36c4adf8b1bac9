/*
 * Background loader for a password-modify request. Starting it always forces a load, which sends a
 * GET when the bundle has no name/value pairs and a POST with them otherwise, then decodes the
 * JSON reply into a GetSetPwdModifyResult. An empty URL, an empty reply or any exception produces
 * a result with code -1 and an error message instead of throwing.
 */
package app.pwd.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import app.common.util.ExceptionHelper;
import app.common.util.NetworkUtils2;
import base.util.StringUtil;
import com.google.gson.Gson;
import ui.popup.GsonHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.settings.loader.GetSetPwdModifyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.NameValuePair;

@NBSInstrumented
public class PwdModifyLoader extends AsyncTaskLoader<GetSetPwdModifyResult> {

    public String url;

    public List<NameValuePair> nameValuePairs;
    @SuppressWarnings("rawtypes")
    public Class resultClass;

    public Context mContext;

    /**
     * Passed unchanged to both the GET and POST helpers.
     */
    public boolean flag;

    /**
     * Used only for POST; the three-argument constructor leaves it false.
     */
    public boolean extraFlag;

    /**
     * Reads the "url" and "nameValuePairs" bundle keys; a missing pairs entry leaves the list
     * null, which selects GET.
     */
    public PwdModifyLoader(Context context, Bundle bundle, boolean flag) {
        super(context);
        this.mContext = context;
        this.url = bundle.getString("url");
        this.nameValuePairs = (List) bundle.getSerializable("nameValuePairs");
        this.flag = flag;
    }

    /**
     * Builds a generic type for Gson-style decoding; for example, type(List.class, String.class)
     * stands for List<String>.
     */
    public static ParameterizedType type(@SuppressWarnings("rawtypes") Class cls, Type... types) {
        return new ParameterizedTypeImpl(types, cls);
    }

    public PwdModifyLoader(Context context, Bundle bundle, boolean flag, boolean extraFlag) {
        super(context);
        this.mContext = context;
        this.url = bundle.getString("url");
        this.nameValuePairs = (List) bundle.getSerializable("nameValuePairs");
        this.flag = flag;
        this.extraFlag = extraFlag;
    }

    /**
     * An exception's message, mapped through ExceptionHelper, takes precedence over the plain
     * message, and -1 marks the failure.
     */
    private GetSetPwdModifyResult generateErrorResult(Context context, Exception exc, String message) {
        GetSetPwdModifyResult getSetPwdModifyResult = new GetSetPwdModifyResult();
        getSetPwdModifyResult.setResult(-1);
        if (exc != null) {
            getSetPwdModifyResult.setErrorMsg(ExceptionHelper.getMessage(context, exc));
        } else {
            getSetPwdModifyResult.setErrorMsg(message);
        }
        return getSetPwdModifyResult;
    }

    @Override // android.support.v4.content.AsyncTaskLoader, android.support.v4.content.Loader
    public void onStartLoading() {
        forceLoad();
    }

    @Override // android.support.v4.content.AsyncTaskLoader
    public GetSetPwdModifyResult loadInBackground() {
        String response;
        try {
            // The URL check runs before any network call, so an empty URL never reaches the
            // network helpers.
            if (StringUtil.isEmpty(this.url)) {
                return generateErrorResult(this.mContext, null, this.mContext.getString(R.string.exception_url_is_empty));
            }
            if (this.nameValuePairs == null) {
                response = NetworkUtils2.get(this.url, this.flag);
            } else {
                response = NetworkUtils2.post(this.url, this.nameValuePairs, this.flag, this.extraFlag);
            }
            // An empty reply becomes an error result instead of reaching the JSON decoder.
            if (StringUtil.isEmpty(response)) {
                return generateErrorResult(this.mContext, null, this.mContext.getString(R.string.exception_data_is_empty));
            }
            Gson gson = GsonHelper.getGson();
            // Both branches decode into the same class; the instrumented path is taken whenever
            // the converter is a Gson, which its declared type makes always true for a
            // non-null value.
            return !(gson instanceof Gson) ? gson.fromJson(response, GetSetPwdModifyResult.class) : NBSGsonInstrumentation.fromJson(gson, response, GetSetPwdModifyResult.class);
        } catch (Exception e) {
            // Network, decoding and other runtime failures are printed and wrapped into an error
            // result.
            e.printStackTrace();
            return generateErrorResult(this.mContext, e, null);
        }
    }
}
