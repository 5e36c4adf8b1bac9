/*
 * Play menu action on the video screen: it hides the menu first, then starts playback through the
 * activity's static playVideo helper.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.note.ui.VideoViewActivity;

public class VideoPlayClickListener implements View.OnClickListener {
    public final VideoViewActivity activity;

    public VideoPlayClickListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideMenu();
        VideoViewActivity.playVideo(activity);
    }
}
