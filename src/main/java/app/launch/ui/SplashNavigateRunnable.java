/*
 * Leaves the splash screen for home. Logged-in users get home and the next screen started
 * together, so the next screen shows on top with home beneath it for back; other users get home
 * alone. The splash activity itself is not finished here.
 */
package app.launch.ui;

import android.content.Intent;

import com.elnoren.mobile.activity.SplashActivity;
import com.elnoren.study.account.AccountManager;

public class SplashNavigateRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashNavigateRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        if (AccountManager.getInstance().isLoggedIn()) {
            this.activity.startActivities(new Intent[]{SplashActivity.getHomeIntent(this.activity), SplashActivity.getNextIntent(this.activity)});
        } else {
            this.activity.startActivity(SplashActivity.getHomeIntent(this.activity));
        }
    }
}
