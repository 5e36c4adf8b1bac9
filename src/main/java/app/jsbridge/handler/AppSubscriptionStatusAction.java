/*
 * Answers a page's query about whether an app is subscribed. execute passes the JSON params to
 * checkSubscriptionStatus, which picks the lookup key and calls isSubscribed, then echoes the same
 * JSON back to the page with a status field added. isSubscribed walks each entry of the
 * subscription id list and asks the AppInfoManager for that id, scoped to the current account's
 * uid and fid.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;
import app.mobile.client.search.data.AppInfoManager;
import rss.task.manager.SubscriptionManager;

import com.elnoren.study.account.AccountManager;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询应用是否被订阅
 */
@TargetNames(name = "CLIENT_APP_SUBSCRIPTION_STATUS")
@NBSInstrumented
public class AppSubscriptionStatusAction extends BaseHandler {

    public AppSubscriptionStatusAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }


    /**
     * Returns true at the first subscription id whose store holds appKey; isAppId chooses matching
     * by app id (contains) or by app URL (existsByAppUrl). A null or empty id list gives false.
     */
    public boolean isSubscribed(String appKey, boolean isAppId) {
        List<String> appIds = SubscriptionManager.getInstance(activity).getIdList();
        if (appIds != null && !appIds.isEmpty()) {
            for (String appId : appIds) {
                AppInfoManager appInfoManager = AppInfoManager.getInstance(getActivity(), appId);
                boolean isSubscribed = isAppId ?
                        appInfoManager.contains(appKey, AccountManager.getInstance().getCurrentAccount().getUid(), AccountManager.getInstance().getCurrentAccount().getFid())
                        : appInfoManager.existsByAppUrl(appKey, AccountManager.getInstance().getCurrentAccount().getUid(), AccountManager.getInstance().getCurrentAccount().getFid());
                if (isSubscribed) {
                    return true;
                }
            }
        }
        return false;
    }

    //查询应用订阅的状态并返回给页面
    public void checkSubscriptionStatus(String params) {
        // Blank params, unparsable JSON, or a query with neither appid nor appurl all return
        // without calling triggerJs, so the page gets no reply in those cases.
        if (StringUtils3.isBlank(params)) {
            return;
        }
        JSONObject json;
        try {
            json = NBSJSONObjectInstrumentation.init(params);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // appid wins when both keys are given; appurl is only read when appid is blank.
        String appId = json.optString("appid");
        boolean subscribed;
        if (StringUtils3.isBlank(appId)) {//未提供appid，用appurl查询
            String appUrl = json.optString("appurl");
            if (StringUtils3.isBlank(appUrl)) {
                return;
            }
            subscribed = isSubscribed(appUrl, false);
        } else {
            subscribed = isSubscribed(appId, true);
        }
        try {
            // Example: input {"appid":"42"} with a match is sent back as
            // {"appid":"42","status":1}; no match gives status 0.
            json.put("status", subscribed ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        triggerJs(getName(),!(json instanceof JSONObject)?json.toString():NBSJSONObjectInstrumentation.toString(json));
    }

    @Override
    public void execute(String params) {
        checkSubscriptionStatus(params);
    }
}
