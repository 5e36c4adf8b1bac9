/*
 * Shows the save-failure dialog for a resource, offering retry and cancel. The stored name, url
 * and resource let the retry button repeat the same sync.
 */
package app.course.attach;

import android.app.Activity;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import app.common.dialog.CustomDialog;

public class SaveFailResourceRunnable implements Runnable {
    public final ResourceSyncManager host;

    public final Activity activity;
    public final String name;

    public final String url;

    public final Resource resource;

    public SaveFailResourceRunnable(ResourceSyncManager host, Activity activity, String name, String url, Resource resource) {
        this.host = host;
        this.activity = activity;
        this.name = name;
        this.url = url;
        this.resource = resource;
    }

    /**
     * The dialog is requested as non-cancelable, so the user is expected to pick retry or cancel.
     * It creates and shows UI, so it must run on the main thread.
     */
    @Override public void run() {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageResId(R.string.iclass_save_fail);
        dialog.setOkButton(R.string.iclass_retry, new RetryClickListener2(this));
        dialog.setCancelButton(activity.getResources().getString(R.string.public_cancel), new CancelClickListener2(this));
        dialog.setCancelable(false);
        dialog.show();
    }
}
