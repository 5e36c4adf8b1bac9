/*
 * Click handler for the course preparation screen's buttons. The back button triggers the
 * activity's back action and the quote button starts quoting the course. Clicks on any other view
 * id fall through and do nothing, but still pass through the instrumentation enter/exit pair.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CoursePreparationListActivity;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CoursePreparationClickListener implements View.OnClickListener {
  public final CoursePreparationListActivity activity;

  public CoursePreparationClickListener(CoursePreparationListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    int id = v.getId();
    if (id == R.id.btnLeft) {
      activity.onBackPressed();
    } else if (id == R.id.btn_quote) {
      CoursePreparationListActivity.quoteCourse(activity);
    }
    NBSActionInstrumentation.onClickEventExit();
  }
}
