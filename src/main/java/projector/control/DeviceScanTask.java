/*
 * Loops until the activity reports it has stopped. Every 3 seconds it refills the device list from
 * the scan list, drops devices last heard from more than 3000 ms ago, and copies the survivors
 * back into the scan list. It then asks the activity to refresh. The device list is locked first
 * and the scan list inside it.
 */
package projector.control;

import com.elnoren.mobile.projector.Device;
import com.elnoren.mobile.projector.classscreenprojector.ProjectorSettingActivity;

import java.util.Iterator;

/**
 * 定时移除超时设备并刷新列表的子线程
 */
public class DeviceScanTask implements Runnable {

    private final ProjectorSettingActivity activity;

    public DeviceScanTask (ProjectorSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run () {
        while (!ProjectorSettingActivity.isStopped(activity)) {
            synchronized (ProjectorSettingActivity.getDeviceList(activity)) {
                // The device list is rebuilt from scratch on every pass, so only devices still in
                // the scan list survive into it.
                ProjectorSettingActivity.getDeviceList(activity).clear();
                ProjectorSettingActivity.getDeviceList(activity).addAll(ProjectorSettingActivity.getScanDeviceList(activity));
                final Iterator<Device> iterator = ProjectorSettingActivity.getDeviceList(activity).iterator();
                while (iterator.hasNext()) {
                    final Device d = iterator.next();
                    // If now is 10000 and the last session time is 6500, the difference is 3500
                    // and the device is dropped. At 7000 the difference is exactly 3000, which is
                    // not greater, so the device is kept.
                    if (System.currentTimeMillis() - d.getLastSessionTime() > 3000) {
                        iterator.remove();
                    }
                }

                // Writing the filtered list back to the scan list makes timed-out devices
                // disappear from both lists.
                synchronized (ProjectorSettingActivity.getScanDeviceList(activity)) {
                    ProjectorSettingActivity.getScanDeviceList(activity).clear();
                    ProjectorSettingActivity.getScanDeviceList(activity).addAll(ProjectorSettingActivity.getDeviceList(activity));
                }
                activity.refreshDevices();
            }
            try {
                // An interrupt is ignored, so the loop ends only when isStopped returns true.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }
        }
    }
}
