/*
 * Runs when the service's MediaPlayer finishes preparing. If the manager singleton is not in
 * STATE_PLAYING, the player is paused and not marked prepared. Otherwise the service is marked
 * prepared, the player moves to the requested start, and playback starts.
 */
package app.audio.player;

import android.media.MediaPlayer;
import android.util.Log;

import com.elnoren.mobile.audioplayer.AudioPlayerService;

public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioPlayerService service;

    public PlayerPreparedListener(AudioPlayerService service) {
        this.service = service;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d("PLAYER_DEBUG", "onPrepared");
        if (AudioPlaybackManager.getInstance().getPlayState() != AudioPlaybackManager.STATE_PLAYING) {
            // Not in the playing state: keep the player paused
            AudioPlayerService.getMediaPlayer(service).pause();
            return;
        }

        AudioPlayerService.setPrepared(service, true);
        // A negative start position, as playIndex passes when no provider is set, means no seek. A
        // start equal to the duration becomes 0, so 180000 with duration 180000 restarts at the
        // beginning. The seek happens only when the current position differs.
        if (AudioPlayerService.getStartPosition(service) >= 0) {
            int currentPos = mp.getCurrentPosition();
            if (AudioPlayerService.getStartPosition(service) == AudioPlayerService.getMediaPlayer(service).getDuration()) {
                AudioPlayerService.setStartPosition(service, 0);
            }
            if (currentPos != AudioPlayerService.getStartPosition(service)) {
                AudioPlayerService.getMediaPlayer(service).seekTo(AudioPlayerService.getStartPosition(service));
            }
        }
        AudioPlayerService.startPlayer(service);
    }
}
