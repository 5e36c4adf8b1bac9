// Stand-in for the Landi (Lakala) smart band SDK (com.landicorp): BandBtStateListener (SDK not served by any registry).
package com.landicorp.android.band.interfaces;

/** Told how the Bluetooth link to the band goes. */
public interface BandBtStateListener {

    void onConnectBandSucc();

    void onConnectBandFail();

    void onBTSwitchOff();

    void onBandDisconnect();

    void onBandReconnectSucc();

    void onBandReconnectFail();
}
