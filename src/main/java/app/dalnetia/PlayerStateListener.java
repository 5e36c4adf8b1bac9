/*
 * Starts SubjectAudioPlayer's queue each time playback starts and does nothing when playback
 * stops.
 */
package app.dalnetia;

import app.audio.player.PlayerCallback;

public class PlayerStateListener implements PlayerCallback {
    public final SubjectAudioPlayer owner;

    public PlayerStateListener(SubjectAudioPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onPlayStart() {
        SubjectAudioPlayer.startQueue(owner);
    }

    @Override
    public void onPlayStop() {
    }
}
