/*
 * Loads subtitle text into the player when a subtitle result arrives.
 */
package app.course.player.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.player.course.CoursePlayerActivity;
import com.fanzhou.loader.Result;

public class SubtitleObserver implements Observer<Result> {

  public final CoursePlayerActivity activity;

  public SubtitleObserver(CoursePlayerActivity activity) {
    this.activity = activity;
  }

  @Override public void onChanged(@Nullable Result result) {
    if (result == null) {
      return;
    }
    // Only status 1 counts as success; the data is cast to String, matching the local path the
    // subtitle download flow posts, and nothing happens while the video view is not set up.
    if (result.getStatus() == 1 && CoursePlayerActivity.getVideoView(activity) != null) {
      CoursePlayerActivity.getVideoView(activity).setSubtitle((String) result.getData());
    }
  }
}
