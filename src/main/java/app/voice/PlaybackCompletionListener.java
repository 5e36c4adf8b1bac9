/*
 * Reaching the end of playback is routed to the controller's pausePlayback, the same call the
 * error listener makes.
 */
package app.voice;

import android.media.MediaPlayer;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VoiceRecorder controller;

    public PlaybackCompletionListener(VoiceRecorder controller) {
        this.controller = controller;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        controller.pausePlayback();
    }

}
