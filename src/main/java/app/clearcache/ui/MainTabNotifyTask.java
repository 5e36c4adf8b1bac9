/*
 * Runnable that sets the main tab activity's task-manager callback to null when run, detaching
 * whatever callback was set before.
 */
package app.clearcache.ui;

import app.common.task.TaskCallback;

import com.elnoren.mobile.main.ui.MainTabActivity;

public class MainTabNotifyTask implements Runnable {
    public final MainTabActivity activity;

    public MainTabNotifyTask(MainTabActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        MainTabActivity.getTaskManager(activity).setCallback((TaskCallback) null);
    }
}
