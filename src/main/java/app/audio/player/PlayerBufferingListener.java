/*
 * Relays each buffering update from the media player to the service's playback state listener as a
 * percentage plus a duration. The duration is sent as 0 until the service reports the player
 * prepared. With no listener registered, the update is dropped.
 */
package app.audio.player;

import android.media.MediaPlayer;

import com.elnoren.mobile.audioplayer.AudioPlayerService;

public class PlayerBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    //service
    public final AudioPlayerService service;

    public PlayerBufferingListener(AudioPlayerService service) {
        this.service = service;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        PlaybackStateListener playbackStateListener = AudioPlayerService.getPlaybackStateListener(service);
        if (playbackStateListener != null) {
            // Duration is only reported once the player is prepared
            playbackStateListener.onProgress(percent,
                    AudioPlayerService.isPrepared(service) ? mp.getDuration() : 0);
        }
    }
}
