/*
 * Maps a shelf cursor to a list of Book objects, for use as an RxJava map step. Rows are read with
 * the shelf DAO's book mapper, the cursor is closed right away, and the shelf's special book is
 * removed from the result.
 */
package app.bookshelf;

import android.database.Cursor;

import com.elnoren.bookshelf.BookShelfFragment;
import com.elnoren.dao.SqliteShelfDao;
import com.elnoren.document.Book;

import java.util.ArrayList;
import java.util.List;

import app.common.util.StringUtils3;
import app.cover.base.db.BookCursorReader;

public class CursorToBooksFunction implements io.reactivex.functions.Function<Cursor, List<Book>> {

    public CursorToBooksFunction(BookShelfFragment2 controller) {
        this.controller = controller;
    }

    @Override
    public List<Book> apply(Cursor cursor) throws Exception {
        List<Book> books = new ArrayList<>();
        BookCursorReader reader = new BookCursorReader();
        reader.query(books, cursor, SqliteShelfDao.BOOK_INFO_MAPPER);
        // The cursor is closed here, so callers must not read from it after this function has run.
        cursor.close();

        // Only the first book with the special ssid is removed; the loop stops after removing it.
        for (int n = 0; n < books.size(); ++n) {
            if (StringUtils3.isEqual(books.get(n).ssid, BookShelfFragment.specialBookSsid)) {
                books.remove(n);
                break;
            }
        }

        return books;
    }

    public final BookShelfFragment2 controller;
}
