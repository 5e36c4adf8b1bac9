/*
 * Fetches data for the current account on a background thread, parses the JSON reply into a shared
 * Result and a stored setting, and hands the Result back to a listener on the handler's thread.
 * load and loadPage each start a new thread with a fresh Result. The fetch task calls
 * dispatchResponse and then posts a callback task, which reads the listener through getListener.
 */
package action;

import android.content.Context;
import android.os.Handler;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class DataLoader2 {
    public interface LoadListener {
        void onSuccess(Result result);

        void onFailure(Result error);
    }

    /**
     * Created with the Looper of the thread that builds DataLoader2, so that thread must have one,
     * as the Android main thread does; callbacks posted by the fetch tasks run there.
     */
    public Handler handler = new Handler();
    /**
     * May stay null; CallbackTask checks it before calling, so a result that arrives with no
     * listener set is dropped.
     */
    public LoadListener listener;

    /**
     * Static bridge that lets the fetch tasks reach the private parser; it runs on the fetch
     * thread, not on the handler's thread.
     */
    public static void dispatchResponse(DataLoader2 loader, Context context, Account account, String response, Result result) {
        loader.parseResponse(context, account, response, result);
    }

    public static Handler getHandler(DataLoader2 loader) {
        return loader.handler;
    }

    public static LoadListener getListener(DataLoader2 loader) {
        return loader.listener;
    }

    /**
     * Reads the current account at call time, and each call gets its own Result, so overlapping
     * loads do not overwrite each other's outcome.
     */
    public void load(Context context) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        Result result = new Result();

        new Thread(new PuidFetchTask(this, account, result, context)).start();
    }

    public void loadPage(Context context, int page) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        Result result = new Result();

        new Thread(new PagedFetchTask(this, account, page, result, context)).start();
    }

    // Stores the notification display style for the current user
    private void parseResponse(Context context, Account account, String response, Result result) {
        try {
            JSONObject wrapper = NBSJSONObjectInstrumentation.init(response);
            // A reply without a result key reads as 0 and falls to the error branch.
            int status = wrapper.optInt("result");
            result.setStatus(status);
            if (status == 1) {
                JSONArray list = wrapper.optJSONObject("msg").getJSONArray("entities");
                // Only the first entity is read; an empty list leaves the stored setting
                // untouched.
                if(list.length()>0){
                    SettingPreferences.defaultState = list.getJSONObject(0).optInt("notification_display_style");
                    // The stored key joins the prefix and the account's uid, so each user keeps a
                    // separate value.
                    SettingPreferences.putSettingValue(context, SettingPreferences.noticeDetailKeyPrefix + account.getUid(), SettingPreferences.defaultState);
                }
            } else {
                result.setMessage(wrapper.optString("errorMsg"));
            }
        } catch (Exception e) {
            // Any parse failure, such as a reply that is not JSON or a status of 1 with no msg
            // object, is only printed; a status already set stays on the result.
            e.printStackTrace();
        }
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }
}
