/*
 * Replaces the local recent table with the server's course list. It calls clear on the DAO for the
 * callback's context, then builds and inserts one log per non-null resource, in list order. It
 * runs on whatever thread executes it; CourseListCallback starts a new one. Unlike SaveRecentTask,
 * it sets no order numbers.
 */
package app.recent.sync;

import app.resource.cache.db.RecentLogDao;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceLog;

import java.util.List;

public class SaveRecentListRunnable implements Runnable {
    public final CourseListCallback callback;
    public final List resources;

    public SaveRecentListRunnable(CourseListCallback courseListCallback, List list) {
        this.callback = courseListCallback;
        this.resources = list;
    }

    @Override
    public void run() {
        RecentLogDao dao = RecentLogDao.from(callback.context);
        dao.clear();
        for (int index = 0; index < resources.size(); index++) {
            Resource item = (Resource) resources.get(index);
            if (item == null) {
                continue;
            }
            ResourceLog log = RecentManager.buildLog(callback.context, item);
            dao.insert(log);
        }
    }
}
