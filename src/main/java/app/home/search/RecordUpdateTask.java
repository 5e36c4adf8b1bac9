/*
 * Counts a visit to a resource under the current search keyword. It looks up the ReadRecord for
 * that resource id and keyword through the DAO, then updates it or inserts a new one, with a use
 * count and last-use time.
 */
package app.home.search;

import app.record.ReadRecord;
import app.record.dao.ReadRecordDao;

import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

public class RecordUpdateTask implements Runnable {

    public final NewHomeSearchFragment fragment;
    public final int resourceId;

    public RecordUpdateTask(NewHomeSearchFragment fragment, int resourceId) {
        this.fragment = fragment;
        this.resourceId = resourceId;
    }

    @Override
    public void run() {
        ReadRecordDao readRecordDao = ReadRecordDao.getInstance(NewHomeSearchFragment.getAttachedContext(fragment).getApplicationContext());
        ReadRecord existing = readRecordDao.find(resourceId, NewHomeSearchFragment.getKeyword(fragment));
        // A found record is bumped, so count 2 becomes 3 and its time becomes now. Otherwise a new
        // record starts at count 1, holding the keyword and resource id.
        if (existing != null) {
            existing.setCount(existing.getCount() + 1);
            existing.setTime(System.currentTimeMillis());
            readRecordDao.update(existing);
        } else {
            ReadRecord newRecord = new ReadRecord();
            newRecord.setCount(1);
            newRecord.setTime(System.currentTimeMillis());
            newRecord.setSearchContent(NewHomeSearchFragment.getKeyword(fragment));
            newRecord.setResourceId(this.resourceId);
            readRecordDao.insert(newRecord);
        }
    }
}
