/*
 * Reacts to Bluetooth band connection events by reading the manager's current command and deciding
 * whether to report a result or go on to send it. A successful connect reports success directly
 * for three command values; for any other value it sends the pending command with its data, so
 * connecting comes before sending. Connect failures and reconnect outcomes are reported through
 * the manager with result 1 or 0. A disconnect reconnects to the stored device unless the current
 * command is 65535.
 */
package app.readsubject;

import com.elnoren.mobile.webapp.LakalaBandManager;
import com.landicorp.android.band.interfaces.BandBtStateListener;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class BandStateListener implements BandBtStateListener {

    private final LakalaBandManager manager;

    public BandStateListener(LakalaBandManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnectBandSucc() {
        if (LakalaBandManager.getCmd(manager).cmd == 65535
                ||
                LakalaBandManager.getCmd(manager).cmd == 65280 || LakalaBandManager.getCmd(manager).cmd == 40966
        ) {
            // For 40966 the listener gets a JSON message with cmd, result 1 and restart 1 instead
            // of the plain notifyResult report, and nothing is sent if no listener is set.
            if (LakalaBandManager.getCmd(manager).cmd == 40966) {
                if (LakalaBandManager.getListener(manager) != null) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("cmd", LakalaBandManager.getCmd(manager).cmd);
                        json.put("result", 1);
                        json.put("restart", 1);
                        LakalaBandManager.getListener(manager).onMessage(NBSJSONObjectInstrumentation.toString(json));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                LakalaBandManager.notifyResult(manager, LakalaBandManager.getCmd(manager).cmd, 1);
            }
        } else {
            LakalaBandManager.sendCmdOf(manager, LakalaBandManager.getCmd(manager).cmd, LakalaBandManager.getCmd(manager).data);
        }
    }

    @Override
    public void onConnectBandFail() {
        LakalaBandManager.notifyResult(manager, LakalaBandManager.getCmd(manager).cmd, 0);
    }

    @Override
    public void onBTSwitchOff() {

    }

    @Override
    public void onBandDisconnect() {

        // With 65535 as the current command, a disconnect is reported as success for it; otherwise
        // the band is reconnected if device info exists.
        if (LakalaBandManager.getCmd(manager).cmd != 65535) {
            if (LakalaBandManager.isDeviceInfoNull(manager, LakalaBandManager.getDeviceInfo(manager))) {
                return;
            }

            LakalaBandManager.connectBandOf(manager, LakalaBandManager.getDeviceInfo(manager).getIdentifier());
        } else {
            LakalaBandManager.notifyResult(manager, 65535, 1);
        }
    }

    @Override
    public void onBandReconnectSucc() {
        LakalaBandManager.notifyResult(manager, LakalaBandManager.getCmd(manager).cmd, 1);
    }

    @Override
    public void onBandReconnectFail() {
        LakalaBandManager.notifyResult(manager, LakalaBandManager.getCmd(manager).cmd, 0);
    }
}
