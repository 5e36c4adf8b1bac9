/*
 * Click listener that makes the activity's inputView focusable, gives it focus and asks the
 * activity to show the soft keyboard for it, inside NBS click instrumentation.
 */
package app.oa.schedule;

import android.view.View;

import com.elnoren.mobile.mobileoa.schedule.ScheduleDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FocusClickListener implements View.OnClickListener {
  public final ScheduleDetailActivity activity;
  
  public FocusClickListener(ScheduleDetailActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    // Both focus flags are set first because requestFocus does nothing on a view that cannot take
    // focus. showSoftInput comes last so the keyboard targets the view that now has focus.
    this.activity.inputView.setFocusable(true);
    this.activity.inputView.setFocusableInTouchMode(true);
    this.activity.inputView.requestFocus();
    this.activity.showSoftInput(this.activity.inputView);
    NBSActionInstrumentation.onClickEventExit();
  }
}
