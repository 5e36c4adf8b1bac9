/*
 * Builds the reply a page receives after asking about the signed-in account, and sends it back
 * through triggerJs under the handler's own getName value.
 */
package app.jsbridge.handler;

import android.app.Activity;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.ui.WebClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for bridge handlers about the signed-in account: reports to the page that the account it
 * asked for is signed in.
 */
public abstract class AccountBaseHandler extends BaseHandler {

    public AccountBaseHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    /**
     * Answers the page's call (params holds its accountKey) with status 1 and the signed-in
     * account's uid and puid.
     */
    public void sendLoginResult(String params) {
        JSONObject result = new JSONObject();
        try {
            // A params string that isn't JSON throws here, and the catch then returns without
            // sending anything to the page.
            JSONObject request = new JSONObject(params);
            Account account = AccountManager.getInstance().getCurrentAccount();
            result.put("status", 1);
            // optString echoes the page's accountKey so the page can match the reply to its
            // request, and yields an empty string when the key is absent.
            result.put("accountKey", request.optString("accountKey"));
            result.put("uid", account.getUid());
            result.put("puid", account.getPuid());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Reached only when every put succeeded.
        triggerJs(getName(), result.toString());
    }
}
