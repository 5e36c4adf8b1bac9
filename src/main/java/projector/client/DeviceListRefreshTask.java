/*
 * Tells the settings screen's list adapter that its data changed so the device list redraws, and
 * does nothing else.
 */
package projector.client;

import com.elnoren.mobile.projector.ProjectorSettingsActivity;

public class DeviceListRefreshTask implements Runnable {
    public final ProjectorSettingsActivity activity;

    public DeviceListRefreshTask(ProjectorSettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        ProjectorSettingsActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
