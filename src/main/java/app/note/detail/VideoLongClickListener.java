/*
 * Shows the video menu on a long press, but only when the activity reports the menu as enabled.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.note.ui.VideoViewActivity;

/**
 * 视频长按事件监听
 */
public class VideoLongClickListener implements View.OnLongClickListener {
    public final VideoViewActivity activity;

    public VideoLongClickListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if(VideoViewActivity.isVideoMenuEnabled(activity)){
            activity.showVideoMenu();
        }
        // The long press is reported as handled even when the menu is disabled, so the view does
        // not also treat it as a click.
        return true;
    }
}
