/*
 * Seeds BookNoteDao's table with two note rows of book b1, one for file 3 and one for file 4. It
 * then opens file 3 in a BookView. Only the file-3 note may be loaded, and it must show as a
 * single range from content 0, offset 2, to offset 4.
 */
package app.reader.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentValues;

import com.elnoren.reader.view.BookDocument;
import com.elnoren.reader.view.BookInfo;
import com.elnoren.reader.view.BookNoteDao;
import com.elnoren.reader.view.BookView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BookNoteLoaderTest {

    @Test
    public void openingAFileMarksTheRangesOfItsNotes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BookNoteDao dao = new BookNoteDao(activity);
        ContentValues row = new ContentValues();
        row.put("bookId", "b1");
        row.put("fileId", 3);
        row.put("bContentId", 0);
        row.put("bOffset", 2);
        row.put("eContentId", 1);
        row.put("eOffset", 4);
        dao.getWritableDatabase().insert(BookNoteDao.TABLE, null, row);
        // A note of another file of the book is not shown.
        row.put("fileId", 4);
        // The same ContentValues object is reused with only fileId changed, so the two rows differ
        // solely by file and only the file filter can tell them apart.
        dao.getWritableDatabase().insert(BookNoteDao.TABLE, null, row);

        BookView view = new BookView(activity);
        // join() waits until open has finished loading the notes, so the getters below are not
        // read mid-load.
        view.open(new BookInfo("b1"), new BookDocument(3, Arrays.asList("first content", "second")), dao).join();

        assertEquals(1, view.getBookNotes().size());
        assertEquals(1, view.getShownRanges().size());
        // Each shown range is a start and end pair. Index 0 is the start, taken from the row's
        // bContentId and bOffset, and index 1 is the end. The end's contentId of 1 is not checked.
        assertEquals(0, view.getShownRanges().get(0)[0].contentId);
        assertEquals(2, view.getShownRanges().get(0)[0].offset);
        assertEquals(4, view.getShownRanges().get(0)[1].offset);
    }
}
