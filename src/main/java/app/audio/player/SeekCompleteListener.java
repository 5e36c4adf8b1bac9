package app.audio.player;

import android.media.MediaPlayer;

import com.elnoren.mobile.audioplayer.AudioPlayerService;

/**
 * Resumes playback after a seek when the service was playing before it.
 */
public class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    //service
    public final AudioPlayerService service;

    public SeekCompleteListener(AudioPlayerService service) {
        this.service = service;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (service.wasPlaying()) {
            // If we were playing, when we reach a new position, start playing.
            service.startPlayback();
        } else {
            // Otherwise report the current play state.
            AudioPlayerService.updatePlayState(service, true, AudioPlayerService.isPlayWhenReady(service));
        }
    }
}
