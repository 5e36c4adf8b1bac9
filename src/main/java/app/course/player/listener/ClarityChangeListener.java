/*
 * Applies a line or clarity choice made in the selection view to the running player.
 */
package app.course.player.listener;

import com.elnoren.misavio.aphone.ui.video.VideoLineBean;
import com.elnoren.mobile.player.course.CoursePlayerActivity;
import com.elnoren.mobile.player.course.LineAndClarityView;

public class ClarityChangeListener implements LineAndClarityView.OnChangeVideoLineListener {

  public final CoursePlayerActivity activity;

  public ClarityChangeListener(CoursePlayerActivity activity) {
    this.activity = activity;
  }

  @Override public void onVideoLineChanged(VideoLineBean vlb) {
    // The player first switches to the source the activity resolves for the chosen line, and only
    // then is the clarity label set to that line's px text.
    CoursePlayerActivity.getVideoView(activity).switchLine(CoursePlayerActivity.getLineSource(activity, vlb));
    CoursePlayerActivity.getVideoView(activity).getTvClarity().setText(vlb.getPx());
  }
}
