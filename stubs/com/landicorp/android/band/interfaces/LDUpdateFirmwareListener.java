// Stand-in for the Landi (Lakala) smart band SDK (com.landicorp): LDUpdateFirmwareListener (SDK not served by any registry).
package com.landicorp.android.band.interfaces;

/** Told how a firmware update of the band goes. */
public interface LDUpdateFirmwareListener {

    void updateComplete();

    void updateError(int errorCode);

    void updateProgress(int progress);
}
