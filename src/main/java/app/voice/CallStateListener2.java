/*
 * Stops an active VoiceRecorder2 recording when the phone starts ringing or a call goes off-hook,
 * and ignores idle and other call states. A recording counts as active only when VoiceRecorder2's
 * record state is 1.
 */
package app.voice;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallStateListener2 extends PhoneStateListener {
    public final VoiceRecorder2 owner;

    public CallStateListener2(VoiceRecorder2 recorder) {
        owner = recorder;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        // Ringing and off-hook share one branch, so both an incoming call and an answered or
        // outgoing call end the recording.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                return;
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (VoiceRecorder2.getRecordStateOf(owner) == 1) {
                    owner.stopRecording();
                    return;
                }
                return;
            default:
        }
    }
}
