/*
 * Turns picked file paths into Attachment entries on the edit screen's attachment list. It then
 * refreshes the attachment count label and the list adapter.
 */
package app.email.listener;

import com.elnoren.email.activity.EditEmailActivity;
import com.elnoren.email.bean.Attachment;

import app.email.common.AttachmentSaver;
import app.email.common.CollectionUtils;
import app.email.picker.callback.AttachmentPickListener;

public class AttachmentPickCallback implements AttachmentPickListener {
    public final EditEmailActivity activity;
    
    public AttachmentPickCallback(EditEmailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void addAttachments(String[] filePaths) {
        // Each path becomes one appended attachment named after its file name, and a path picked
        // twice is added twice. An empty array adds nothing but still refreshes the views.
        for (String filePath : filePaths) {
            Attachment attachment = new Attachment();
            attachment.setFilePath(filePath);
            attachment.setFileName(AttachmentSaver.getFileName(filePath));
            EditEmailActivity.getAttachments(activity).add(attachment);
        }
        // The label shows the size of the whole list, earlier attachments included, or an empty
        // string when the list is empty; three existing attachments plus two picked shows 5.
        EditEmailActivity.getAttachmentCountView(activity).setText(CollectionUtils.isEmpty(EditEmailActivity.getAttachments(activity)) ?
            "" : String.valueOf(EditEmailActivity.getAttachments(activity).size()));
        EditEmailActivity.getAttachmentAdapter(activity).notifyDataSetChanged();
    }
}
