/*
 * Plays a video from a local file once its path is known: the map supplies the path and an
 * encryption flag, which is stored on the activity before the player is set up.
 */
package app.course.player.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

import java.util.Map;

public class VideoPathObserver implements Observer<Map<String, Object>> {

  public final CoursePlayerActivity activity;

  public VideoPathObserver(CoursePlayerActivity activity) {
    this.activity = activity;
  }

  @Override public void onChanged(@Nullable Map<String, Object> stringObjectMap) {
    if (CoursePlayerActivity.getVideoView(activity).getTvClarity() != null) {
      CoursePlayerActivity.getVideoView(activity).getTvClarity().setVisibility(View.GONE);
    }

    // The map must hold a String under videoPath and a Boolean under isEncrypt, since the flag is
    // unboxed.
    String videoPath = (String) stringObjectMap.get("videoPath");
    boolean isEncrypt = (boolean) stringObjectMap.get("isEncrypt");
    CoursePlayerActivity.setEncrypt(activity, isEncrypt);
    String videoUrl = "file://" + videoPath;
    CoursePlayerActivity.getVideoView(activity).setUp(videoUrl, false,
        CoursePlayerActivity.getCourseVideo(activity).getTitle());
    // The seek position has to be set before startPlay so playback begins there instead of at the
    // start.
    CoursePlayerActivity.getVideoView(activity).setSeekOnStart(CoursePlayerActivity.getSeekPosition(activity));
    CoursePlayerActivity.getVideoView(activity).startPlay();
  }
}
