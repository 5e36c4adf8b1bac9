/*
 * Receives a broadcast and hands it, with its intent, to a HomeKeyReceiverRunnable posted on the
 * activity's handler.
 */
package app.course.player.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class CourseReceiver extends BroadcastReceiver {

  public final CoursePlayerActivity activity;

  public CourseReceiver(CoursePlayerActivity activity) {
    this.activity = activity;
  }

  @Override public void onReceive(Context context, Intent intent) {
    // Posting queues the handling as a handler message, so it runs after onReceive returns rather
    // than inside it.
    CoursePlayerActivity.getHandler(activity).post(new HomeKeyReceiverRunnable(this, intent));
  }
}
