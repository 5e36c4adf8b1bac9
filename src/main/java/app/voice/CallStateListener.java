/*
 * Phone-state listener that pauses the controller when the phone rings or goes off-hook. The
 * controller's state decides whether a recording or a playback is paused, and the idle state is
 * ignored.
 */
package app.voice;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallStateListener extends PhoneStateListener {

    public final VoiceRecorder controller;

    public CallStateListener(VoiceRecorder controller) {
        this.controller = controller;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // The base class call runs before the state is examined.
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                break;
            // Off-hook falls through into the ringing case, so both states take the same branch.
            case TelephonyManager.CALL_STATE_OFFHOOK:
            case TelephonyManager.CALL_STATE_RINGING:
                // If recording, pause it
                if (VoiceRecorder.getStateOf(controller) == 1) {
                    controller.pauseRecording();
                }
                // if playing, pause it
                else if (VoiceRecorder.getStateOf(controller) == 3) {
                    VoiceRecorder.getPlayerOf(controller).pause();
                }
                break;
        }
    }

}
