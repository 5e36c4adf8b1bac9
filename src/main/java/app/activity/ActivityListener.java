/*
 * ActivityTracker calls onForeground right after dispatching onActivityStarted, and onBackground
 * right after dispatching onActivityStopped.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;

/**
 * Told of every activity's lifecycle, and of the app going to the foreground (its first activity
 * started) or the background (its last activity stopped).
 */
public interface ActivityListener extends Application.ActivityLifecycleCallbacks {

    void onForeground(Activity activity);

    void onBackground(Activity activity);
}
