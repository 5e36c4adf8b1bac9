/*
 * A Runnable that passes a loaded list of reading records, unchanged, to the callback in a
 * RecordsHolder, along with the book id and context. If there is no callback, it does nothing.
 */
package app.reader.marks;

import com.elnoren.reader.ReadingRecordLoader;
import com.elnoren.reader.ReadingRecordsLoaderCallback;

import java.util.List;

public class RecordsCompleteTask implements Runnable {
    public final ReadingRecordLoader.RecordsHolder holder;
    public final List records;

    public RecordsCompleteTask(ReadingRecordLoader.RecordsHolder holder, List records) {
        this.holder = holder;
        this.records = records;
    }

    @Override
    public void run() {
        ReadingRecordsLoaderCallback callback = holder.callback;
        if (callback != null) {
            callback.onComplete(holder.bookId, holder.context, records);
        }
    }
}
