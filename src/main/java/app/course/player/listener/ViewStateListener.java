/*
 * Control-click callback for the course player. onControlClick receives the clicked control and a
 * show flag, and returns without acting on either.
 */
package app.course.player.listener;

import android.view.View;

import app.core.videoplayer.view.listener.ControlClickCallback;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class ViewStateListener implements ControlClickCallback {
    public final CoursePlayerActivity activity;

    public ViewStateListener(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onControlClick(View control, boolean show) {

    }
}
