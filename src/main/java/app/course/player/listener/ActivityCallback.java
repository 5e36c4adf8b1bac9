/*
 * Turns a confirm dialog's answer into player action: confirming resumes playback through the
 * activity's continuePlay, and cancelling closes the activity.
 */
package app.course.player.listener;

import app.core.ui.callback.ConfirmListener;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class ActivityCallback implements ConfirmListener {

  public final CoursePlayerActivity activity;

  public ActivityCallback(CoursePlayerActivity activity) {
    this.activity = activity;
  }

  @Override public void onConfirm() {
    CoursePlayerActivity.continuePlay(activity);
  }

  @Override public void onCancel() {
    activity.finish();
  }
}
