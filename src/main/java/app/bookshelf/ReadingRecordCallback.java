package app.bookshelf;

import com.elnoren.reader.ReadingRecordLoaderCallback;
import com.elnoren.reader.db.ReadingRecord;
import com.elnoren.router.reader.bean.CBook;

/**
 * 回调接口的实现类，主要主要用以处理获取到用户阅读进度之后的要做的事情
 */

public class ReadingRecordCallback implements ReadingRecordLoaderCallback {
    public final BookShelfAdapter shelf;

    public ReadingRecordCallback(BookShelfAdapter shelf) {
        this.shelf = shelf;
    }

    @Override
    public void onComplete(String key, CBook cBook, ReadingRecord readingRecord) {
        // Stores the record under the book's ssid, then asks the adapter's handler to redraw with
        // WHAT_REFRESH.
        BookShelfAdapter.getRecordMapOf(shelf).put(cBook.getSsid(), readingRecord);
        BookShelfAdapter.getHandlerOf(shelf).sendEmptyMessage(BookShelfAdapter.RefreshHandler.WHAT_REFRESH);
    }
}
