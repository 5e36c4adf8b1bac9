/*
 * Forwards clicks to CreateNoticeActivity2.handleCreateClick for the held activity, bracketed by
 * NBSActionInstrumentation enter and exit calls.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented public class CreateClickListener
    implements android.view.View.OnClickListener {
  public final CreateNoticeActivity2 activity;

  public CreateClickListener(CreateNoticeActivity2 activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    // The handler runs between enter and exit, so the instrumentation spans just this click's
    // work.
    NBSActionInstrumentation.onClickEventEnter(v, this);
    CreateNoticeActivity2.handleCreateClick(activity);
    NBSActionInstrumentation.onClickEventExit();
  }
}
