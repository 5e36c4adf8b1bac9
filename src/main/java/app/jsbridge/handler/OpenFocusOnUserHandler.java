/*
 * Opens PersonAttentionActivity with attentionType 2 for the user described in the bridge JSON,
 * which carries puid, realname and sex. It builds a bare Account from those fields. It marks the
 * page as the current user's own when the puid equals the logged-in account's puid.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.contacts.ui.PersonAttentionActivity;
import com.fanzhou.ui.WebClient;

import org.json.JSONObject;

@TargetNames(name = "CLIENT_OPEN_ABOUTUSER_FOCUSON")
public class OpenFocusOnUserHandler extends BaseHandler {

    public OpenFocusOnUserHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }


    /**
     * The Boolean isAdmin is unboxed into the isCurrentUser extra, and the Account is passed as a
     * Parcelable under user.
     */
    private void openAttentionPage(Activity activity, Boolean isAdmin, Account user) {
        Intent intent = new Intent(activity, PersonAttentionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCurrentUser", isAdmin);
        bundle.putParcelable("user", user);
        bundle.putInt("attentionType", 2);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void execute(String params) {
        if (StringUtils3.isEmpty(params)) {
            return;
        }
        try {
            JSONObject paramsObj = new JSONObject(params);
            // optInt gives 0 when puid is missing or not a number, so the Account then carries the
            // puid "0".
            int puid = paramsObj.optInt("puid");
            String realName = paramsObj.optString("realname");
            int sex = paramsObj.optInt("sex");
            // The int puid is compared as text, so 123 matches only the account puid "123". If
            // there is no current account, the exception is caught and nothing opens.
            boolean isAdmin = StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getPuid(), puid + "") ? true : false;
            Account user = new Account();
            user.setPuid(puid + "");
            user.setName(realName);
            user.setSex(sex);
            openAttentionPage(activity, isAdmin, user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
