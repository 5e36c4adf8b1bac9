/*
 * Click listener that passes a tap to ScheduleNavigator.openChatForAttachment, using the activity
 * and attachment fixed at construction, with the NBS click instrumentation calls around it.
 */
package app.oa.schedule;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.mobileoa.schedule.ScheduleDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AttachmentClickListener2 implements View.OnClickListener {
  public final ScheduleDetailActivity activity;
  
  public final Attachment attachment;
  
  public AttachmentClickListener2(ScheduleDetailActivity activity, Attachment attachment) {
    this.activity = activity;
    this.attachment = attachment;
  }
  
  @Override
  public void onClick(View view) {
    // The enter and exit calls bracket the forwarded work, so any new click logic belongs between
    // them to fall inside the recorded click.
    NBSActionInstrumentation.onClickEventEnter(view, this);
    ScheduleNavigator.openChatForAttachment(this.activity, this.attachment);
    NBSActionInstrumentation.onClickEventExit();
  }
}
