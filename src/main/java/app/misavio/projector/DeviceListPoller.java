/*
 * Background loop that, every three seconds until polling is stopped, drops devices whose last
 * session is more than 3000 ms old. It filters a copy held in the temporary list, replaces the
 * shared device list with the survivors, and then asks the activity to redraw.
 */
package app.misavio.projector;

import com.elnoren.mobile.misavio.coursescreen.ProjectorSettingsActivity;
import com.elnoren.mobile.projector.Device;

import java.util.Iterator;

/**
 * 每隔3秒移除超过3秒未响应的设备，并刷新设备列表
 */

public class DeviceListPoller implements Runnable {

    public final ProjectorSettingsActivity activity;

    public DeviceListPoller(final ProjectorSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (!ProjectorSettingsActivity.isPollingStopped(activity)) {
            // Locks the temporary list first and the device list inside it; other code that takes
            // both locks must keep this order.
            synchronized (ProjectorSettingsActivity.getTempDeviceList(activity)) {
                ProjectorSettingsActivity.getTempDeviceList(activity).clear();
                ProjectorSettingsActivity.getTempDeviceList(activity).addAll(ProjectorSettingsActivity.getDeviceList(activity));
                final Iterator<Device> iterator = ProjectorSettingsActivity.getTempDeviceList(activity).iterator();
                while (iterator.hasNext()) {
                    final Device device = iterator.next();
                    // The test is strictly greater, so a device last seen 3000 ms ago stays and
                    // one seen 3001 ms ago is removed.
                    if (System.currentTimeMillis() - device.getLastSessionTime() > 3000) {
                        iterator.remove();
                    }
                }
                synchronized (ProjectorSettingsActivity.getDeviceList(activity)) {
                    ProjectorSettingsActivity.getDeviceList(activity).clear();
                    ProjectorSettingsActivity.getDeviceList(activity).addAll(ProjectorSettingsActivity.getTempDeviceList(activity));
                }
                activity.refreshDeviceList();
            }
            try {
                // An interrupt only cuts this sleep short; the loop ends only when the stop flag
                // is set.
                Thread.sleep(3000L);
            } catch (final InterruptedException e) {
            }
        }
    }
}
