/*
 * When the media player finishes, sets the service's stored progress to the track's full duration
 * and notifies progress observers. It then reports the end of playback to the playback state
 * listener, if one is registered.
 */
package app.audio.player;

import android.media.MediaPlayer;

import com.elnoren.mobile.audioplayer.AudioPlayerService;

public class CompletionListener implements MediaPlayer.OnCompletionListener {
    //service
    public final AudioPlayerService service;

    public CompletionListener(AudioPlayerService service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        int duration = 0;
        if (AudioPlayerService.getMediaPlayer(service) != null) {
            duration = AudioPlayerService.getMediaPlayer(service).getDuration();
        }
        // A duration of 0 (no player) or less leaves progress untouched; for example, 180000 ms
        // sets progress to 180000 before notifying.
        if (duration > 0) {
            // move the progress to the end
            AudioPlayerService.setProgress(service, duration);
            AudioPlayerService.notifyProgress(service);
        }

        PlaybackStateListener playbackStateListener = AudioPlayerService.getPlaybackStateListener(service);
        if (playbackStateListener != null) {
            playbackStateListener.onPlaybackEnd();
        }
    }
}
