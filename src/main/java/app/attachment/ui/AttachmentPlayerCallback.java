/*
 * Forwards the player's start event to SubjectAudioPlayer.playAudioList; the stop event has an
 * empty handler.
 */
package app.attachment.ui;

import app.audio.player.PlayerCallback;

public class AttachmentPlayerCallback implements PlayerCallback {
    public final SubjectAudioPlayer manager;

    public AttachmentPlayerCallback(SubjectAudioPlayer manager) {
        this.manager = manager;
    }

    @Override
    public void onPlayStart() {
        SubjectAudioPlayer.playAudioList(manager);
    }

    @Override
    public void onPlayStop() {

    }
}
