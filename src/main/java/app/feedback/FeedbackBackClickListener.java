/*
 * Handles the feedback screen's back button by passing the click to the activity's own back
 * handling.
 */
package app.feedback;

import android.view.View;

import com.elnoren.mobile.feedback.FeedbackActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 意见反馈回退按钮点击事件监听器
 */
@NBSInstrumented
public class FeedbackBackClickListener implements View.OnClickListener {

  public final FeedbackActivity activity;

  public FeedbackBackClickListener(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    // 返回
    activity.onBackPressed();
    NBSActionInstrumentation.onClickEventExit();
  }
}
