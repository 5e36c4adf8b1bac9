package app.chat.forward;

import b.o.a.c.a_2;

import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;

/**
 * Holds the attachment list for the given activity.
 */
public class AttachmentLiveData extends a_2<ArrayList<Attachment>> {

    public final AttachmentActivity owner;

    public AttachmentLiveData(AttachmentActivity activity) {
        this.owner = activity;
    }
}
