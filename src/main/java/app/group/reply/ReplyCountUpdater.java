/*
 * Counts reads of a topic: it increments the stored record for the topic id and the fragment's
 * current search text, or inserts a record with count 1 on first read.
 */
package app.group.reply;

import android.content.Context;

import app.record.ReadRecord;
import app.record.dao.ReadRecordDao;

public class ReplyCountUpdater implements Runnable {

    public final ReplyMeFragment owner;
    public final Context context;
    public final int topicId;

    public ReplyCountUpdater(ReplyMeFragment owner, Context context, int topicId) {
        this.owner = owner;
        this.context = context;
        this.topicId = topicId;
    }

    @Override
    public void run() {
        ReadRecordDao instance = ReadRecordDao.getInstance(context);
        // The lookup key is the topic id plus the search content, so the same topic read under two
        // different searches keeps two separate records.
        ReadRecord record = instance.find(topicId, ReplyMeFragment.getSearchContent(owner));
        if (record != null) {
            // Example: a stored count of 3 becomes 4, and the time is reset to the current
            // milliseconds.
            record.setCount(record.getCount() + 1);
            record.setTime(System.currentTimeMillis());
            instance.update(record);
        } else {
            record = new ReadRecord();
            record.setCount(1);
            record.setTime(System.currentTimeMillis());
            record.setSearchContent(ReplyMeFragment.getSearchContent(owner));
            record.setResourceId(topicId);
            instance.insert(record);
        }
    }

}
