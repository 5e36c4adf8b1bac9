/*
 * Click handler for CourseWeightActivity's title bar that dispatches on the clicked view's id.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.CourseWeightActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseWeightClickListener implements View.OnClickListener
{
  public final CourseWeightActivity activity;

  public CourseWeightClickListener(CourseWeightActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    int viewId = v.getId();
    // btnLeft goes back, btnRight saves the weights, and tvTitle switches to tab 1 and then
    // refreshes; any other id does nothing.
    if (viewId == R.id.btnLeft)
    {
      activity.onBackPressed();
    } else if (viewId == R.id.btnRight)
    {
      CourseWeightActivity.saveWeights(activity);
    } else if (viewId == R.id.tvTitle)
    {
      // The tab is set before refreshWeights, so the refresh runs with tab 1 already selected.
      CourseWeightActivity.setSelectedTab(activity, 1);
      CourseWeightActivity.refreshWeights(activity);
    }
    NBSActionInstrumentation.onClickEventExit();
  }
}
