/*
 * Background task that fetches the URL given as its first argument, parses the JSON response into
 * TData<PraiseResult> with Gson, and reports start and finish to an optional TaskCallback. An
 * empty URL, a blank response or any exception in the try becomes a TData with result 0 and an
 * error message. The parse type comes from newParameterizedType, which wraps TData and
 * PraiseResult in ParameterizedTypeImpl2.
 */
package app.group.reply;

import android.content.Context;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.PraiseResult;
import com.fanzhou.task.MyAsyncTask;
import com.fanzhou.to.TData;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import ui.popup.GsonHelper;
import app.common.task.TaskCallback;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import base.common.util.StringUtil;

@NBSInstrumented
public class PraiseTask extends MyAsyncTask<String, Void, TData<PraiseResult>> {

    /**
     * Used on the worker thread for error strings and for ImageLoader's error text.
     */
    public Context context;

    public PraiseTask(Context context) {
        this.context = context;
    }

    /**
     * Optional. It must be set through setListener before execute, because onPreExecute already
     * reads it.
     */
    public TaskCallback listener;

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        if (listener != null) {
            listener.onPreExecute();
        }
    }

    @Override
    public TData<PraiseResult> doInBackground(String... params) {
        // Only the first argument is used, and at least one must be passed because it is read
        // outside the try.
        String urlStr = params[0];
        TData<PraiseResult> result = null;
        try {
            // An empty URL returns an error result without any network call.
            if (StringUtils3.isEmpty(urlStr)) {
                return buildResult(context, null, context.getString(R.string.exception_url_is_empty));
            }

            String response = NetworkUtils2.get(urlStr, false);
            // A blank response is reported as a data error instead of being handed to Gson.
            if (StringUtil.isBlank(response)) {
                return buildResult(context, null, context.getString(R.string.exception_data_get_error));
            }

            // The type is built at run time because erasure would hide PraiseResult, and Gson
            // would then fill the data with generic maps.
            Type typeOfT = newParameterizedType(TData.class, PraiseResult.class);
            Gson gson = GsonHelper.getGson();
            // Any non-null Gson goes through NBSGsonInstrumentation.fromJson. A null one takes the
            // plain branch, throws, and ends in the catch below.
            result = (TData<PraiseResult>) (!(gson instanceof Gson) ? gson.fromJson(response, typeOfT) : NBSGsonInstrumentation.fromJson(gson, response, typeOfT));
        } catch (Exception e) {
            e.printStackTrace();
            // Network and parse failures both become an error result whose text comes from
            // ImageLoader.getErrorMessage.
            result = buildResult(context, e, null);
        }

        return result;
    }

    public void setListener(TaskCallback listener) {
        this.listener = listener;
    }

    /**
     * Result is set to 0 on every error path, and the exception takes priority over msg. For
     * example, (ctx, null, text) stores text, while (ctx, e, null) stores the message derived from
     * e.
     */
    private TData<PraiseResult> buildResult(Context context, Exception e, String msg) {
        TData<PraiseResult> result = new TData<PraiseResult>();
        result.setResult(0);
        if (e != null) {
            result.setErrorMsg(ImageLoader.getErrorMessage(context, e));
        } else {
            result.setErrorMsg(msg);
        }
        return result;
    }

    @Override
    public void onPostExecute(TData<PraiseResult> result) {
        // Passes on whatever doInBackground returned, including error results, or null if Gson
        // produced null.
        super.onPostExecute(result);
        if (listener != null) {
            listener.onPostExecute(result);
        }
    }

    /**
     * The arguments are handed on in the reverse order, because the ParameterizedTypeImpl2
     * constructor takes the type arguments first.
     */
    public static ParameterizedType newParameterizedType(final Class rawType, final Type... typeArguments) {
        return new ParameterizedTypeImpl2(typeArguments, rawType);
    }
}
