/*
 * Answers a page request for account data: execute parses params, reads accountKey, looks up the
 * merged account record for that key and sends its JSON string back with replyToPage.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.text.TextUtils;

import app.readsubject.TargetNames;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.account.model.AccountInfoMerge;
import com.fanzhou.ui.WebClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息
 */
@TargetNames(name = "CLIENT_GET_USERINFO")
public class GetUserInfoHandler extends BaseHandler {
    public GetUserInfoHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    public void sendUserInfo(String params) {
        // Blank params, unparseable JSON or a missing activity all end the request silently, with
        // no reply to the page.
        if (TextUtils.isEmpty(params))
            return;
        JSONObject json = null;
        try {
            json = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json == null)
            return;
        // optString returns an empty string when accountKey is absent, and that value goes to the
        // lookup unchanged.
        String uid = json.optString("accountKey");
        if (activity == null)
            return;
        AccountInfoMerge account = AccountManager.getInstance().getAccountMergeByType(uid);
        final String jsonString = account.getJsonString();
        replyToPage(jsonString);
    }

    @Override
    public void execute(String params) {
        sendUserInfo(params);
    }
}
