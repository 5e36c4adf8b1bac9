/*
 * Applies a player size change to the video activity. Size and sample aspect ratio are read from
 * the player rather than from the callback arguments. They are stored on the activity and applied
 * to the render view once both dimensions are non-zero.
 */
package app.note.detail;

import com.elnoren.mobile.note.ui.VideoViewActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoSizeListener2 implements IMediaPlayer.OnVideoSizeChangedListener {

    public final VideoViewActivity activity;

    public VideoSizeListener2(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        VideoViewActivity.setVideoWidth(activity, iMediaPlayer.getVideoWidth());
        VideoViewActivity.setVideoHeight(activity, iMediaPlayer.getVideoHeight());
        VideoViewActivity.setVideoSarNum(activity, iMediaPlayer.getVideoSarNum());
        VideoViewActivity.setVideoSarDen(activity, iMediaPlayer.getVideoSarDen());
        // With a zero width or height nothing is applied to the render view, though the stored
        // values still update.
        if (VideoViewActivity.getVideoWidth(activity) != 0 &&
                VideoViewActivity.getVideoHeight(activity) != 0) {
            if (VideoViewActivity.getRenderView(activity) != null) {
                VideoViewActivity.getRenderView(activity).setVideoSize(
                        VideoViewActivity.getVideoWidth(activity),
                        VideoViewActivity.getVideoHeight(activity)
                );
                // The sample aspect ratio goes over as numerator and denominator; 1 and 1 mean
                // square pixels.
                VideoViewActivity.getRenderView(activity).setVideoSampleAspectRatio(
                        VideoViewActivity.getVideoSarNum(activity),
                        VideoViewActivity.getVideoSarDen(activity)
                );
            }
            VideoViewActivity.getRenderView(activity).requestLayout();
        }
    }
}
