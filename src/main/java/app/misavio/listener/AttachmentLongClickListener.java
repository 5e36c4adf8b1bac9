/*
 * Long-press handler for an attachment row that lets MissionExpandableAdapter's listener decide
 * whether the press is a delete request.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;

public class AttachmentLongClickListener implements View.OnLongClickListener
{
  public final MissionExpandableAdapter owner;

  public final Attachment attachment;

  public AttachmentLongClickListener(MissionExpandableAdapter owner, Attachment attachment)
  {
    this.owner = owner;
    this.attachment = attachment;
  }

  @Override
  public boolean onLongClick(View v)
  {
    // With no listener the press returns false, so it is not consumed and normal long-press
    // handling continues.
    if (MissionExpandableAdapter.getListener(owner) != null)
    {
      return MissionExpandableAdapter.getListener(owner).onDeleteRequested(attachment);
    }
    return false;
  }
}
