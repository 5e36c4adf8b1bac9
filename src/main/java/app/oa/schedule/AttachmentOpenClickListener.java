/*
 * Click listener that hands the activity and attachment captured at construction to
 * ScheduleNavigator.openChatForAttachment, the same call AttachmentClickListener2 makes, wrapped
 * in NBS click instrumentation.
 */
package app.oa.schedule;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.mobileoa.schedule.ScheduleDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AttachmentOpenClickListener implements View.OnClickListener {
  public final ScheduleDetailActivity activity;
  
  public final Attachment attachment;
  
  public AttachmentOpenClickListener(ScheduleDetailActivity activity, Attachment attachment) {
    this.activity = activity;
    this.attachment = attachment;
  }
  
  @Override
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    // This runs between the enter and exit calls, and exit is not in a finally block, so an
    // exception thrown here skips onClickEventExit.
    ScheduleNavigator.openChatForAttachment(this.activity, this.attachment);
    NBSActionInstrumentation.onClickEventExit();
  }
}
