/*
 * Background loop that keeps the settings activity's device list current. Every 3 seconds it
 * copies the devices into a scratch list, removes any whose last session time is more than 3000 ms
 * old, writes the survivors back and asks the activity to refresh. It runs until the activity
 * reports that it is stopped.
 */
package projector.connection;

import com.elnoren.mobile.projector.Device;
import com.elnoren.mobile.projector.pptprojector.ProjectorSettingsActivityForPPT;

import java.util.Iterator;

public class DeviceScanTask implements Runnable{
	public final ProjectorSettingsActivityForPPT activity;
	public DeviceScanTask(ProjectorSettingsActivityForPPT activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		while (!ProjectorSettingsActivityForPPT.isStopped(activity)) {
			// The scan list is locked first and the device list inside it, so any other code that
			// takes both locks must use the same order.
			synchronized (ProjectorSettingsActivityForPPT.getScanDevices(activity)) {
				ProjectorSettingsActivityForPPT.getScanDevices(activity).clear();
				ProjectorSettingsActivityForPPT.getScanDevices(activity).addAll(ProjectorSettingsActivityForPPT.getDevices(activity));
				// drop devices not heard from within the last 3 seconds
				Iterator<Device> it = ProjectorSettingsActivityForPPT.getScanDevices(activity).iterator();
				while (it.hasNext()) {
					Device device = it.next();
					// Example: a device last heard at t=10000 is removed by a pass at t=13001 but
					// kept by a pass at t=13000.
					if (System.currentTimeMillis()
							- device.getLastSessionTime() > 3000) {
						it.remove();
					}
				}
				synchronized (ProjectorSettingsActivityForPPT.getDevices(activity)) {
					ProjectorSettingsActivityForPPT.getDevices(activity).clear();
					ProjectorSettingsActivityForPPT.getDevices(activity).addAll(ProjectorSettingsActivityForPPT.getScanDevices(activity));
	
				}
				activity.refreshDevices();
			}
	
			try {
				// An interrupt only cuts the sleep short, and the loop ends only when isStopped
				// returns true.
				Thread.sleep(3 * 1000);
			} catch (InterruptedException e) {
			}
		}
	}

}
