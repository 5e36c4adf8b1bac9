/*
 * Deletes every selected book except the shelf's special one, then hands off to
 * ShelfDeleteDoneRunnable. For each book it cancels and removes its download, deletes its shelf
 * and reading-record rows and its files. Books with source 13 or 12 are also removed from
 * PlaybackController. The completion step is posted to the title view so it runs on the UI thread.
 */
package app.bookshelf;

import com.elnoren.bookshelf.BookShelfFragment;
import com.elnoren.document.Book;

public class ShelfDeleteRunnable implements Runnable {
    public ShelfDeleteRunnable(BookShelfFragment2 controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        for (Book book : BookShelfFragment2.getSelectedBooks(controller)) {
            // The special book is skipped, so it stays on the shelf even when it is selected.
            if (book.getSsid().equals(BookShelfFragment.specialBookSsid)) {
                continue;
            }

            // Download work is stopped before the rows and files are removed.
            BookShelfFragment2.getDownloader(controller).cancelDownload(String.valueOf(book.getSsid()));
            BookShelfFragment2.getDownloader(controller).removeDownload(book.ssid);
            BookShelfFragment2.getShelfDao(controller).delete(book.ssid);
            BookShelfFragment2.getRecordStore(controller).delete(book.ssid);
            BookShelfFragment2.callDeleteBookFiles(controller, book);

            if (book.book_source == 13) {
                PlaybackController.getInstance().removeChapterBook(
                        controller.getActivity().getApplicationContext(), book);
            } else if (book.book_source == 12) {
                PlaybackController.getInstance()
                        .removeAlbumBook(controller.getActivity()
                                        .getApplicationContext(),
                                book);
            }
        }

        BookShelfFragment2.getTitleViewOf(controller).post(new ShelfDeleteDoneRunnable(this));
    }

    public final BookShelfFragment2 controller;
}
