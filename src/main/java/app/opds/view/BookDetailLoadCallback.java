/*
 * Runs when a book-detail background task finishes. If the detail fragment's loader is available,
 * no download helper exists yet and the fragment's book is already downloaded, it attaches a
 * BookDownloadHelper for the stored book and starts loading through it.
 */
package app.opds.view;

import com.elnoren.document.Book;
import com.fanzhou.bookstore.ui.OpdsBookDetailActivity.BookDetailFragment;

import core.common.download.DownloadManager2;
import app.common.task.BaseAsyncTask;

public class BookDetailLoadCallback extends BaseAsyncTask {
    public final BookDetailFragment owner;
    public final Book book;

    public BookDetailLoadCallback(BookDetailFragment fragment, Book pBook) {
        owner = fragment;
        book = pBook;
    }

    @Override
    public void onPostExecute(Object data) {
        // Once a helper is set, later completions see a non-null helper and do nothing.
        if (BookDetailFragment.getLoader(owner).isAvailable() && BookDetailFragment.getHelper(owner) == null) {
            if (DownloadManager2.isDownloaded(BookDetailFragment.getBook(owner))) {
                BookDetailFragment.setHelper(owner, owner.new BookDownloadHelper(book));
                BookDetailFragment.getLoader(owner).load(BookDetailFragment.getBook(owner), BookDetailFragment.getHelper(owner));
            }
        }
    }
}
