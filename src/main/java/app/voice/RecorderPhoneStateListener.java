/*
 * Call-state listener for a VoiceRecorder3 that pauses it when a call rings or is picked up. When
 * getState() is 1, recording is paused; when it is 3, the recorder's player is paused; any other
 * state is left alone.
 */
package app.voice;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class RecorderPhoneStateListener extends PhoneStateListener {
    private final VoiceRecorder3 recorder;

    public RecorderPhoneStateListener(VoiceRecorder3 recorder) {
        super();
        this.recorder = recorder;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            // Hanging up does nothing, so a paused recording or playback is not resumed
            // automatically.
            case TelephonyManager.CALL_STATE_IDLE:
                // 电话挂断
                break;
            // No break here: ringing falls through and is handled exactly like an answered call.
            case TelephonyManager.CALL_STATE_RINGING:
                // 电话响起
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (recorder.getState() == 1) {
                    recorder.pauseRecording(false);
                } else if (recorder.getState() == 3) {
                    VoiceRecorder3.getPlayerOf(recorder).pause();
                }
                break;
        }
    }
}
