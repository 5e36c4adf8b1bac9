/*
 * Records one read of a topic under the fragment's current search content. It looks up a read
 * record keyed by topic id and search content. If one exists, its count goes up and its time is
 * refreshed; otherwise a new record starts with count 1.
 */
package app.group.listener2;

import android.app.Activity;

import app.record.dao.ReadRecordDao;
import app.record.ReadRecord;

public class ReadCountUpdater implements Runnable {
    public final int topicId;
    public final ReplyMeFragment2 replyMeFragment2;

    public ReadCountUpdater(ReplyMeFragment2 replyMeFragment2, int topicId) {
        this.replyMeFragment2 = replyMeFragment2;
        this.topicId = topicId;
    }

    @Override
    public void run() {
        // Needs the fragment's host activity. If the fragment is detached, getHostActivity may
        // return null and nothing is counted.
        Activity hostActivity = ReplyMeFragment2.getHostActivity(replyMeFragment2);
        if (hostActivity == null) {
            return;
        }
        ReadRecordDao readRecordDao = ReadRecordDao.getInstance(hostActivity.getApplicationContext());
        ReadRecord readRecord = readRecordDao.query(topicId, ReplyMeFragment2.getSearchContent(replyMeFragment2));
        if (readRecord != null) { //更新阅读数量
            // An existing record with count 3 becomes 4, its time is reset to now, and it is
            // written back with update.
            readRecord.setCount(readRecord.getCount() + 1);
            readRecord.setTime(System.currentTimeMillis());
            readRecordDao.update(readRecord);
        } else {//插入新的阅读记录
            ReadRecord newReadRecord = new ReadRecord();
            newReadRecord.setCount(1);
            newReadRecord.setTime(System.currentTimeMillis());
            // The new record stores the same topic id and search content used in the lookup, so a
            // later run finds it and increments it.
            newReadRecord.setSearchContent(ReplyMeFragment2.getSearchContent(replyMeFragment2));
            newReadRecord.setTopicId(topicId);
            readRecordDao.insert(newReadRecord);
        }
    }
}
