/*
 * Removes one book from the shelf on a worker thread. Chapter (source 13) and course (source 12)
 * books are reloaded from the book dao and handed to PlaybackController to delete. Every other
 * book gets completed flag 2, a queued sync task, a sync start on another thread and file
 * deletion. All branches that continue then drop the shelf, sync and download entries for the
 * ssid, and post RefreshRunnable to the fragment's main handler to redraw the shelf.
 */
package app.bookshelf;

import com.elnoren.bookshelf.BookShelfFragment;
import com.elnoren.bookshelf.dao.BookSync;
import com.elnoren.dao.SqliteBookDao;
import com.elnoren.document.Book;

import app.cover.download.manager.DownloadManagerHelper;

import java.util.ArrayList;
import java.util.List;

public class BookActionRunnable implements Runnable {

    public final BookActionClickListener action;

    public BookActionRunnable(BookActionClickListener action) {
        this.action = action;
    }

    @Override
    public void run() {
        // The download record is keyed by the ssid as a String, and it is only cleared while a
        // user is logged in.
        if (PlaybackController.getInstance().isLoggedIn(action.fragment.getActivity())) {
            BookShelfFragment.getDownloadRecords(action.fragment).remove(String.valueOf(action.book.getSsid()));
        }
        if (action.book.book_source == 13) {
            Book _book = BookShelfFragment
                    .getBookDao(action.fragment).get(action.book.ssid, SqliteBookDao.BOOK_INFO_MAPPER);
            // If the stored book is missing, the method returns here, so the shelf, sync and
            // download entries removed below stay in place and no refresh is posted.
            if (_book == null) {
                return;
            }
            PlaybackController
                    .getInstance()
                    .deleteChapterBook(
                            BookShelfFragment.getOfflineContext(action.fragment)
                                    .getApplicationContext(), _book);
        } else if (action.book.book_source == 12) {
            Book _book = BookShelfFragment
                    .getBookDao(action.fragment).get(action.book.ssid, SqliteBookDao.BOOK_INFO_MAPPER);
            if (_book == null) {
                return;
            }
            PlaybackController
                    .getInstance()
                    .deleteCourseBook(
                            BookShelfFragment.getCourseContext(action.fragment)
                                    .getApplicationContext(), _book);
        } else {
            // The flag is set to 2 both in the shelf dao and on the in-memory book before the sync
            // entry is built from that book.
            BookShelfFragment.getShelfDao(action.fragment).updateCompletedFlag(action.book.getSsid(), 2);
            action.book.completed = 2;

            // A one-element list, because addSyncTasks takes a list of BookSync entries.
            List<BookSync> syncList = new ArrayList<BookSync>();
            syncList.add(BookShelfFragment.createBookSync(action.fragment, action.book));
            BaseViewModel.getInstance().addSyncTasks(action.fragment.getActivity(),
                syncList);
            new Thread(new ShowDialogRunnable(this)).start();
            
            BookShelfFragment.deleteBookFile(action.fragment, action.book);
        }
        // Common cleanup for every branch that did not return early: shelf row, sync row and
        // download-manager entry, each keyed by ssid.
        BookShelfFragment.getShelfDao(action.fragment).delete(action.book.ssid);
        BookShelfFragment.getSyncDao(action.fragment).delete(action.book.ssid);
        DownloadManagerHelper.getInstance(BookShelfFragment.getDownloadContext(action.fragment))
                .remove(action.book.ssid);
        // Posted to the main handler because this code runs on a worker thread, while
        // RefreshRunnable notifies and reloads the fragment.
        BookShelfFragment.getMainHandler(action.fragment).post(new RefreshRunnable(this));
    }
}
