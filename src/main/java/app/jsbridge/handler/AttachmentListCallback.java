/*
 * Gson type token for an ArrayList of Attachment that also keeps a reference to the
 * SendAffairHandler it belongs to.
 */
package app.jsbridge.handler;

import com.google.gson.reflect.TypeToken;

import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;

public class AttachmentListCallback extends TypeToken<ArrayList<Attachment>> {
    public final SendAffairHandler owner;

    public AttachmentListCallback(SendAffairHandler owner) {
        this.owner = owner;
    }
}
