/*
 * Counts one view in the read-record store, keyed by the type id and the fragment's current search
 * content. An existing record has its count raised by one and its time set to now; otherwise a new
 * record starts at count 1.
 */
package app.note.detail;

import app.record.ReadRecord;
import app.record.dao.ReadRecordDao;

public class RecordViewedRunnable implements Runnable {
    public final int id;
    public final ReplyMeFragment owner;

    public RecordViewedRunnable(ReplyMeFragment replyMeFragment, int id) {
        this.owner = replyMeFragment;
        this.id = id;
    }

    @Override
    public void run() {
        ReadRecordDao instance = ReadRecordDao.getInstance(ReplyMeFragment.getHostActivity(this.owner).getApplicationContext());
        // The lookup and the new record use the same search content, so a later run with the same
        // id and text finds this record.
        ReadRecord findRecord = instance.findRecord(this.id, ReplyMeFragment.getSearchContent(this.owner));
        if (findRecord != null) {
            findRecord.setReadCount(findRecord.getReadCount() + 1);
            findRecord.setReadTime(System.currentTimeMillis());
            instance.update(findRecord);
            return;
        }
        ReadRecord readRecord = new ReadRecord();
        readRecord.setReadCount(1);
        readRecord.setReadTime(System.currentTimeMillis());
        readRecord.setSearchContent(ReplyMeFragment.getSearchContent(this.owner));
        readRecord.setType(this.id);
        // The type field of a new record is set from the id, matching the key used in the lookup.
        instance.insert(readRecord);
    }
}
