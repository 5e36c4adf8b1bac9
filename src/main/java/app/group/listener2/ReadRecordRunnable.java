/*
 * Counts a read of a topic under the current search. It looks up the ReadRecord keyed by topic id
 * and the fragment's search keyword. It inserts a new record with count 1 when none exists,
 * otherwise it increments the stored count, and either way it stamps the current time.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import app.record.ReadRecord;
import app.record.dao.ReadRecordDao;

public class ReadRecordRunnable implements Runnable {
    public final TopicListFragment2 owner;
    public final int targetId;

    public ReadRecordRunnable(TopicListFragment2 fragment, int topicId) {
        this.owner = fragment;
        this.targetId = topicId;
    }

    @Override
    public void run() {
        // Nothing is recorded once the fragment has no host activity, because the DAO is obtained
        // from that activity's application context.
        if (TopicListFragment2.getHostActivity(owner) != null) {
            ReadRecordDao dao = ReadRecordDao.getInstance(TopicListFragment2.getHostActivity(owner).getApplicationContext());
            ReadRecord record = dao.find(targetId, TopicListFragment2.getSearchKeyword(owner));
            if (record == null) {
                record = new ReadRecord();
                record.setCount(1);
                record.setTime(System.currentTimeMillis());
                record.setSearchContent(TopicListFragment2.getSearchKeyword(owner));
                record.setResourceId(targetId);
                dao.insert(record);
                return;
            }
            record.setCount(record.getCount() + 1);
            record.setTime(System.currentTimeMillis());
            dao.update(record);
        }
    }
}
