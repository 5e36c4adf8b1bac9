package app.common.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import app.common.util.StringUtils3;
import app.config.VerifyCodeLauncher;

/**
 * The course api answers that the server stops with a verification demand (a non-empty "error"
 * with the unlock form and picture): such an answer goes to the request's listener, which opens
 * the verify code screen, or straight to that screen when no listener is given.
 */
public class ApiCallbackHost {

    /**
     * Whether the answer is a verification demand; it is then handed on (startForResult: the
     * verify screen answers with a result) and the caller drops the answer.
     */
    public static boolean handleResponse(final JSONObject json, final Context context, final boolean startForResult,
                                         AdapterListener listener) {
        if (json == null || StringUtils3.isEmpty(json.optString("error"))) {
            return false;
        }
        if (listener != null) {
            listener.onResult(json, startForResult);
        } else if (context != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    VerifyCodeLauncher.showVerifyCode(context, json, startForResult);
                }
            });
        }
        return true;
    }

    public static boolean handleResponse(JSONObject json, Context context, AdapterListener listener) {
        return handleResponse(json, context, false, listener);
    }

    public static boolean handleError(JSONObject json, Context context, boolean startForResult, AdapterListener listener) {
        return handleResponse(json, context, startForResult, listener);
    }

    public static boolean checkResult(JSONObject json, Context context, boolean startForResult, AdapterListener listener) {
        return handleResponse(json, context, startForResult, listener);
    }

    public static boolean checkResponse(JSONObject json, Context context, AdapterListener listener) {
        return handleResponse(json, context, false, listener);
    }

    public static boolean interceptResult(JSONObject json, Context context, AdapterListener listener) {
        return handleResponse(json, context, false, listener);
    }

    public interface AdapterListener {

        /**
         * The answer of a request that demands verification, with its flag (the verify screen
         * answers with a result).
         */
        void onResult(JSONObject json, boolean success);
    }

    public interface LoadCallback extends AdapterListener {
    }
}
