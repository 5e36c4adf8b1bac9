/*
 * Loader that sends a set-password request in the background and decodes the JSON reply into a
 * SetPwdResult. On start it forces a load. The request is a GET when the bundle carries no
 * name/value pairs and a POST carrying them otherwise. An empty URL, an empty reply or any thrown
 * exception all produce a SetPwdResult with result false and an error message.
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
import com.elnoren.mobile.settings.loader.SetPwdResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.NameValuePair;

@NBSInstrumented
public class PwdSetLoader extends AsyncTaskLoader<SetPwdResult> {

    public String url;

    public List<NameValuePair> nameValuePairs;

    public Context mContext;

    /**
     * Forwarded as-is to NetworkUtils2 for both GET and POST.
     */
    public boolean flag;

    /**
     * Only the POST call uses this; it stays false when the loader is built with three arguments.
     */
    public boolean extraFlag;

    /**
     * The bundle must carry "url"; "nameValuePairs" is optional, and when it is absent the load is
     * a GET.
     */
    public PwdSetLoader(Context context, Bundle bundle, boolean flag) {
        super(context);
        this.mContext = context;
        this.url = bundle.getString("url");
        this.nameValuePairs = (List) bundle.getSerializable("nameValuePairs");
        this.flag = flag;
    }

    /**
     * Wraps a raw class and its arguments; for example, Map.class with String.class and
     * Integer.class gives Map<String, Integer>.
     */
    public static ParameterizedType type(@SuppressWarnings("rawtypes") Class cls, Type... types) {
        return new ParameterizedTypeHolder(types, cls);
    }

    public PwdSetLoader(Context context, Bundle bundle, boolean flag, boolean extraFlag) {
        super(context);
        this.mContext = context;
        this.url = bundle.getString("url");
        this.nameValuePairs = (List) bundle.getSerializable("nameValuePairs");
        this.flag = flag;
        this.extraFlag = extraFlag;
    }

    /**
     * When an exception is given, its mapped message is used and the message argument is ignored;
     * false marks the failure.
     */
    private SetPwdResult generateErrorResult(Context context, Exception exc, String message) {
        SetPwdResult setPwdResult = new SetPwdResult();
        setPwdResult.setResult(false);
        if (exc != null) {
            setPwdResult.setErrorMsg(ExceptionHelper.getMessage(context, exc));
        } else {
            setPwdResult.setErrorMsg(message);
        }
        return setPwdResult;
    }

    @Override // android.support.v4.content.AsyncTaskLoader, android.support.v4.content.Loader
    public void onStartLoading() {
        forceLoad();
    }

    @Override // android.support.v4.content.AsyncTaskLoader
    public SetPwdResult loadInBackground() {
        String response;
        try {
            if (StringUtil.isEmpty(this.url)) {
                return generateErrorResult(this.mContext, null, this.mContext.getString(R.string.exception_url_is_empty));
            }
            // A null pair list, not an empty one, is what selects GET.
            if (this.nameValuePairs == null) {
                response = NetworkUtils2.get(this.url, this.flag);
            } else {
                response = NetworkUtils2.post(this.url, this.nameValuePairs, this.flag, this.extraFlag);
            }
            if (StringUtil.isEmpty(response)) {
                return generateErrorResult(this.mContext, null, this.mContext.getString(R.string.exception_data_is_empty));
            }
            Gson gson = GsonHelper.getGson();
            // The instrumented branch is taken whenever the converter is a Gson; both
            // branches decode into SetPwdResult.
            return !(gson instanceof Gson) ? gson.fromJson(response, SetPwdResult.class) : NBSGsonInstrumentation.fromJson(gson, response, SetPwdResult.class);
        } catch (Exception e) {
            // Any failure, whether from the network call or from decoding, is printed and turned
            // into an error result.
            e.printStackTrace();
            return generateErrorResult(this.mContext, e, null);
        }
    }
}
