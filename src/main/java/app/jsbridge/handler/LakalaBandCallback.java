/*
 * Receives events from the band manager and relays them to the page and to the owner's optional
 * listener, doing nothing once the owner's activity is gone or finishing. Messages and command
 * results are posted to the owner's Handler as runnables, while found devices are sent to the page
 * directly as JSON.
 */
package app.jsbridge.handler;

import android.bluetooth.BluetoothDevice;

import app.base.util.StringUtils;

import com.elnoren.mobile.webapp.LakalaBandManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class LakalaBandCallback implements LakalaBandManager.CommandListener {

    public final LakalaBandHandler owner;

    public LakalaBandCallback(LakalaBandHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(String message) {
        if (!StringUtils.isBlank(message) && owner.activity != null
                && !owner.activity.isFinishing()) {
            // The page update is posted, but the owner's listener is called right away on the
            // current thread, so it may run before the posted runnable.
            LakalaBandHandler.getHandler(owner).post(new LakalaBandSendRunnable(this, message));
            if (LakalaBandHandler.getCallback(owner) != null) {
                LakalaBandHandler.getCallback(owner).onBandMessage(message);
            }
        }
    }

    @Override
    public void onCmdResult(int cmdCode, int result) {
        if (owner.activity != null && !owner.activity.isFinishing()) {
            LakalaBandHandler.getHandler(owner).post(new LakalaBandResultRunnable(this, cmdCode, result));
        }
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {
        // A null device name makes put drop the name key. Any failure building the payload is
        // printed, and the owner's listener is still notified.
        if (device != null && owner.activity != null && !owner.activity.isFinishing()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cmd", 65281);
                jsonObject.put("name", device.getName());
                jsonObject.put("address", device.getAddress());
                owner.triggerJs("CLINE_WIDH_LAKALA_BAND", NBSJSONObjectInstrumentation.toString(jsonObject));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (LakalaBandHandler.getCallback(owner) != null) {
                LakalaBandHandler.getCallback(owner).onDeviceFound(device);
            }
        }
    }
}
