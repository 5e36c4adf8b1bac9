/*
 * Each load creates a new BackgroundTask, so every call gets its own thread and its own LiveData,
 * and one call's results never reach another. start only runs execute on the task with its
 * parameter. The store is opened with the application context, so the task holds no activity while
 * it runs.
 */
package app.reader.epub.ui;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.elnoren.reader.epub.mark.BookMarks;
import com.elnoren.reader.epub.mark.PageMark;

import java.util.List;

import epub.room.mark.BookmarkStore;

/**
 * Loads the book's marks from the reader's store off the main thread: its bookmarks, its
 * underlines and notes, and those of one file.
 */
public class PageRenderer2 {

    /** Every underline and note of the book. */
    public LiveData<Resource2<MarkData>> loadCatalog(Context context, String bookId) {
        // loadCatalog, loadNotes and loadChapters all run a MarkLoadTask keyed by the book id, so
        // they produce the same kind of result.
        return start(new MarkLoadTask(this, context, bookId), bookId);
    }

    public LiveData<Resource2<MarkData>> loadNotes(Context context, String bookId) {
        return start(new MarkLoadTask(this, context, bookId), bookId);
    }

    public LiveData<Resource2<MarkData>> loadChapters(Context context, String bookId) {
        return start(new MarkLoadTask(this, context, bookId), bookId);
    }

    public LiveData<Resource2<MarkData>> loadBookmarks(final Context context, String bookId) {
        return start(new BackgroundTask<String, MarkData>() {
            @Override
            public Resource2<MarkData> process(String id) {
                // Only the bookmark list is set on this MarkData; the page marks stay as MarkData
                // leaves them.
                List<BookMarks> bookMarks = BookmarkStore.get(context.getApplicationContext()).queryBookmarks(id);
                MarkData data = new MarkData();
                data.setBookMarks(bookMarks);
                return Resource2.success(data);
            }
        }, bookId);
    }

    /** The underlines and notes of one file; ids holds the book id and the file id. */
    public LiveData<Resource2<MarkData>> loadBatch(final Context context, String[] ids) {
        return start(new BackgroundTask<String[], MarkData>() {
            @Override
            public Resource2<MarkData> process(String[] param) {
                // param[1] must be a decimal file id. Text such as "a" makes parseInt throw, and
                // BackgroundTask turns that into an error result with no data.
                List<PageMark> marks = BookmarkStore.get(context.getApplicationContext())
                        .loadPageMarks(param[0], Integer.parseInt(param[1]));
                MarkData data = new MarkData();
                data.setPageMarks(marks);
                return Resource2.success(data);
            }
        }, ids);
    }

    private <P> LiveData<Resource2<MarkData>> start(final BackgroundTask<P, MarkData> task, P param) {
        return task.execute(param);
    }
}
