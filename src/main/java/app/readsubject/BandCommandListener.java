/*
 * Bridges command callbacks back into the band manager, forwarding each result string unchanged to
 * the manager's listener if one is registered.
 */
package app.readsubject;

import com.elnoren.mobile.webapp.LakalaBandManager;
import com.elnoren.mobile.webapp.RunCmdHandler;

public class BandCommandListener implements RunCmdHandler.OnCmdListener {

    private final LakalaBandManager manager;

    public BandCommandListener(LakalaBandManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(String result) {
        if (LakalaBandManager.getListener(manager) != null) {
            LakalaBandManager.getListener(manager).onMessage(result);
        }
    }

    @Override
    public void onDisconnect() {
        // Reconnects using the stored device's identifier; when the manager reports no device
        // info, the disconnect is ignored.
        if (!LakalaBandManager.isDeviceInfoNull(manager, LakalaBandManager.getDeviceInfo(manager))) {
            LakalaBandManager.connectBandOf(manager, LakalaBandManager.getDeviceInfo(manager).getIdentifier());
        }
    }

}
