/*
 * Player errors are routed to the controller's pausePlayback.
 */
package app.voice;

import android.media.MediaPlayer;

public class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

    public final VoiceRecorder controller;

    public PlaybackErrorListener(VoiceRecorder controller) {
        this.controller = controller;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        controller.pausePlayback();
        // Returning false marks the error as unhandled, so MediaPlayer then also calls its
        // completion listener.
        return false;
    }

}
