package app.voice;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallStateListener extends PhoneStateListener {

    public final VoiceController controller;

    public CallStateListener(VoiceController controller) {
        this.controller = controller;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        // Idle does nothing, so nothing resumes automatically after a call.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
            case TelephonyManager.CALL_STATE_RINGING:
                // If recording, pause it
                if (VoiceController.getStateOf(controller) == 1) {
                    controller.pauseRecording();
                }
                // if playing, pause it
                else if (VoiceController.getStateOf(controller) == 3) {
                    VoiceController.getPlayerOf(controller).pause();
                }
                break;
        }
    }

}
