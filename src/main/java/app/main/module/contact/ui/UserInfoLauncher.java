/*
 * Starts LoginInfoActivity from the given activity, with the uid in the "uid" extra.
 */
package app.main.module.contact.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.elnoren.mobile.login.ui.LoginInfoActivity;

/**
 * Opens a user's info screen from the uid that a user QR code carries.
 */
public class UserInfoLauncher {

    public static void open(Activity activity, String uid) {
        // A null activity, or a null or empty uid, returns without starting anything.
        if (activity == null || TextUtils.isEmpty(uid)) {
            return;
        }
        Intent intent = new Intent(activity, LoginInfoActivity.class);
        // Spaces around the uid are trimmed, so " 123 " goes out as "123".
        intent.putExtra("uid", uid.trim());
        activity.startActivity(intent);
    }
}
