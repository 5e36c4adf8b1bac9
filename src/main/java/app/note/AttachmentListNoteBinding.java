/*
 * Gson type token for ArrayList<Attachment> that also carries the Note it was created for, kept in
 * the public final field note.
 */
package app.note;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.Note;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class AttachmentListNoteBinding extends TypeToken<ArrayList<Attachment>> {

    public final Note note;

    public AttachmentListNoteBinding(Note note) {
        this.note = note;
    }
}
