/*
 * Whatever BookView is reported, starts NewBookShelfActivity from the fragment's parent activity,
 * passing the fragment's current shelf.
 */
package app.bookshelf;

import com.elnoren.bookshelf.BookShelfFragment;
import com.elnoren.bookshelf.BookView;
import com.elnoren.bookshelf.NewBookShelfActivity;

public class BookViewOpenListener implements BookMenuInfo.BookViewCallback {

    public final BookShelfFragment fragment;

    public BookViewOpenListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBookView(BookView bookView) {
        NewBookShelfActivity.start(BookShelfFragment.getParentActivity(fragment), BookShelfFragment.getCurrentShelf(fragment));
    }
}
