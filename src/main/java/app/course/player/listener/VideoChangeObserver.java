/*
 * Starts playback of a newly chosen course video: it stores the video on the activity, prepares
 * the view, sets whether the seek bar may move ahead, sets the resume point, starts, then records
 * the view through the view model.
 */
package app.course.player.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.player.course.CoursePlayerActivity;
import com.elnoren.mobile.player.course.model.CourseVideo;

public class VideoChangeObserver implements Observer<CourseVideo> {

  public final CoursePlayerActivity activity;

  public VideoChangeObserver(CoursePlayerActivity activity) {
    this.activity = activity;
  }

  @Override public void onChanged(@Nullable CourseVideo video) {
    // Must come first: setupVideo and every getCourseVideo call below read the video stored here.
    CoursePlayerActivity.setCourseVideo(activity, video);

    CoursePlayerActivity.setupVideo(activity);

    // whether could drag the playbar
    CoursePlayerActivity.getVideoView(activity).setCanTraceAfter(CoursePlayerActivity.getCourseVideo(activity).isFastforward());

    // 取片头偏移与已播放进度中的较大者
    int live = CoursePlayerActivity.getCourseVideo(activity).getHeadOffset() * 1000;
    // Example: headOffset 30 gives live 30000; a saved progress of 45000 wins and is passed on,
    // while a saved 10000 would leave 30000.
    int db = CoursePlayerActivity.getViewModel(activity)
        .getSavedProgress(activity.getApplicationContext(), CoursePlayerActivity.getCourseVideo(activity));
    if (live < db) {
      live = db;
    }
    CoursePlayerActivity.getVideoView(activity).setLastPlayedProgressMax(live);
    CoursePlayerActivity.startVideo(activity);
    CoursePlayerActivity.getViewModel(activity)
        .saveVideoRecord(activity.getApplicationContext(), video, 1);
  }
}
