/*
 * Runnable that makes the held SettingsActivity refresh its displayed cache size through the
 * static refreshCacheSize accessor.
 */
package app.settings.ui;

import com.elnoren.mobile.settings.SettingsActivity;

public class SettingsActivityRunnable implements Runnable {
    public final SettingsActivity activity;

    public SettingsActivityRunnable(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SettingsActivity.refreshCacheSize(this.activity);
    }
}
