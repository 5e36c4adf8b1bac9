/*
 * Reports ContactManager's cached groups to a callback, wrapped in a TDataList with result code 1,
 * or passes null when no groups are cached.
 */
package app.contacts;

import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

import java.util.ArrayList;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;

public class CachedGroupsTask extends BaseAsyncTask {

    public final ContactManager manager;
    public final TaskCallback callback;

    public CachedGroupsTask(ContactManager pManager, TaskCallback pCallback) {
        manager = pManager;
        callback = pCallback;
    }

    @Override
    public void onPostExecute(Object result) {
        if (callback != null) {
            if (ContactManager.getGroups() != null) {
                TDataList tDataList = new TDataList();
                tDataList.setResult(1);
                TList tList = new TList();
                // The groups are copied into a new ArrayList so the callback gets its own list
                // rather than the shared static one.
                tList.setList(new ArrayList(ContactManager.getGroups()));
                tDataList.setData(tList);
                callback.onPostExecute(tDataList);
            } else {
                callback.onPostExecute(null);
            }
        }
    }
}
