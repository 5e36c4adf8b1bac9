/*
 * Makes the PPT float window follow activity lifecycle: any activity resuming shows the manager's
 * window and any pausing hides it; both do nothing once the manager has no window.
 */
package app.floatwindow;

import android.app.Activity;

import app.activity.ActivityLifecycleAdapter;

public class PptActivityCallback extends ActivityLifecycleAdapter {
    public final PptFloatManager owner;

    public PptActivityCallback(PptFloatManager owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        if (owner.getFloatWindow() != null) {
            owner.getFloatWindow().show();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (owner.getFloatWindow() != null) {
            owner.getFloatWindow().hide();
        }
    }
}
