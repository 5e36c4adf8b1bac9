/*
 * When the course dao reports completion, clears the fragment's refreshing flag. It then reloads
 * the current shelf only if the fragment still has an activity.
 */
package app.bookshelf;

import com.elnoren.bookshelf.BookShelfFragment;

public class ShelfRefreshCallback implements CourseDao.Listener {

    public final BookShelfFragment fragment;

    public ShelfRefreshCallback(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        BookShelfFragment.setRefreshing(fragment, false);
        if (fragment.getActivity() != null) {
            BookShelfFragment.reloadShelf(fragment, BookShelfFragment.getCurrentShelf(fragment));
        }
    }
}
