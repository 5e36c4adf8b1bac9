package app.reader.epub.ui;

import app.reader.epub.util.ToastUtils2;

import b.P.a.m_2;
import b.P.a.p;

import com.elnoren.reader.R;
import com.elnoren.reader.epub.BookmarkView;

/**
 * Handles the delete action from a bookmark row's swipe menu.
 */
public class BookmarkDeleteListener implements m_2 {
    public final BookmarkView bookmarkView;


    public BookmarkDeleteListener(BookmarkView bookmarkView) {
        this.bookmarkView = bookmarkView;
    }

    @Override
    public void a(p menuBridge, int position) {
        if (BookmarkView.getListener(bookmarkView) == null) {
            return;
        }
        // The swipe menu is closed before deleting.
        menuBridge.a();
        int execute = BookmarkView.getListener(bookmarkView).deleteBookmark(BookmarkView.getAdapter(bookmarkView).getItem(position));
        // The row is removed and the list refreshed only when the delete reports more than 0
        // affected items, so the list stays matched to what was stored.
        if (execute > 0) {
            BookmarkView.getBookmarks(bookmarkView).remove(position);
            BookmarkView.getAdapter(bookmarkView).notifyDataSetChanged();
            BookmarkView.onBookmarksChanged(bookmarkView);
            ToastUtils2.showToast(bookmarkView.getContext(), bookmarkView.getContext().getString(R.string.lib_reader_delete_success));
        }
    }
}
