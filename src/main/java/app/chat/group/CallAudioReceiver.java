/*
 * Handles system broadcasts for a VoiceCallManager. A headset plug event moves ringtone audio
 * between earpiece and speaker. A new outgoing phone call ends the in-app call through
 * VoiceCallManager.endCallFromOutside.
 */
package app.chat.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elnoren.mobile.chat.manager.VoiceCallManager;

// 耳机或者其他事件
public class CallAudioReceiver extends BroadcastReceiver {
    public final VoiceCallManager manager;

    public CallAudioReceiver(VoiceCallManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case Intent.ACTION_HEADSET_PLUG:
                // Routing changes only while the ringtone is playing; when no ringtone plays, plug
                // events change nothing.
                if (manager.ringtonePlayer != null && manager.ringtonePlayer.isPlaying()) {
                    // A missing "state" extra reads as 0, so it is treated as an unplug and turns
                    // the speaker on; values other than 0 and 1 change nothing.
                    int state = intent.getIntExtra("state", 0);
                    if (state == 1) {//插上
                        manager.audioManager.setSpeakerphoneOn(false);
                    } else if (state == 0) {
                        manager.audioManager.setSpeakerphoneOn(true);
                    }
                }
                break;
            case Intent.ACTION_NEW_OUTGOING_CALL:
                VoiceCallManager.endCallFromOutside(manager);
                break;
        }
    }
}
