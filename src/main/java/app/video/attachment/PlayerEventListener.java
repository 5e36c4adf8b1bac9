/*
 * Handles player events for the attachment video activity. A failed play reloads the activity's
 * current video in SD clarity while the activity's retry count is below 3; otherwise a toast
 * reports the error. A retry event posts a runnable with a 500 ms delay. Screen touches go to the
 * activity's touch handler.
 */
package app.video.attachment;

import android.view.MotionEvent;

import app.common.util.ToastUtils2;
import app.video.listener.PlayerEventAdapter;

import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;

public class PlayerEventListener extends PlayerEventAdapter {

    public final AttachmentVideoActivity activity;

    public PlayerEventListener(AttachmentVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayFailed(String msg, Object... obj) {
        // The count is read from the activity and not changed here. With count 2 another reload
        // happens; at 3 the toast branch is taken.
        if (AttachmentVideoActivity.getRetryCount(this.activity) < 3) {
            // Clarity is set before setUp and startPlay, so the reload begins in SD.
            AttachmentVideoActivity.getVideoPlayer(this.activity).setDefaultClarity("SD");
            AttachmentVideoActivity.getVideoPlayer(this.activity).setUp(AttachmentVideoActivity.getCurrentVideo(this.activity),
                    false,
                    AttachmentVideoActivity.getCurrentVideo(this.activity).getName());
            AttachmentVideoActivity.getVideoPlayer(this.activity).startPlay();
        } else {
            ToastUtils2.showToast(this.activity, "视频播放线路存在错误");
        }
    }

    @Override
    public void onRetry(String msg, Object... obj) {
        AttachmentVideoActivity.getHandler(this.activity).postDelayed(new NoopRunnable(this), 500);
    }

    /**
     * Ignored events need no reaction.
     */
    @Override
    public void onEventIgnored(String msg, Object... obj) {

    }

    @Override
    public void onScreenTouched(MotionEvent e) {
        AttachmentVideoActivity.handleTouch(this.activity);
    }
}
