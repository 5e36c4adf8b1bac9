package app.group.reply;

import android.content.Context;

import app.mobile.core.readrecord.ReadRecord;
import app.mobile.core.readrecord.dao.ReadRecordDao;

/**
 * Runs off the UI thread and counts one more read of a topic for the current search keyword.
 */
public class ReplyCountUpdater implements Runnable {

    public final GroupLoader owner;
    public final Context context;
    public final int topicId;

    public ReplyCountUpdater(GroupLoader owner, Context context, int topicId) {
        this.owner = owner;
        this.context = context;
        this.topicId = topicId;
    }

    @Override
    public void run() {
        ReadRecordDao instance = ReadRecordDao.getInstance(context);
        ReadRecord record = instance.findRecord(topicId, GroupLoader.getSearchContent(owner));
        // An existing record gets its count raised and its time refreshed. Otherwise a new record
        // starts at count 1.
        if (record != null) {
            record.setCount(record.getCount() + 1);
            record.setTime(System.currentTimeMillis());
            instance.updateRecord(record);
        } else {
            record = new ReadRecord();
            record.setCount(1);
            record.setTime(System.currentTimeMillis());
            record.setKeyword(GroupLoader.getSearchContent(owner));
            record.setTopicId(topicId);
            instance.insertRecord(record);
        }
    }

}
