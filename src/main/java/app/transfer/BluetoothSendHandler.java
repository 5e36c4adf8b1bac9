/*
 * Turns message codes posted from other threads and receivers into UI steps on
 * BluetoothSendActivity, such as the code 2 that DeviceFoundReceiver sends when discovery ends.
 */
package app.transfer;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.cover.base.ResourceUtil;

public class BluetoothSendHandler extends Handler {
    public final BluetoothSendActivity activity;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates it, so
     * handleMessage runs on that thread.
     */
    public BluetoothSendHandler(BluetoothSendActivity activity) {
        this.activity = activity;
    }

    // region Handler

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2: // 发现蓝牙设备
                BluetoothSendActivity.showDeviceList(activity);
                break;
            case 4: // 停止搜索蓝牙
                BluetoothSendActivity.stopDiscovery(activity);
                break;
            case 3: // 与服务端链接
                // The connect task runs on a new thread, and the activity finishes at once without
                // waiting for its result.
                new Thread(BluetoothSendActivity.getConnectTask(activity)).start();
                activity.finish();
                break;
            case 1:
                // Code 1 hides the searching tip and shows the not-found status text.
                BluetoothSendActivity.getTipLayout(activity).setVisibility(View.INVISIBLE);
                BluetoothSendActivity.getStatusText(activity).setText(ResourceUtil.getResId(BluetoothSendActivity.getContext(activity), "string", "bluetooth_dev_not_found"));
                break;
            case 5:
                Toast.makeText(
                        activity,
                        ResourceUtil.getResId(BluetoothSendActivity.getContext(activity), "string", "bluetooth_connect_fail"),
                        Toast.LENGTH_LONG
                ).show();
                Log.d("BluetoothSendActivity", "show Toast!");
                // Case 5 then falls into default, which only breaks.
                activity.finish();
            default:
                break;
        }
    }

    // endregion
}
