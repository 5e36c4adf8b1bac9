/*
 * Holds the state a pdf page's note layer shares with the code that places notes: the page's
 * on-screen top-left point and size, the book offset, and the lists of shown and recycled note
 * views. noteManager stays null until setNoteStore creates it; the NoteManager then forwards note
 * moves and deletions to the NoteStore2, resolving the page element each change belongs to.
 */
package com.elnoren.reader.note;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.reader.marks.data.NoteStore2;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer over a pdf page that holds its tag notes: where the page sits on screen (its top-left
 * point, its size, the book's offset) and the notes shown on it, with the recycled ones kept for
 * reuse. Note moves and deletions go to the page's note file through its note manager.
 */
public class NoteContainer extends RelativeLayout {

    public NoteManager noteManager;
    public final List<TagLayer> activeNotes = new ArrayList<>();
    public final List<TagLayer> recycledNotes = new ArrayList<>();
    public boolean scrolled;
    public float bookOffsetX;
    public final PointF pageLTPoint = new PointF();
    public float curBookWidth;
    public float curBookHeight;

    public NoteContainer(Context context) {
        super(context);
    }

    public NoteContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The notes are kept in this note file. */
    public void setNoteStore(NoteStore2 store) {
        // Each call replaces the manager, so later changes go to the new store.
        this.noteManager = new NoteManager(store);
    }

    /** Where the page shows now: its top-left point and its size at the current scale. */
    public void setPageBounds(float left, float top, float width, float height) {
        // The point is updated in place, so the object returned by getPageLTPoint always shows the
        // current bounds.
        pageLTPoint.set(left, top);
        curBookWidth = width;
        curBookHeight = height;
    }

    public void setBookOffsetX(float bookOffsetX) {
        this.bookOffsetX = bookOffsetX;
    }

    public float getBookOffsetX() {
        return bookOffsetX;
    }

    public PointF getPageLTPoint() {
        return pageLTPoint;
    }

    public float getCurBookWidth() {
        return curBookWidth;
    }

    public float getCurBookHeight() {
        return curBookHeight;
    }

    /**
     * Writes the notes' changes to the note file. A null page means the page element the note
     * stands in.
     */
    public static class NoteManager {
        public final NoteStore2 store;

        public NoteManager(NoteStore2 store) {
            this.store = store;
        }

        /** The note moved: its top-left point on the page at scale 1 is saved. */
        public void updateNote(Element page, TagLayer note, PointF pageLTPoint) {
            store.updateNotePosition(pageOf(page, note), note.noteElement, pageLTPoint.x, pageLTPoint.y);
        }

        public void deleteNote(Element page, TagLayer note) {
            store.deleteNote(pageOf(page, note), note.noteElement);
        }

        private static Element pageOf(Element page, TagLayer note) {
            // A given page wins; with no page, the note element's parent is used when it is an
            // element, e.g. a note element nested in its page element, and otherwise null is
            // passed on.
            if (page != null || note.noteElement == null) {
                return page;
            }
            Node parent = note.noteElement.getParentNode();
            return parent instanceof Element ? (Element) parent : null;
        }
    }
}
