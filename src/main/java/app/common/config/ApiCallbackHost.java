package app.common.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import app.api.urls.ApiUrls;
import app.common.util.NetworkUtils2;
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

    /**
     * Creates a resource folder on the server (runs on the calling thread). The result is enabled
     * when the server answers result 1; otherwise its label holds the error text. A verification
     * demand opens the verify code screen.
     */
    public static ToggleItem createFolderRequest(Context context, long pid, String shareType, String name) {
        ToggleItem item = new ToggleItem();
        item.enabled = false;
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        String body = NetworkUtils2.request(ApiUrls.createResourceFolderUrl(uid, pid, shareType, name), false);
        if (body == null) {
            item.label = context.getString(R.string.create_folder_failed);
            return item;
        }
        try {
            JSONObject json = new JSONObject(body);
            if (handleResponse(json, context, null)) {
                item.label = json.optString("error");
                return item;
            }
            item.enabled = json.optInt("result", 0) == 1;
            item.label = item.enabled ? json.optString("msg") : json.optString("errorMsg");
        } catch (JSONException e) {
            item.label = context.getString(R.string.create_folder_failed);
        }
        return item;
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
