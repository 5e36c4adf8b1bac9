/*
 * Responds to audio focus changes on behalf of the playback service. A transient or permanent loss
 * pauses the service's media player, but only when a player exists and is playing at that moment.
 * A duckable loss leaves playback running. The player is looked up through the service's static
 * accessor on each check.
 */
package app.audio.player;

import android.media.AudioManager;

import com.elnoren.mobile.audioplayer.AudioPlayerService;

public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    //service
    public final AudioPlayerService service;

    public AudioFocusListener(AudioPlayerService service) {
        this.service = service;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus values with no case here, such as regaining focus, are ignored, so playback is not
        // resumed automatically.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Keep playing, nothing is changed here
                if (AudioPlayerService.getMediaPlayer(service) != null) {
                    AudioPlayerService.getMediaPlayer(service).isPlaying();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time: pause
                if (AudioPlayerService.getMediaPlayer(service) != null) {
                    if (AudioPlayerService.getMediaPlayer(service).isPlaying()) {
                        AudioPlayerService.pausePlayback(service);
                    }
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time: pause
                if (AudioPlayerService.getMediaPlayer(service) != null) {
                    if (AudioPlayerService.getMediaPlayer(service).isPlaying()) {
                        AudioPlayerService.pausePlayback(service);
                    }
                }
                break;
        }
    }
}
