/*
 * Pauses the playback service's player when the phone starts ringing or a call goes off-hook, as
 * long as a player exists; a return to idle changes nothing, so playback stays paused after the
 * call.
 */
package app.audio.player;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.elnoren.mobile.audioplayer.AudioPlayerService;

public class CallStateListener extends PhoneStateListener {
    //service
    public final AudioPlayerService service;

    public CallStateListener(AudioPlayerService service) {
        super();
        this.service = service;
    }
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                break;
            // Off-hook falls through to the ringing case, so both share the same pause.
            case TelephonyManager.CALL_STATE_OFFHOOK:
            case TelephonyManager.CALL_STATE_RINGING:
                if (AudioPlayerService.getMediaPlayer(service) != null) {
                    AudioPlayerService.pausePlayback(service);
                }
                break;
        }
    }
}
