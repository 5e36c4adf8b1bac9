/*
 * Watches the phone's call state for a VoiceCallManager. Only CALL_STATE_RINGING acts: a ringing
 * phone call ends the in-app call through VoiceCallManager.endCallFromOutside, while idle and
 * off-hook states are left alone.
 */
package app.chat.group;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.elnoren.mobile.chat.manager.VoiceCallManager;

public class CallStateListener extends PhoneStateListener {
    public final VoiceCallManager manager;

    public CallStateListener(VoiceCallManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                VoiceCallManager.endCallFromOutside(manager);
                break;
        }
    }
}
