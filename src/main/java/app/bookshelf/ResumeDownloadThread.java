/*
 * Waits with an exponential back-off, then broadcasts a request to resume downloading one book.
 * Each run doubles the wait from the BookView's retry count and increases the count.
 */
package app.bookshelf;

import android.content.Intent;

import com.elnoren.bookshelf.BookView;
import com.elnoren.document.Book;

public class ResumeDownloadThread extends Thread {
    public ResumeDownloadThread(BookView bookView, Book book) {
        this.bookView = bookView;
        this.book = book;
    }

    @Override
    public void run() {
        try {
            // The wait is 2^retryCount × 500 ms: 500 ms, 1 s, 2 s and so on; a count of 3 gives 8
            // × 500 = 4 s.
            int restTime = 1 << BookView.getRetryCount(bookView);
            // Past 64 the count starts over at 0 and is then incremented, so this run still waits
            // 64 s and the next waits 1 s.
            if (restTime > 64) {
                BookView.setRetryCount(bookView, 0);
            }

            BookView.incrementRetryCount(bookView);
            Thread.sleep(restTime * 500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The receiver picks the book from the "bookId" extra.
        Intent intent = new Intent("com.fanzhou.bookshelf.BookShelf.ResumeDownloadBroadcastReceiver");
        intent.putExtra("bookId", book.getSsid());
        BookView.getAppContext(bookView).sendBroadcast(intent);
        BookView.onResumeBroadcastSent(bookView);
    }

    public final BookView bookView;
    public final Book book;
}
