/*
 * Loads page 1 of the fragment's shelf. Any exception is printed and swallowed, so a failure does
 * not propagate to the thread running this.
 */
package app.bookshelf;

import com.elnoren.bookshelf.BookShelfFragment;

public class LoadRunnable implements Runnable {

    public final BookShelfFragment fragment;

    public LoadRunnable(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            BookShelfFragment.loadPage(fragment, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
