/*
 * Shows the fragment's empty view when the book list is empty and hides it when there is at least
 * one book.
 */
package app.bookshelf;

import android.view.View;

import com.elnoren.bookshelf.BookShelfFragment;
import com.elnoren.document.Book;

import java.util.List;

public class EmptyStateListener implements BookShelfAdapter.BooksChangeListener {
    //概述就是设置有数据或无数据时的emptyview

    public final BookShelfFragment fragment;

    public EmptyStateListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBooksChanged(List<Book> books) {
    	
        // A null list is treated the same as an empty one, so the empty view is shown.
        if (books != null && !books.isEmpty()) {
            BookShelfFragment.getEmptyView(fragment).setVisibility(View.GONE);
        } else { // 如果为无数据状态
            BookShelfFragment.getEmptyView(fragment).setVisibility(View.VISIBLE);
        }
    }
}
