/*
 * Builds the swipe menu for each bookmark row: the bookmark view fills the second menu with its
 * delete entry, and the first menu is left empty for every position.
 */
package reader.ui.panel;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

import com.elnoren.reader.pdz.widget.BookMarkView;

public class BookMarkPageListener implements SwipeMenuCreator {

    public final BookMarkView bookMarkView;

    public BookMarkPageListener(BookMarkView bookMarkView) {
        this.bookMarkView = bookMarkView;
    }

    @Override
    public void onCreateMenu(SwipeMenu firstMenu, SwipeMenu secondMenu, int position) {
        bookMarkView.createDeleteMenu(secondMenu);
    }
}
