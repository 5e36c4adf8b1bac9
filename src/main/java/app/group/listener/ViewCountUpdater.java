/*
 * Counts uses of the group selector's current keyword in the read-record store. An existing type 2
 * record for the keyword gets its count raised and its time refreshed. Otherwise a new record is
 * inserted with count 1.
 */
package app.group.listener;

import android.content.Context;

import app.record.ReadRecord;
import app.record.dao.ReadRecordDao;

public class ViewCountUpdater implements Runnable {

    public final GroupSelectorFragment fragment;

    public ViewCountUpdater(GroupSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Context ctx = GroupSelectorFragment.getHostActivity(fragment).getApplicationContext();
        ReadRecordDao dao = ReadRecordDao.getInstance(ctx);
        // The lookup passes type 2 and the keyword, the same values the insert below writes; keep
        // the two in step.
        ReadRecord openedRecord = dao.findRecord(2, GroupSelectorFragment.getKeyword(fragment));

        if (openedRecord != null) {
            // A found record with count 3 becomes 4, and its time is set to now in epoch
            // milliseconds.
            openedRecord.setCount(openedRecord.getCount() + 1);
            openedRecord.setTime(System.currentTimeMillis());
            dao.update(openedRecord);
            return;
        }

        ReadRecord readRecord = new ReadRecord();
        readRecord.setCount(1);
        readRecord.setTime(System.currentTimeMillis());
        readRecord.setContent(GroupSelectorFragment.getKeyword(fragment));
        readRecord.setType(2);
        dao.insert(readRecord);
    }
}
