/*
 * Gson type token that captures ArrayList<Attachment> as a generic type for deserializing
 * attachment lists, holding the NoteBookLoader given at construction.
 */
package app.jsbridge.handler;

import com.google.gson.reflect.TypeToken;

import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;

/**
 * 附件列表的泛型类型
 */
public class AttachmentLoadTask extends TypeToken<ArrayList<Attachment>> {
    public final NoteBookLoader owner;

    public AttachmentLoadTask(NoteBookLoader owner) {
        this.owner = owner;
    }
}
