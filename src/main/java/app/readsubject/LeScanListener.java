/*
 * Filters Bluetooth LE scan results for the band manager: a device is reported only when its
 * address is not yet recorded and its name starts with the manager's bind name.
 */
package app.readsubject;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.elnoren.mobile.webapp.LakalaBandManager;

public class LeScanListener implements BluetoothAdapter.LeScanCallback {

    public final LakalaBandManager manager;

    public LeScanListener(LakalaBandManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, int i, byte[] bytes) {
        if (!LakalaBandManager.getDeviceAddresses(manager).contains(device.getAddress())) { // 已经匹配过则不再判断
            Log.e("LakalaBandManager", "Find one Le device = " + device.getAddress() + "  name = " + device.getName());
            // Devices with no name are dropped, and an empty bind name matches nothing rather than
            // every device.
            if (device.getName() != null && !TextUtils.isEmpty(LakalaBandManager.getBindName(manager)) &&
                    device.getName().startsWith(LakalaBandManager.getBindName(manager))) {
                // The matching device is handed to the main thread, where its address is recorded
                // and the listener notified.
                new Handler(Looper.getMainLooper()).post(new DeviceFoundTask(this, device));
            }
        }

    }
}
