/*
 * Collects Bluetooth discovery results for BluetoothSendActivity. Each found device is added to
 * the activity's devices list and replaces any entry with the same MAC address. When discovery
 * finishes, the receiver unregisters itself and posts message 2 so the handler shows the list.
 */
package app.transfer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DeviceFoundReceiver extends BroadcastReceiver {
    public final BluetoothSendActivity activity;

    public DeviceFoundReceiver(BluetoothSendActivity activity) {
        this.activity = activity;
    }

    // region BroadcastReceiver

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Log.v("BluetoothSendActivity", "find device:" + device.getName() + device.getAddress());

            // The list is created on the first found device if no earlier scan left one.
            if (BluetoothSendActivity.getDevices(activity) == null) {
                BluetoothSendActivity.setDevices(activity, new ArrayList<BluetoothDevice>());
            }

            // 先删除List里相同mac的设备(如果有)，然后再将设备加入List里（这样做有两个好处：1、设备名称会显示最新的;2、避免重复添加相同的设备）
            List<BluetoothDevice> tempList = new ArrayList<BluetoothDevice>();
            // Matches are gathered first and removed afterwards, because removing inside the
            // for-each loop would throw ConcurrentModificationException. Example: [A, B] plus a
            // new A' with A's address gives tempList [A], then [B], then [B, A'].
            for (BluetoothDevice first : BluetoothSendActivity.getDevices(activity)) {
                if (first.getAddress().equals(device.getAddress())) {
                    tempList.add(first);
                }
            }
            BluetoothSendActivity.getDevices(activity).removeAll(tempList);
            BluetoothSendActivity.getDevices(activity).add(device);

        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            Log.v("BluetoothSendActivity", "find device over!");

            // 搜索蓝牙设备结束的时候，更新列表
            activity.unregisterReceiver(this);
            BluetoothSendActivity.getHandler(activity).sendEmptyMessage(2);
        }
    }

    // endregion
}
