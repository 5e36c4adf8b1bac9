/*
 * Swipe handler for the settings screen that forwards a downward swipe to the activity's
 * handleSwipeDown; other directions keep the base listener's behaviour.
 */
package app.settings.ui;

import android.content.Context;

import app.common.util.SwipeGestureListener;

import com.elnoren.mobile.settings.SettingsActivity;

public class SettingsClickTask extends SwipeGestureListener {
    public final SettingsActivity activity;

    public SettingsClickTask(SettingsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void notifySwipeDown() {
        SettingsActivity.handleSwipeDown(this.activity);
    }
}
