/*
 * Reacts to the in-video test view: moving on clears the overlay and resumes the video, and a
 * wrong answer is submitted together with the course's class id.
 */
package app.course.player.listener;

import app.common.util.StringUtils3;

import com.elnoren.mobile.player.course.CoursePlayerActivity;
import com.elnoren.mobile.player.course.VideoTestView;
import com.elnoren.mobile.player.course.model.TestItem;

import java.util.List;

public class VideoTestListener implements VideoTestView.CallBackListener {

  public final CoursePlayerActivity activity;

  public VideoTestListener(CoursePlayerActivity activity) {
    this.activity = activity;
  }

  @Override public void onNextClicked() {
    // Removing the overlay views first hides the test before playback continues.
    CoursePlayerActivity.getVideoView(activity).getUpperView().removeAllViews();
    CoursePlayerActivity.resumePlay(activity);
  }

  @Override public void onWrongAnswer(TestItem testItem, List<String> userAnswers) {
    // Only the role string student submits answers; any other role returns without a request.
    if (!StringUtils3.isEqual("student", CoursePlayerActivity.getUserRole(activity))) {
      return;
    }
    CoursePlayerActivity.getViewModel(activity)
        .submitTestAnswer(activity.getApplicationContext(), testItem, userAnswers,
            CoursePlayerActivity.getCourseVideo(activity).getClazzId());
  }
}
