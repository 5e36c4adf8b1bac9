/*
 * Runnable that counts one use of the fragment's current search text for the given type in the
 * read-record store. An existing record has its count raised by one, so 3 becomes 4, and its time
 * set to now. Otherwise a new record starts at count 1.
 */
package app.group.reply;

import android.content.Context;

import app.record.ReadRecord;
import app.record.dao.ReadRecordDao;

public class RecordCountUpdater implements Runnable {

    public final ReplyMeFragment2 owner;

    public final Context context;

    public final int type;

    public RecordCountUpdater(ReplyMeFragment2 owner, Context context, int type) {
        this.owner = owner;
        this.context = context;
        this.type = type;
    }

    @Override
    public void run() {
        ReadRecordDao dao = ReadRecordDao.getInstance(context);
        // The lookup key is the type plus the owner's search content. A new record stores the same
        // pair, so the next run finds it and increments it.
        ReadRecord record = dao.findRecord(type, ReplyMeFragment2.getSearchContent(owner));
        if (record != null) {
            record.setCount(record.getCount() + 1);
            record.setTime(System.currentTimeMillis());
            dao.update(record);
        } else {
            record = new ReadRecord();
            record.setCount(1);
            record.setTime(System.currentTimeMillis());
            record.setContent(ReplyMeFragment2.getSearchContent(owner));
            record.setType(type);
            dao.insert(record);
        }
    }
}
