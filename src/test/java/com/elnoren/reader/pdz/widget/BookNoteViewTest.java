/*
 * Inflates BookNoteView from its layout and hands it first one note, then an empty list. The empty
 * view should hide and then show again, and onItemClick should pass the tapped note to the
 * listener's onNoteClick.
 */
package com.elnoren.reader.pdz.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;

import com.elnoren.reader.R;
import com.elnoren.reader.pdz.bean.BookNote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookNoteViewTest {

    @Test
    public void showsTheNotesOrTheEmptyViewAndReportsATappedNote() {
        // Inflated without a parent, so the returned view is the layout's root, which must be a
        // BookNoteView for the cast to hold.
        BookNoteView view = (BookNoteView) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.lib_reader_pdz_view_book_note, null);
        // A one-slot array, so the anonymous listener can record the note; a captured local must
        // be effectively final.
        final BookNote[] tapped = new BookNote[1];
        view.setListener(new BookMenuView.NoteListener() {
            @Override
            public void onNoteClick(BookNote note) {
                tapped[0] = note;
            }

            @Override
            public void onNoteDelete(BookNote note) {
            }
        });
        BookNote note = new BookNote();
        // Only this note's identity is checked later; its page type and page number are not
        // asserted.
        note.setPageType(6);
        note.setPageNo(12);
        List<BookNote> notes = new ArrayList<>();
        notes.add(note);

        view.setNotes(notes);
        assertEquals(View.GONE, view.emptyView.getVisibility());
        assertEquals(1, view.adapter.getItemCount());

        // Calls the item-click handler directly with position 0, without any layout or touch.
        view.onItemClick(view.recyclerView, 0);
        assertSame(note, tapped[0]);

        // An empty list brings the empty view back, so setNotes toggles it in both directions.
        view.setNotes(Collections.<BookNote>emptyList());
        assertEquals(View.VISIBLE, view.emptyView.getVisibility());
    }
}
