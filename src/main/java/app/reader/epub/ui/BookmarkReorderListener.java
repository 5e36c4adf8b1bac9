package app.reader.epub.ui;

import b.P.a.o_2;
import b.P.a.q;

import com.elnoren.reader.epub.BookmarkView;

/**
 * Builds the swipe menu for bookmark rows.
 */
public class BookmarkReorderListener implements q {

    public final BookmarkView bookmarkView;

    public BookmarkReorderListener(BookmarkView bookmarkView) {
        this.bookmarkView = bookmarkView;
    }

    // Only the right-hand menu is filled.
    @Override
    public void a(o_2 leftMenu,
                  o_2 rightMenu,
                  int position) {
        // The left menu is left empty, so swiping only shows options on the right.
        bookmarkView.createMenu(rightMenu);
    }
}
