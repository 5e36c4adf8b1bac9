/*
 * Removes one resource through the SystemAppActivity's manager, then broadcasts an intent whose
 * action is the SystemAppEditActivity class name. Any receiver registered for that action hears of
 * the change, and the broadcast goes out only after deleteResource returns.
 */
package app.resource.folder;

import android.content.Intent;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.SystemAppActivity;

public class SystemAppRefreshTask implements Runnable {
    public final SystemAppActivity activity;
    public final Resource resource;

    public SystemAppRefreshTask(SystemAppActivity activity, Resource resource) {
        this.activity = activity;
        this.resource = resource;
    }

    @Override
    public void run() {
        SystemAppActivity.getManager(activity).deleteResource(resource);
        Intent refreshIntent = new Intent();
        refreshIntent.setAction("com.elnoren.mobile.resource.ui.SystemAppEditActivity");
        activity.sendBroadcast(refreshIntent);
    }
}
