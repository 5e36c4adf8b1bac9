/*
 * Wraps a list of attachments. The constructor stores the given list reference without copying, so
 * later changes to that list show through getAttachments.
 */
package app.live.model;

import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;

public class AttachmentList2
{
    public ArrayList<Attachment> attachments;


    public AttachmentList2(ArrayList<Attachment> attachments)
    {
        this.attachments = attachments;
    }


    public ArrayList<Attachment> getAttachments()
    {
        return attachments;
    }
}
