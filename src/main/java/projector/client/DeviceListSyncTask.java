/*
 * Until the settings screen reports it is stopped, this rebuilds the shown device list from the
 * shared sync list every three seconds. It then prunes stale entries, writes the pruned set back
 * and asks the screen to refresh. It takes the device-list lock first and the sync-list lock
 * inside it, so any code that takes both locks must use the same order or the two can deadlock.
 */
package projector.client;

import com.elnoren.mobile.projector.Device;
import com.elnoren.mobile.projector.ProjectorSettingsActivity;

import java.util.Iterator;

public class DeviceListSyncTask implements Runnable {

    public final ProjectorSettingsActivity activity;

    public DeviceListSyncTask(ProjectorSettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        while (!ProjectorSettingsActivity.isStopped(activity)) {
            synchronized (ProjectorSettingsActivity.getDeviceList(activity)) {
                ProjectorSettingsActivity.getDeviceList(activity).clear();
                ProjectorSettingsActivity.getDeviceList(activity).addAll(ProjectorSettingsActivity.getSyncList(activity));
                Iterator iterator = ProjectorSettingsActivity.getDeviceList(activity).iterator();
                while (iterator.hasNext()) {
                    Device device = (Device) iterator.next();
                    // drop devices not heard from within the last 3 seconds
                    if (System.currentTimeMillis() - device.getLastSessionTime() > 3000L)
                        iterator.remove();
                }
                // Writing the pruned list back keeps expired devices out of the sync list on later
                // passes. A device last seen 3500 ms ago is dropped, while one seen exactly 3000
                // ms ago is kept because the test is strictly greater.
                synchronized (ProjectorSettingsActivity.getSyncList(activity)) {
                    ProjectorSettingsActivity.getSyncList(activity).clear();
                    ProjectorSettingsActivity.getSyncList(activity).addAll(ProjectorSettingsActivity.getDeviceList(activity));
                }

                activity.refreshDeviceList();
            }

            // An interrupt only cuts the current sleep short, and the loop goes on while the
            // screen is not stopped.
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
            }
        }
    }
}
