/*
 * Background task that fetches the personal privacy settings and parses them into a TMsgList of
 * PersonalPrivacy. The string returned by NetworkUtils2.processUrl is handed to Gson along with a
 * hand-built generic type. Any failure becomes a TMsgList with result 0 and an error message
 * instead of an exception. The optional callback is notified before the work starts and again with
 * the result afterwards.
 */
package app.clearcache.ui;

import android.content.Context;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.Model.PersonalPrivacy;
import com.fanzhou.task.MyAsyncTask;
import com.fanzhou.to.TMsgList;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import ui.popup.GsonHelper;
import app.base.task.TaskCallback;
import core.util.NetworkErrorMessages;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 获取个人隐私设置的异步加载类
 */
@NBSInstrumented
public class PersonalPrivacyLoadTask extends MyAsyncTask<String, Void, TMsgList<PersonalPrivacy>> {

    /**
     * Optional; set it with setCallback before execute so that onPreExecute already sees it.
     */
    public TaskCallback callback;
    public Context context;

    public PersonalPrivacyLoadTask(Context context) {
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (this.callback != null) {
            this.callback.onPreExecute();
        }
    }

    @Override
    public TMsgList<PersonalPrivacy> doInBackground(String... params) {
        // Only the first parameter is read, and it must be the request URL.
        String url = params[0];
        TMsgList<PersonalPrivacy> result;
        try {
            if (StringUtils3.isEmpty(url)) {
                // An empty URL fails fast with the empty-URL message, without calling processUrl.
                return buildResult(context, null, context.getString(R.string.exception_url_is_empty));
            }

            url = NetworkUtils2.processUrl(url, false);
            if (isCancelled()) {
                // If the task was cancelled during processUrl, it stops here and the string is not
                // parsed.
                return null;
            }
            if (StringUtils3.isEmpty(url)) {
                return buildResult(context, null, context.getString(R.string.exception_data_get_error));
            }
            // Builds the TMsgList<PersonalPrivacy> type so Gson creates PersonalPrivacy elements
            // rather than generic maps.
            ParameterizedType parameterizedType = newParameterizedType(TMsgList.class, new Type[]{PersonalPrivacy.class});
            Gson gson = GsonHelper.getGson();
            result = (TMsgList<PersonalPrivacy>) (gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, url, parameterizedType) : gson.fromJson(url, parameterizedType));
        } catch (Exception e) {
            e.printStackTrace();
            // Parse or request errors become a failure result whose message is derived from the
            // exception.
            result = buildResult(this.context, e, null);
        }
        return result;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    private TMsgList<PersonalPrivacy> buildResult(Context context, Exception e, String errorMsg) {
        TMsgList<PersonalPrivacy> result = new TMsgList<>();
        // Result 0 marks failure. When an exception is given, its mapped message is used instead
        // of errorMsg.
        result.setResult(0);
        if (e != null) {
            result.setErrorMsg(NetworkErrorMessages.getErrorMessage(context, e));
        } else {
            result.setErrorMsg(errorMsg);
        }
        return result;
    }

    @Override
    public void onPostExecute(TMsgList<PersonalPrivacy> result) {
        super.onPostExecute(result);
        if (this.callback != null) {
            this.callback.onPostExecute(result);
        }
    }

    public static ParameterizedType newParameterizedType(Class rawType, Type... typeArguments) {
        return new ParameterizedTypeImpl(typeArguments, rawType);
    }
}
