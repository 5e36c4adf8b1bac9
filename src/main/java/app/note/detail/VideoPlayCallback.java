/*
 * Playback interceptor for the video screen. Local files play at once, and download handling
 * returns false. Remote play is retried every 2 seconds until the retry count passes 20.
 */
package app.note.detail;

import app.note.video.VideoPlayerManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.ui.VideoViewActivity;

import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;

public class VideoPlayCallback implements VideoPlayerManager.PlaybackInterceptor {
    public final VideoViewActivity activity;

    public VideoPlayCallback(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleLocalPlay(String localPath, AttVideo video) {
        VideoViewActivity.setVideoPath(activity, localPath);
        // The path must be set before startPlay so that playback uses the local file.
        activity.startPlay();
        return true;
    }

    @Override
    public boolean handleDownload(AttVideo video) {
        return false;
    }

    @Override
    public boolean handlePlay(AttVideo video) {
        // A destroyed activity returns false without changing the retry count.
        if (ImageLoader.isDestroyed(activity)) {
            return false;
        } else {
            // The count rises before the check. Calls 1 through 20 each schedule a retry, and call
            // 21 shows the load-failure toast and returns false.
            VideoViewActivity.increaseRetryCount(activity);
            if (VideoViewActivity.getRetryCount(activity) > 20) {
                ToastUtils2.showResMessage(activity, R.string.video_load_fail);
                return false;
            } else {
                // The retry is posted on the activity's handler after 2000 ms, with a runnable
                // holding this callback and the video.
                VideoViewActivity.getHandler(activity).postDelayed(new PlayVideoRunnable(this, video), 2000L);
                return true;
            }
        }
    }
}
