/*
 * Exercises NoteDao from EpubDatabase. A PageMark is inserted, found by book and file id, and not
 * found for another file. It is then deleted by book and uuid and is gone from the per-user query.
 */
package epub.room.mark;

import static org.junit.Assert.assertEquals;

import com.elnoren.reader.epub.db.EpubDatabase;
import com.elnoren.reader.epub.mark.PageMark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class MarkDatabaseTest {

    @Test
    public void aNoteIsStoredReadByChapterAndDeleted() throws Exception {
        // The DAO is taken on the test thread, but every query runs on the single worker below.
        final NoteDao dao = EpubDatabase.getInstance(RuntimeEnvironment.getApplication()).noteDao();
        // Room refuses queries on the main thread, as the reader's tasks do not make them there.
        List<Integer> counts = Executors.newSingleThreadExecutor().submit(new Callable<List<Integer>>() {
            @Override
            public List<Integer> call() {
                PageMark mark = new PageMark();
                mark.setUuid("u1");
                mark.setBookId("b1");
                mark.setPuid("p1");
                mark.setContent("a line");
                mark.setFileId(3);
                dao.insert(mark);
                List<PageMark> inFile = dao.getNotesByFile("b1", 3);
                assertEquals("a line", inFile.get(0).getContent());
                int inOtherFile = dao.getNotesByFile("b1", 4).size();
                int deleted = dao.deleteByBookIdAndUuid("b1", "u1");
                // If the assertion above fails inside call, get() rethrows it wrapped in an
                // ExecutionException, so the test still fails.
                return java.util.Arrays.asList(inFile.size(), inOtherFile, deleted, dao.getNotesByUser("b1", "p1").size());
            }
        }).get();

        // Expected results: one note in file 3, none in file 4, one row deleted, and none left for
        // user p1.
        assertEquals(java.util.Arrays.asList(1, 0, 1, 0), counts);
    }
}
