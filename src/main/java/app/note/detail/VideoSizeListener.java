/*
 * Keeps the compress screen's stored video size and sample aspect ratio in step with the player,
 * and pushes them to the video view with a new layout pass.
 */
package app.note.detail;

import com.elnoren.mobile.note.ui.CompressActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {
    public final CompressActivity activity;

    public VideoSizeListener(CompressActivity compressActivity) {
        this.activity = compressActivity;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i2, int i3, int i4) {
        // The values are read back from the player rather than taken from the callback arguments.
        CompressActivity.setVideoWidth(this.activity, iMediaPlayer.getVideoWidth());
        CompressActivity.setVideoHeight(this.activity, iMediaPlayer.getVideoHeight());
        CompressActivity.setSarNum(this.activity, iMediaPlayer.getVideoSarNum());
        CompressActivity.setSarDen(this.activity, iMediaPlayer.getVideoSarDen());
        // A zero width or height is still stored, but the view is updated only when both are
        // non-zero and the view exists.
        if (CompressActivity.getVideoWidth(this.activity) != 0 && CompressActivity.getVideoHeight(this.activity) != 0) {
            if (CompressActivity.getVideoView(this.activity) != null) {
                CompressActivity.getVideoView(this.activity).setVideoSize(CompressActivity.getVideoWidth(this.activity), CompressActivity.getVideoHeight(this.activity));
                CompressActivity.getVideoView(this.activity).setVideoSampleAspectRatio(CompressActivity.getSarNum(this.activity), CompressActivity.getSarDen(this.activity));
                // requestLayout makes the view measure itself again with the new size.
                CompressActivity.getVideoView(this.activity).requestLayout();
            }
        }
    }
}
