/*
 * Answers a page's query for whether a resource is subscribed. The work runs off the main thread,
 * and the result is posted back to it. updateStatus copies the request JSON, adds "status" as 1 or
 * 0, and triggers CLIENT_RES_SUBSCRIPTION_STATUS_RESULT with it. The lookup uses the current
 * account's uid and picks one of two stores by cataid.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elnoren.study.account.AccountManager;
import com.fanzhou.ui.WebClient;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.StringUtils3;
import app.resource.cache.db.LocalResourceStore;
import app.resource.cache.db.ResourceDatabase;
import app.readsubject.TargetNames;

@TargetNames(name = "CLIENT_RES_SUBSCRIPTION_STATUS")
public class SubscriptionStatusAction extends BaseHandler {

    public Context appContext;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public SubscriptionStatusAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
        appContext = activity.getApplicationContext();
    }

    @Override
    public void execute(String params) {
        try {
            final String json = params;
            // The lookup touches local stores, so it runs on a new thread instead of the bridge's
            // calling thread.
            Thread thread = new Thread(new DelayedCall(this, json));
            thread.start();
        } catch (OutOfMemoryError error) {
            System.gc();
        }
    }

    public boolean isSubscribed(String cataid, String keyNum) {
        boolean subscribed = false;
        // An empty cataid reads LocalResourceStore; any other cataid reads ResourceDatabase.
        if (StringUtils3.isEqual(cataid, "")) {
            subscribed = LocalResourceStore.getInstance(appContext).isSubscribed(AccountManager.getInstance().getCurrentAccount().getUid(), cataid, keyNum);
        } else {
            subscribed = ResourceDatabase.getInstance(appContext).isSubscribed(AccountManager.getInstance().getCurrentAccount().getUid(), cataid, keyNum);
        }
        return subscribed;
    }

    public void updateStatus(String params) {
        if (StringUtils3.isEmpty(params)) return;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(params);
            jsonObject.put("status", isSubscribed(jsonObject.optString("cataid"), jsonObject.optString("key")) ? 1 : 0);
            final String data = jsonObject.toString();
            // triggerJs is posted to the main looper because updateStatus runs on a background
            // thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    triggerJs("CLIENT_RES_SUBSCRIPTION_STATUS_RESULT", data);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
