/*
 * Shows an optional toast and then starts AddAccountActivity from the given context.
 */
package com.elnoren.email.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elnoren.email.activity.AddAccountActivity;

/**
 * Opens the mail sign-in (add account) screen.
 */
public class LoginUtils {

    /** Starts the sign-in screen; a non-empty message tells the user why. */
    public static void launchLogin(Context context, String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(context, message);
        }
        Intent intent = new Intent(context, AddAccountActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity, such as the application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
