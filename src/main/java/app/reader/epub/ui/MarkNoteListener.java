/*
 * Notified when a single mark note changes or when a whole list of notes changes.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.MarkNote;

import java.util.List;

public interface MarkNoteListener {
    void onMarkNoteChanged(MarkNote note);
    void onMarkNotesChanged(List<MarkNote> notes);
}
