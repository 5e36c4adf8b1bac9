/*
 * Handles three kinds of broadcast for the receiving service: a control intent carrying an op code
 * and an ssid, Bluetooth adapter state changes, and Wi-Fi state or network changes. A control op
 * is matched by ssid against the service's open sessions and applied on a BookSendTask thread.
 * Adapter and Wi-Fi events start, stop or reschedule the service's listeners.
 */
package app.transfer;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;

import com.elnoren.booktransfer.AcceptFileService;

public class AcceptControlReceiver extends BroadcastReceiver {
    // region Fields

    public final AcceptFileService acceptFileService;

    // endregion

    // region Constructors

    public AcceptControlReceiver(AcceptFileService acceptFileService) {
        this.acceptFileService = acceptFileService;
    }

    // endregion

    // region BroadcastReceiver

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("AcceptFileService", "action:" + action);
        if ("com.elnoren.acceptcontrol".equals(action)) {
            Bundle bundle = intent.getExtras();
            // A missing op comes back as -1, which BookSendTask ignores because it only acts on
            // 11.
            int op = bundle.getInt("op", -1);

            String ssid = bundle.getString("ssid");
            ReceiveSession fnf = AcceptFileService.findConnectionFor(acceptFileService, ssid);

            // An ssid with no matching session starts no thread, so the request has no effect.
            if (fnf != null) {
                (new Thread(new BookSendTask(this, op, fnf))).start();
            }
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            BluetoothAdapter btAdapter = AcceptFileService.getBluetoothAdapter(acceptFileService);
            // Turning-on and turning-off states match neither branch, so only the settled ON and
            // OFF states start or stop Bluetooth listening.
            int state = btAdapter.getState();
            if (state == BluetoothAdapter.STATE_ON) {
                AcceptFileService.startBluetoothFor(acceptFileService);
            } else if (state == BluetoothAdapter.STATE_OFF) {
                AcceptFileService.stopBluetoothFor(acceptFileService);
            }
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action) || WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            // Both Wi-Fi actions lead to the same check; while Wi-Fi is not connected nothing is
            // scheduled.
            if (AcceptFileService.isWifiConnectedFor(acceptFileService)) {
                AcceptFileService.scheduleReconnectFor(acceptFileService);
            }
        }
    }

    // endregion
}
