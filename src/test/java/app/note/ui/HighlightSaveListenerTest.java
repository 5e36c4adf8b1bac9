/*
 * Drives HighlightSaveListener.onClick on a PdfNoteView backed by a NoteStore2 file in a temporary
 * folder. The first test checks three things: the click turns the view's selection rectangle into
 * one highlight, the selection is cleared, and a fresh NoteStore2 over the same file reads the
 * highlight back for the page. The second test starts from a truncated notes file and checks that
 * its exact bytes still exist somewhere in the folder after the save.
 */
package app.note.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.RectF;

import app.reader.marks.data.NoteStore2;

import com.elnoren.reader.document.HighLightInfo;
import com.elnoren.reader.document.PageInfo;
import com.elnoren.reader.note.PdfNoteView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class HighlightSaveListenerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void clickStoresTheSelectionAsAHighlightOfTheCurrentPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PdfNoteView view = new PdfNoteView(context);
        File file = new File(tmp.getRoot(), "notes.xml");
        view.setNoteXmlParser(new NoteStore2(file));
        view.currentPage = new PageInfo(1, 3);
        PdfNoteView.setSelectRect(view, new RectF(10, 20, 110, 40));

        new HighlightSaveListener(view).onClick(view);

        assertEquals(1, PdfNoteView.getHighLights(view).size());
        assertNull(PdfNoteView.getSelectRect(view));
        List<HighLightInfo> stored = new ArrayList<HighLightInfo>();
        // A second store over the same file shows the highlight reached disk, not only the first
        // store's memory; the two page numbers are those of the PageInfo above, given in reverse
        // order.
        new NoteStore2(file).loadHighlights(stored, "3", "1");
        assertEquals(1, stored.size());
        // The stored box keeps the selection's left of 10 and bottom of 40, within 0.01.
        assertEquals(10f, stored.get(0).boxes[0].left, 0.01f);
        assertEquals(40f, stored.get(0).boxes[0].bottom, 0.01f);
    }

    @Test
    public void aNotesFileThatCannotBeReadIsNotSavedOver() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(tmp.getRoot(), "notes.xml");
        // cut short by a write that was interrupted
        String old = "<notes><page no=\"1\" type=\"3\" w=\"600\" h=\"800\"><note kind=\"0\" text=\"kept\"";
        java.nio.file.Files.write(file.toPath(), old.getBytes("UTF-8"));
        PdfNoteView view = new PdfNoteView(context);
        view.setNoteXmlParser(new NoteStore2(file));
        view.currentPage = new PageInfo(1, 3);
        PdfNoteView.setSelectRect(view, new RectF(10, 20, 110, 40));

        new HighlightSaveListener(view).onClick(view);

        boolean kept = false;
        // Any file in the folder may hold the old text, so the save may either move the unreadable
        // file aside under another name or leave it untouched.
        for (File f : tmp.getRoot().listFiles()) {
            kept |= new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8").equals(old);
        }
        assertTrue(kept);
    }
}
