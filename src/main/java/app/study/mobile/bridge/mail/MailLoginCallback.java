/*
 * Keeps one mail account string per signed-in user in a private preference file keyed by that
 * user's uid, and gives the mail module the chat contacts as recipients. saveAccount, reset and
 * getUserKey all resolve the key from the current account at call time, so a value written for one
 * user is not seen after another signs in.
 */
package app.study.mobile.bridge.mail;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.activity.FragmentLauncher;
import app.chat.group.ConversationManager;
import app.core.mobile.chat.group.ConversationListFragment;
import app.mail.login.MailCallback;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The app's side of the mail module: the mail account of each user, recipients from the chat
 * contacts, and the contact picker.
 */
public class MailLoginCallback implements MailCallback {

    /**
     * One file holds the entries of all users; getUserKey keeps them apart.
     */
    public static final String PREF_NAME = "mail_account";

    public static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * For uid "42" the key is "account_42"; it is built anew on every call.
     */
    public static String getUserKey() {
        return "account_" + AccountManager.getInstance().getCurrentAccount().getUid();
    }

    /**
     * Forgets the mail account of the signed-in user.
     */
    @Override
    public void reset() {
        // Takes the application held by AccountManager, since reset receives no context.
        Context context = AccountManager.getInstance().application;
        getPreferences(context).edit().remove(getUserKey()).apply();
    }

    @Override
    public void startPicker(Activity activity, int requestCode) {
        FragmentLauncher.startFragmentForResult(activity, ConversationListFragment.class, null, requestCode);
    }

    @Override
    public void saveAccount(Context context, String account) {
        getPreferences(context).edit().putString(getUserKey(), account).apply();
    }

    /** The signed-in study account's uid: the key the mail accounts are bound under (the account check reads it). */
    @Override
    public String getAccountName(Context context) {
        return AccountManager.getInstance().getCurrentAccount().getUid();
    }

    /**
     * Chat contacts that have a mail address, as {"name", "email"} objects.
     */
    @Override
    public JSONArray loadRecipients(Context context) {
        JSONArray recipients = new JSONArray();
        List<ContactPersonInfo> contacts = ConversationManager.getInstance(context).listByKeyword("");
        // A null contact list gives an empty array, never null.
        if (contacts == null) {
            return recipients;
        }
        for (ContactPersonInfo contact : contacts) {
            String email = contact.getEmail();
            // Contacts with a null or empty address are left out, so three contacts of which one
            // lacks an address give two items.
            if (email == null || email.length() == 0) {
                continue;
            }
            try {
                JSONObject item = new JSONObject();
                item.put("name", contact.getName());
                item.put("email", email);
                recipients.put(item);
            } catch (JSONException e) {
                // A failure on one contact drops only that contact; the loop goes on.
                e.printStackTrace();
            }
        }
        return recipients;
    }
}
