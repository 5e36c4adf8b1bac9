/*
 * Copies an editor's content into a Note in memory and stamps the update time. Storing the note is
 * left to the caller. One shared instance is handed out through getInstance.
 */
package app.core.mobile.note.task;

import android.content.Context;

import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.note.Note;

/**
 * Writes what the rich text editor holds (title, text, attachments and the editor data itself)
 * into the note, before the note editor stores it.
 */
public class NoteSaver {

    /**
     * Created on the first getInstance call and kept afterwards; later calls ignore the context
     * they pass.
     */
    public static NoteSaver instance;

    public final Context context;

    public NoteSaver(Context context) {
        // Only the application context is kept, so the shared instance never holds on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two first calls on different threads cannot build two instances.
     */
    public static synchronized NoteSaver getInstance(Context context) {
        if (instance == null) {
            instance = new NoteSaver(context);
        }
        return instance;
    }

    /**
     * The editor data takes the note's cid as its id, so the stored editor content belongs to the
     * note; the update time becomes now.
     */
    public void save(Note note, EditorData editor) {
        // A null note or null editor leaves everything untouched, including the editor's id.
        if (note == null || editor == null) {
            return;
        }
        editor.setId(note.getCid());
        note.setTitle(editor.getTitle());
        note.setContent(editor.getNoteContent());
        // A null attachment list keeps whatever attachments the note already had instead of
        // clearing them.
        if (editor.getAttachmentList() != null) {
            note.setAttachment(editor.getAttachmentList());
        }
        note.setEditorData(editor);
        note.setUpdateTime(System.currentTimeMillis());
    }
}
