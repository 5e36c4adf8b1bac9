/*
 * Runs AppInfoManager.add for each given app off the main thread; the result is true only when a
 * manager exists and every add succeeded.
 */
package app.mobile.client.search;

import android.content.Context;

import com.elnoren.mobile.app.AppInfo;
import com.fanzhou.task.MyAsyncTask;

import app.mobile.client.search.data.AppInfoManager;

/**
 * Subscribes the current account to the given apps in the background (the catalogue's
 * AppInfoManager keeps them); the result tells whether every app was stored.
 */
public class AddAppTask extends MyAsyncTask<AppInfo, Void, Boolean> {

    public final Context context;
    public final AppInfoManager manager;

    public AddAppTask(Context context, AppInfoManager manager) {
        this.context = context.getApplicationContext();
        this.manager = manager;
    }

    public void executeTask(AppInfo... apps) {
        start(apps);
    }

    @Override
    protected Boolean doInBackground(AppInfo... apps) {
        // The &= operator evaluates every add, so one failure does not stop later apps. With three
        // apps where the second fails, the third is still stored and the result is false. No apps,
        // or a null array, gives true when the manager is present.
        boolean allAdded = manager != null;
        if (manager != null && apps != null) {
            for (AppInfo app : apps) {
                allAdded &= manager.add(app);
            }
        }
        return allAdded;
    }
}
