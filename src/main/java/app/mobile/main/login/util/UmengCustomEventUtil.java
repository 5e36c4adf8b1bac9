/*
 * Each event is a fixed id passed to MobclickAgent.onEvent with the caller's context.
 */
package app.mobile.main.login.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts login events in the analytics service.
 */
public class UmengCustomEventUtil {

    public static final String EVENT_LOGIN_MA = "loginMa";

    /**
     * A login that joined a unit account by invite code.
     */
    public static void onLoginMaUmengEvent(Context context) {
        MobclickAgent.onEvent(context, EVENT_LOGIN_MA);
    }
}
