/*
 * Click handler for an attachment's delete control in MissionExpandableAdapter: on click it
 * fetches the adapter's listener and, if one is set, reports onDelete with the attachment captured
 * at construction.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AttachmentClickListener2 implements View.OnClickListener
{
  public final MissionExpandableAdapter owner;

  public final Attachment attachment;

  public AttachmentClickListener2(MissionExpandableAdapter owner, Attachment attachment)
  {
    this.owner = owner;
    this.attachment = attachment;
  }

  @Override
  public void onClick(View v)
  {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    // The listener is looked up at click time, so one set or cleared after construction still
    // counts; with none set the click does nothing.
    if (MissionExpandableAdapter.getListener(owner) != null)
    {
      MissionExpandableAdapter.getListener(owner).onDelete(attachment);
    }
    NBSActionInstrumentation.onClickEventExit();
  }
}
