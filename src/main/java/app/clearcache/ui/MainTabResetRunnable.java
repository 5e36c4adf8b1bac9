/*
 * Rebuilds the tab host by clearing all tabs and setting them up again, then marks the activity's
 * tabs as reset; because the clear comes first, setupTabs starts from an empty host.
 */
package app.clearcache.ui;

import com.elnoren.mobile.main.ui.MainTabActivity;

public class MainTabResetRunnable implements Runnable {
    public final MainTabActivity activity;

    public MainTabResetRunnable(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainTabActivity.getTabHost(activity).clearAllTabs();
        MainTabActivity.getTabHost(activity).setupTabs();
        MainTabActivity.setTabsReset(activity, true);
    }
}
