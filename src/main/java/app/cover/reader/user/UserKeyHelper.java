/*
 * Builds a small JSON object naming the signed-in account, which devices exchange to identify
 * their user.
 */
package app.cover.reader.user;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user as JSON ({"username": ...}), as devices tell each other who they are.
 */
public class UserKeyHelper {

    public static String getUserInfo() {
        JSONObject json = new JSONObject();
        Account account = AccountManager.getInstance().getCurrentAccount();
        try {
            // With no signed-in account the username is an empty string, so the key is always
            // present.
            json.put("username", account == null ? "" : account.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
