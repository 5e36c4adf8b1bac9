/*
 * Runs on the main thread after a scan match: records the device address so later scan results for
 * it are skipped, then passes the device to the manager's listener if one is set.
 */
package app.readsubject;

import android.bluetooth.BluetoothDevice;

import com.elnoren.mobile.webapp.LakalaBandManager;

public class DeviceFoundTask implements Runnable {

    private final LeScanListener owner;
    private final BluetoothDevice device;

    public DeviceFoundTask(LeScanListener owner, BluetoothDevice device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void run() {
        LakalaBandManager.getDeviceAddresses(owner.manager).add(device.getAddress());
        if (LakalaBandManager.getListener(owner.manager) != null) {
            LakalaBandManager.getListener(owner.manager).onDeviceFound(device);
        }
    }
}
