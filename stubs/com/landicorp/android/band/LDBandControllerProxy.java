// Stand-in for the Landi (Lakala) smart band SDK (com.landicorp): LDBandControllerProxy (SDK not served by any registry).
package com.landicorp.android.band;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.landicorp.android.band.interfaces.BandBtStateListener;

/**
 * Connects to the band over Bluetooth. The band's protocol is the vendor's and not present here:
 * a connect reports Bluetooth off, or failure.
 */
public class LDBandControllerProxy {

    private final Context context;
    private boolean connected;

    public LDBandControllerProxy(Context context) {
        this.context = context;
    }

    public void connectBand(String address, BandBtStateListener listener) {
        connected = false;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            listener.onBTSwitchOff();
        } else {
            listener.onConnectBandFail();
        }
    }

    public boolean isDeviceConnect() {
        return connected;
    }

    public void disconnectBand() {
        connected = false;
    }
}
