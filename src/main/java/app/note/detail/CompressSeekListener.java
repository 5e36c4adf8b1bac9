/*
 * When the player finishes a seek, stores the current wall-clock time in milliseconds as the
 * activity's last seek time through its static setter.
 */
package app.note.detail;

import com.elnoren.mobile.note.ui.CompressActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CompressSeekListener implements IMediaPlayer.OnSeekCompleteListener {
    public final CompressActivity activity;

    public CompressSeekListener(CompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeekComplete(IMediaPlayer player) {
        CompressActivity.setLastSeekTime(activity, System.currentTimeMillis());
    }
}
