/*
 * Routes a click on the back view to the activity's own back handling, so the button acts like the
 * system back key.
 */
package app.course.player.listener;

import android.view.View;

import com.elnoren.mobile.player.course.CoursePlayerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackClickListener implements View.OnClickListener {

  public final CoursePlayerActivity activity;

  public BackClickListener(CoursePlayerActivity activity) {
    this.activity = activity;
  }

  /**
   * The enter and exit instrumentation calls bracket the real action; keep onBackPressed between
   * them so the click is recorded as one event.
   */
  @Override public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    activity.onBackPressed();
    NBSActionInstrumentation.onClickEventExit();
  }
}
