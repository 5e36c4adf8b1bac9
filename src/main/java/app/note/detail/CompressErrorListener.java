/*
 * Media player error listener for CompressActivity: on any error it sets both the compress state
 * and the player state to -1 and returns true, reporting the error as handled.
 */
package app.note.detail;

import com.elnoren.mobile.note.ui.CompressActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CompressErrorListener implements IMediaPlayer.OnErrorListener {

    public final CompressActivity activity;

    public CompressErrorListener(CompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        CompressActivity.setCompressState(activity, -1);
        CompressActivity.setPlayerState(activity, -1);
        return true;
    }


}
