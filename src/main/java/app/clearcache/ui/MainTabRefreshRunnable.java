/*
 * Calls the activity's refreshViews when run, so a view refresh can be posted to a handler and
 * happen later.
 */
package app.clearcache.ui;

import com.elnoren.mobile.main.ui.MainTabActivity;

public class MainTabRefreshRunnable implements Runnable {
    public final MainTabActivity activity;

    public MainTabRefreshRunnable(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshViews();
    }
}
