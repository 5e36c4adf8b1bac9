/*
 * Stores each loaded reading record under its book's ssid and asks the fragment to refresh, so
 * progress text can pick up the new record.
 */
package app.bookshelf;

import com.elnoren.reader.ReadingRecordLoaderCallback;
import com.elnoren.reader.db.ReadingRecord;
import com.elnoren.router.reader.bean.CBook;

public class ShelfReadingRecordCallback implements ReadingRecordLoaderCallback {
    public ShelfReadingRecordCallback(BookShelfFragment2 controller) {
        this.controller = controller;
    }

    @Override
    public void onComplete(String key, CBook book, ReadingRecord record) {
        BookShelfFragment2.getReadingRecords(controller).put(book.getSsid(), record);
        BookShelfFragment2.scheduleRefreshOf(controller);
    }

    public final BookShelfFragment2 controller;
}
