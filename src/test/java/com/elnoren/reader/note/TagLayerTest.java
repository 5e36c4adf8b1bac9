/*
 * Wires a TagLayer to a NoteContainer backed by a NoteStore2 that holds one page with one note.
 * delete() should remove that note element from the XML document and move the layer from the
 * container's active list to its recycled list.
 */
package com.elnoren.reader.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.reader.marks.data.NoteStore2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TagLayerTest {

    @Test
    public void deleteRemovesTheNoteFromItsPageAndRecyclesTheLayer() {
        Context context = RuntimeEnvironment.getApplication();
        // The assertions read the store's in-memory document and root, not the file.
        NoteStore2 store = new NoteStore2(new File(context.getFilesDir(), "tag_notes.xml"));
        Element page = store.document.createElement("page");
        Element note = store.document.createElement("note");
        page.appendChild(note);
        // One page element with a single note under the root, so a note count of zero afterwards
        // shows that this note was removed.
        store.root.appendChild(page);

        NoteContainer container = new NoteContainer(context);
        container.setNoteStore(store);
        TagLayer layer = new TagLayer(context);
        layer.noteContainer = container;
        layer.noteElement = note;
        // The layer has to be in activeNotes beforehand, so that the size check shows delete took
        // it out.
        container.activeNotes.add(layer);

        layer.delete();

        assertEquals(0, store.root.getElementsByTagName("note").getLength());
        assertEquals(0, container.activeNotes.size());
        assertTrue(container.recycledNotes.contains(layer));
    }
}
