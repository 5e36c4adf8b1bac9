/*
 * Share menu action on the video screen: it hides the menu first, then starts sharing through the
 * activity's static shareVideo helper.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.note.ui.VideoViewActivity;

public class VideoShareClickListener implements View.OnClickListener {
    public final VideoViewActivity activity;

    public VideoShareClickListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideMenu();
        VideoViewActivity.shareVideo(activity);
    }
}
