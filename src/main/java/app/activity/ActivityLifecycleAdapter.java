/*
 * Turns the framework's resume and pause steps, and the tracker's foreground and background steps,
 * into four shorter hooks. All other steps stay empty.
 */
package app.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * ActivityListener whose steps do nothing; subclasses override what they need. onResume/onPause
 * follow each activity's resume and pause, onAppForeground/onAppBackground the whole app.
 */
public class ActivityLifecycleAdapter implements ActivityListener {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    /**
     * A subclass that overrides this without calling super stops receiving onResume. The same
     * holds for paused/onPause and for the two app-level steps below.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * ActivityTracker calls this with the activity whose start raised the started count from 0 to
     * 1.
     */
    @Override
    public void onForeground(Activity activity) {
        onAppForeground(activity);
    }

    @Override
    public void onBackground(Activity activity) {
        onAppBackground(activity);
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onAppForeground(Activity activity) {
    }

    public void onAppBackground(Activity activity) {
    }
}
