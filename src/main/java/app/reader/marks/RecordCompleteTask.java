/*
 * A Runnable that delivers one loaded reading record to the callback stored in a RecordHolder,
 * along with the holder's book id and context. If the holder has no callback, it does nothing.
 */
package app.reader.marks;

import com.elnoren.reader.ReadingRecordLoader;
import com.elnoren.reader.ReadingRecordLoaderCallback;
import com.elnoren.reader.db.ReadingRecord;

public class RecordCompleteTask implements Runnable {
    public final ReadingRecordLoader.RecordHolder holder;
    public final ReadingRecord record;

    public RecordCompleteTask(ReadingRecordLoader.RecordHolder holder, ReadingRecord record) {
        this.holder = holder;
        this.record = record;
    }

    @Override
    public void run() {
        // The callback is read when the task runs rather than when it is built, so delivery uses
        // the holder's state at that moment.
        ReadingRecordLoaderCallback callback = holder.callback;
        if (callback != null) {
            callback.onComplete(holder.bookId, holder.context, record);
        }
    }
}
