/*
 * Runs when the ijk player has prepared. It records the prepare time, sets play state 2, seeks to
 * 0, hides the loading view, shows the play icon and stores the video size, then resumes any saved
 * seek position. It then decides whether to start playback. With a zero size it starts only when
 * the state is 3. Otherwise it passes the sizes to the controller and starts if the state is 3, or
 * if nothing is playing and no position was saved. It does not start when the controller waits for
 * a resize and the saved size differs from the new one.
 */
package app.note.detail;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.ui.VideoViewActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPreparedListener2 implements IMediaPlayer.OnPreparedListener {
    public final VideoViewActivity activity;

    public VideoPreparedListener2(VideoViewActivity activity) {
        this.activity = activity;
    }

    public void onPrepared(IMediaPlayer player) {
        VideoViewActivity.setPrepareTime(activity, System.currentTimeMillis());
        VideoViewActivity.setPlayState(activity, 2);
        activity.seekTo(0);
        activity.updateProgress();
        VideoViewActivity.hideLoadingView(activity);
        VideoViewActivity.getPlayButton(activity).setImageResource(R.drawable.video_view_play);
        VideoViewActivity.setBuffering(activity, false);
        VideoViewActivity.setVideoWidth(activity, player.getVideoWidth());
        VideoViewActivity.setVideoHeight(activity, player.getVideoHeight());
        // A non-zero saved position is resumed, and that position also blocks the second start
        // condition below.
        int position = VideoViewActivity.getSeekPosition(activity);
        if (position != 0) {
            activity.resumeAt(position);
        }
        // A width or height of 0 skips the controller entirely.
        if (VideoViewActivity.getVideoWidth(activity) == 0 || VideoViewActivity.getVideoHeight(activity) == 0) {
            if (VideoViewActivity.getState(activity) == 3) {
                activity.start();
            }
        } else if (VideoViewActivity.getController(activity) != null) {
            VideoViewActivity.getController(activity).setVideoSize(VideoViewActivity.getVideoWidth(activity), VideoViewActivity.getVideoHeight(activity));
            VideoViewActivity.getController(activity).setScreenSize(VideoViewActivity.getScreenWidth(activity), VideoViewActivity.getScreenHeight(activity));
            // With a saved size of 640x360, a new size of 1280x720 and shouldWaitForResize true,
            // the method returns without starting. With a saved size equal to the new one, it goes
            // on to the start checks.
            if (VideoViewActivity.getController(activity).shouldWaitForResize()
                    && !(VideoViewActivity.getSavedWidth(activity) == VideoViewActivity.getVideoWidth(activity) && VideoViewActivity.getSavedHeight(activity) == VideoViewActivity.getVideoHeight(activity))) {
                return;
            }
            if (VideoViewActivity.getState(activity) == 3) {
                activity.start();
            } else if (!activity.isPlaying() && position == 0) {
                activity.start();
            }
        }
    }

}
