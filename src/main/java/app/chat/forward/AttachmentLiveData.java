/*
 * Gson type token for an ArrayList of Attachment, holding a reference to the AttachmentActivity
 * that created it.
 */
package app.chat.forward;

import com.google.gson.reflect.TypeToken;

import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;

public class AttachmentLiveData extends TypeToken<ArrayList<Attachment>> {

    public final AttachmentActivity owner;

    public AttachmentLiveData(AttachmentActivity activity) {
        this.owner = activity;
    }
}
