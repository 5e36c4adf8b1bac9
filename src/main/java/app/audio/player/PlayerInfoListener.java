/*
 * Info listener that returns false for every MediaPlayer info event, so no event is ever reported
 * as handled.
 */
package app.audio.player;

import android.media.MediaPlayer;

import com.elnoren.mobile.audioplayer.AudioPlayerService;

public class PlayerInfoListener implements MediaPlayer.OnInfoListener {
    public final AudioPlayerService service;

    public PlayerInfoListener(AudioPlayerService service) {
        this.service = service;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
