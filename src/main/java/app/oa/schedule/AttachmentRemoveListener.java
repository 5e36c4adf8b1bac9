/*
 * Remove callback for an attachment view that drops the removed attachment from the activity's
 * attachments and clears the activity's attachmentData string.
 */
package app.oa.schedule;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.mobileoa.schedule.ScheduleDetailActivity;

public class AttachmentRemoveListener implements AttachmentViewLayout.OnRemoveListener {
  public final ScheduleDetailActivity activity;
  
  public AttachmentRemoveListener(ScheduleDetailActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onRemove(Attachment attachment) {
    // The string is reset to empty before the removal, whichever attachment was removed.
    this.activity.attachmentData = "";
    this.activity.attachments.remove(attachment);
  }
}
