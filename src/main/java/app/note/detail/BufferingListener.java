/*
 * Forwards each buffering update from the media player to the compress activity, passing the
 * player's reported value through unchanged as the buffer progress.
 */
package app.note.detail;

import com.elnoren.mobile.note.ui.CompressActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class BufferingListener implements IMediaPlayer.OnBufferingUpdateListener {
    public final CompressActivity activity;

    public BufferingListener(CompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
        CompressActivity.setBufferProgress(activity, i);
    }
}
