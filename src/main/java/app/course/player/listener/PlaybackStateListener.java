/*
 * Feeds player state back into the activity: readiness records the current play position, and
 * state changes are forwarded only while playback is wanted.
 */
package app.course.player.listener;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class PlaybackStateListener implements PlayerStateListener {

  public final CoursePlayerActivity activity;

  public PlaybackStateListener(CoursePlayerActivity activity) {
    this.activity = activity;
  }

  @Override public void onReady() {
    activity.currentPosition = CoursePlayerActivity.getVideoView(activity).getCurrentPositionWhenPlaying();
  }

  /**
   * Changes reported while playWhenReady is false never reach handlePlaybackState.
   */
  @Override public void onStateChanged(boolean playWhenReady, int playbackState) {
    if (playWhenReady) {
      CoursePlayerActivity.handlePlaybackState(activity, playbackState);
    }
  }
}
