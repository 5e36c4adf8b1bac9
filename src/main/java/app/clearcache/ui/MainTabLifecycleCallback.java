/*
 * Lifecycle callback for the main tab screen. On each resume it reports, it runs the punch
 * manager's check-and-punch and then resets the attempt count; pauses do nothing.
 */
package app.clearcache.ui;

import android.app.Activity;

import app.activity.ActivityLifecycleAdapter;
import app.location.support.PunchManager;
import com.elnoren.mobile.main.ui.MainTabActivity;

public class MainTabLifecycleCallback extends ActivityLifecycleAdapter {
    public final MainTabActivity activity;

    public MainTabLifecycleCallback(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Uses the main tab activity's application context, not the resumed activity passed in.
        PunchManager punchManager = PunchManager.getInstance(this.activity.getApplicationContext());
        punchManager.checkAndPunch();
        punchManager.resetAttemptCount();
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }
}
