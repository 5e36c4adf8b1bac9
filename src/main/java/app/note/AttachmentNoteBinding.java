/*
 * Gson type token for a single Attachment that also carries the Note it belongs to in the final
 * field note.
 */
package app.note;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.Note;
import com.google.gson.reflect.TypeToken;

public class AttachmentNoteBinding extends TypeToken<Attachment> {
    public final Note note;

    public AttachmentNoteBinding(Note note) {
        this.note = note;
    }
}
