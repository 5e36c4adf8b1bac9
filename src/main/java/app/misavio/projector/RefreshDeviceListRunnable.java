/*
 * Refreshes the device list UI by notifying the adapter and then showing either the list or the
 * empty view. Which one depends on whether the shared device list has entries. It changes views,
 * so it has to run on the UI thread.
 */
package app.misavio.projector;

import android.view.View;

import com.elnoren.mobile.misavio.coursescreen.ProjectorSettingsActivity;

public class RefreshDeviceListRunnable implements Runnable {

    public final ProjectorSettingsActivity activity;

    public RefreshDeviceListRunnable(final ProjectorSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProjectorSettingsActivity.getDeviceAdapter(activity).notifyDataSetChanged();
        // After each run exactly one of the two views is visible.
        if (ProjectorSettingsActivity.getDeviceList(activity).isEmpty()) {
            ProjectorSettingsActivity.getListView(activity).setVisibility(View.GONE);
            ProjectorSettingsActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
        } else {
            ProjectorSettingsActivity.getListView(activity).setVisibility(View.VISIBLE);
            ProjectorSettingsActivity.getEmptyView(activity).setVisibility(View.GONE);
        }
    }
}
