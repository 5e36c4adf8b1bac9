package app.voice;

import android.media.MediaPlayer;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VoiceController controller;

    public PlaybackCompletionListener(VoiceController controller) {
        this.controller = controller;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // The end of playback goes through pausePlayback, just like a pause.
        controller.pausePlayback();
    }

}
