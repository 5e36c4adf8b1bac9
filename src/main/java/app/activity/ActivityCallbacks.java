/*
 * Gives subclasses a fixed targetActivity and empty bodies for every lifecycle step, so each
 * subclass overrides only the steps it uses. The class does not register itself anywhere.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Application.ActivityLifecycleCallbacks bound to one activity, whose steps do nothing;
 * subclasses override what they need (e.g. cleaning up when the activity is destroyed).
 */
public abstract class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Set once in the constructor. Once registered on the Application, every step fires for every
     * activity, so subclasses compare the activity argument with this field.
     */
    public final Activity targetActivity;

    public ActivityCallbacks(Activity activity) {
        this.targetActivity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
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
}
