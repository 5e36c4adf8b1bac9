/*
 * Logs player errors and pauses playback, both for media player error codes and for exceptions.
 */
package app.audio.player;

import com.elnoren.library.log.CLog;

public class PlayerErrorHandler implements PlayerErrorListener {

    public final AudioPlaybackManager player;

    public PlayerErrorHandler(AudioPlaybackManager player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(int error, int extra) {
        CLog.log("onErrorWithMediaPlayer what : " + error + " extra : " + extra);
        player.pause();
        return false;
    }

    @Override
    public void onException(Exception e) {
        // A null exception logs an empty message instead of throwing.
        CLog.log("onError : " + (e != null ? e.getMessage() : ""));
        player.pause();
    }
}
