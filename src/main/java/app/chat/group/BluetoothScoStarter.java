/*
 * Runnable that routes call audio to a Bluetooth headset. It sets the communication audio mode,
 * starts SCO, then turns SCO on, and only does this while the owning VoiceCallManager's receiver
 * is still registered.
 */
package app.chat.group;

import android.media.AudioManager;

import com.elnoren.mobile.chat.manager.VoiceCallManager;

public class BluetoothScoStarter implements Runnable {
    public final VoiceCallManager.BluetoothConnectionReceiver receiver;

    public BluetoothScoStarter(VoiceCallManager.BluetoothConnectionReceiver bluetoothConnectionReceiver) {
        receiver = bluetoothConnectionReceiver;
    }

    @Override
    public void run() {
        // Skipped after unregistration, so a delayed run cannot reroute audio once the call's
        // receiver has been torn down.
        if (!VoiceCallManager.isReceiverUnregistered(receiver.owner)) {
            receiver.owner.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            receiver.owner.audioManager.startBluetoothSco();
            receiver.owner.audioManager.setBluetoothScoOn(true);
        }
    }
}
