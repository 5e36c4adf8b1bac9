/*
 * Handles the swipe-menu item under a bookmark row. It asks the BookmarkView's listener to delete
 * that bookmark and, when the listener reports success, removes the row, notifies the view and
 * shows a toast.
 */
package app.reader.epub.ui;

import app.reader.epub.util.ToastUtils2;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

import com.elnoren.reader.R;
import com.elnoren.reader.epub.BookmarkView;

public class BookmarkDeleteListener implements OnItemMenuClickListener {
    public final BookmarkView bookmarkView;


    public BookmarkDeleteListener(BookmarkView bookmarkView) {
        this.bookmarkView = bookmarkView;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {
        // With no listener nothing happens, not even closing the swipe menu.
        if (BookmarkView.getListener(bookmarkView) == null) {
            return;
        }
        menuBridge.closeMenu();
        // The item is read before its list entry is removed. A result above zero counts as a
        // successful delete; zero or less leaves the list unchanged.
        int execute = BookmarkView.getListener(bookmarkView).deleteBookmark(BookmarkView.getAdapter(bookmarkView).getItem(position));
        if (execute > 0) {
            BookmarkView.getBookmarks(bookmarkView).remove(position);
            BookmarkView.getAdapter(bookmarkView).notifyDataSetChanged();
            BookmarkView.onBookmarksChanged(bookmarkView);
            ToastUtils2.showToast(bookmarkView.getContext(), bookmarkView.getContext().getString(R.string.lib_reader_delete_success));
        }
    }
}
