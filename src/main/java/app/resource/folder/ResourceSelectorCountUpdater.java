/*
 * Counts one more use of the selector fragment's resource key in the read-record store, under
 * record type 14. An existing record gets its count raised by one and its time refreshed. If there
 * is none, a new record with count 1 is inserted. The database work runs on whatever thread runs
 * this Runnable.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;

import app.record.ReadRecord;
import app.record.dao.ReadRecordDao;

public class ResourceSelectorCountUpdater implements Runnable {
    public final ResourceSelectorFragment fragment;

    public ResourceSelectorCountUpdater(ResourceSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ReadRecordDao database = ReadRecordDao.getInstance(ResourceSelectorFragment.getHostActivity(fragment).getApplicationContext());

        // Looked up by type 14 and the resource key. For example, a stored count of 3 becomes 4
        // and the time is set to now.
        ReadRecord readRecord = database.findRecord(14, ResourceSelectorFragment.getResourceKey(fragment));
        if (readRecord != null) {
            readRecord.setCount(readRecord.getCount() + 1);
            readRecord.setTime(System.currentTimeMillis());
            database.update(readRecord);
        } else {
            readRecord = new ReadRecord();
            readRecord.setCount(1);
            readRecord.setTime(System.currentTimeMillis());
            // The key is read from the fragment again here, so it is stored as the record's
            // content.
            readRecord.setContent(ResourceSelectorFragment.getResourceKey(fragment));
            readRecord.setType(14);
            database.insert(readRecord);
        }
    }
}
