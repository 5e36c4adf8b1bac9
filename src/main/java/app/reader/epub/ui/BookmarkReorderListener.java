/*
 * Builds the swipe menu for each bookmark row by passing the right-hand menu to
 * BookmarkView.createMenu. The left menu stays empty and the row position is ignored, so every row
 * gets the same menu.
 */
package app.reader.epub.ui;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

import com.elnoren.reader.epub.BookmarkView;

public class BookmarkReorderListener implements SwipeMenuCreator {

    public final BookmarkView bookmarkView;

    public BookmarkReorderListener(BookmarkView bookmarkView) {
        this.bookmarkView = bookmarkView;
    }

    // Only the right-hand menu is filled.
    @Override
    public void onCreateMenu(SwipeMenu leftMenu,
                             SwipeMenu rightMenu,
                             int position) {
        bookmarkView.createMenu(rightMenu);
    }
}
