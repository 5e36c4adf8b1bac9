/*
 * Runs on the fragment's main handler after BookActionRunnable removes a book: it notifies the
 * fragment that the shelf changed, then reloads the current shelf.
 */
package app.bookshelf;

import com.elnoren.bookshelf.BookShelfFragment;

public class RefreshRunnable implements Runnable {

    public final BookActionRunnable parent;

    public RefreshRunnable(BookActionRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.action.fragment.notifyShelfChanged();
        BookShelfFragment.reloadShelf(parent.action.fragment, BookShelfFragment.getCurrentShelf(parent.action.fragment));
    }
}
