/*
 * Checks how notebook rows mark the selected one. Before any selected cid is set, the first row
 * shows the selected icon and no arrow, and the other row shows the arrow. After setSelectedCid
 * the mark moves to the row with that cid.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.widget.NoteBookItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoteBookAdapterTest {

    @Test
    public void theRowOfTheSelectedCidIsMarkedAndNoCidMeansTheRoot() {
        List<NoteBook> books = new ArrayList<>();
        books.add(book(""));
        books.add(book("nb1"));
        // The adapter is built on the application context over the two notebooks.
        NoteBookAdapter adapter = new NoteBookAdapter(RuntimeEnvironment.getApplication(), books);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // Each row is built with no convertView and cast to NoteBookItem so its icon fields can be
        // read.
        NoteBookItem root = (NoteBookItem) adapter.getView(0, null, parent);
        NoteBookItem other = (NoteBookItem) adapter.getView(1, null, parent);
        assertEquals(View.VISIBLE, root.selectedIcon.getVisibility());
        assertEquals(View.GONE, root.arrowIcon.getVisibility());
        assertEquals(View.GONE, other.selectedIcon.getVisibility());
        assertEquals(View.VISIBLE, other.arrowIcon.getVisibility());

        // The rows built above go back in as convertView, so the adapter must reset both icons on
        // reused rows, not only on new ones.
        adapter.setSelectedCid("nb1");
        assertEquals(View.GONE, ((NoteBookItem) adapter.getView(0, root, parent)).selectedIcon.getVisibility());
        assertEquals(View.VISIBLE, ((NoteBookItem) adapter.getView(1, other, parent)).selectedIcon.getVisibility());
    }

    /**
     * Builds a notebook whose name is "n" followed by its cid.
     */
    private static NoteBook book(String cid) {
        NoteBook book = new NoteBook();
        book.setCid(cid);
        book.setName("n" + cid);
        return book;
    }
}
