/*
 * Keeps a single login record in a private SharedPreferences file. saveRecord overwrites the
 * stored account and time, and getLastRecord rebuilds a new LoginRecord from them, so only the
 * latest save survives.
 */
package app.account.login.listeners;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnoren.mobile.study.account.LoginRecord;

/**
 * Remembers the account of the last login, so the login screens can fill it in again.
 */
public class LoginNavigator {
    public static final String PREF_NAME = "login_record";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_TIME = "time";

    public static void saveRecord(Context context, LoginRecord record) {
        // A time of 0 counts as unset and is replaced with the current time. The caller's record
        // object itself is changed.
        if (record.getTime() == 0) {
            record.setTime(System.currentTimeMillis());
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_ACCOUNT, record.getAccount());
        editor.putLong(KEY_TIME, record.getTime());
        // apply updates the in-memory preferences at once and writes the file in the background,
        // so getLastRecord sees the new record straight away.
        editor.apply();
    }

    public static LoginRecord getLastRecord(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String account = sp.getString(KEY_ACCOUNT, null);
        // With no stored account there is no record at all, even if a time was stored.
        if (account == null) {
            return null;
        }
        LoginRecord record = new LoginRecord();
        record.setAccount(account);
        // A missing time reads back as 0.
        record.setTime(sp.getLong(KEY_TIME, 0));
        return record;
    }
}
