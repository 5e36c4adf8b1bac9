/*
 * Reacts to player state changes by updating the SubjectAudioPlayer's current attachment and then
 * notifying its registered callbacks.
 */
package app.attachment.ui;

import android.content.Context;

import app.audio.player.AudioPlaybackManager;
import app.audio.player.PlayerInitListener;
import app.live.callback.VoidCallback;

import com.elnoren.mobile.attachment.Attachment;

import java.util.Set;

public class AppStateListener implements PlayerInitListener {
    public final SubjectAudioPlayer manager;

    public AppStateListener(SubjectAudioPlayer manager) {
        this.manager = manager;
    }

    @Override
    public void onInit(Context context, int state) {
        // The state is stored before either branch runs, so the new value is already set when
        // callbacks are invoked.
        SubjectAudioPlayer.setCurrentIndex(manager, state);
        // States other than 1 and 2 notify callbacks first and only then clear the current
        // attachment.
        if (state != 1 && state != 2) {
            for (VoidCallback callback : SubjectAudioPlayer.getCallbacks(manager)) {
                if (callback != null) {
                    callback.onComplete();
                }
            }
            SubjectAudioPlayer.setCurrentAttachment(manager, null);
        } else {
            int index = AudioPlaybackManager.getInstance().getIndex();
            // The player's index is range-checked against the list: with three attachments, index
            // 2 selects the third, while 3 or -1 keeps the previous current attachment.
            if (index >= 0 && SubjectAudioPlayer.getAttachments(manager) != null && index < SubjectAudioPlayer.getAttachments(manager).size()) {
                SubjectAudioPlayer.setCurrentAttachment(manager, SubjectAudioPlayer.getAttachments(manager).get(index));
            }
            for (VoidCallback callback : SubjectAudioPlayer.getCallbacks(manager)) {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        }
    }
}
