/*
 * Stores a downloaded recent list. In the background, each non-null resource that buildLog accepts
 * becomes a log whose order number is its position in the server list. The user's old rows are
 * then flagged and replaced with the new set. Back on the main thread, the registered web
 * fragments are asked to refresh and sync recent use.
 */
package app.recent.sync;

import android.os.AsyncTask;

import app.resource.cache.db.RecentLogDao;
import app.webapp.listeners.WebAppFragmentRegistry;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceLog;

import java.util.ArrayList;
import java.util.List;

public class SaveRecentTask extends AsyncTask<Void, Void, Void> {
    public final RecentListCallback callback;
    public final List resources;
    public final RecentLogDao dao;

    public SaveRecentTask(RecentListCallback callback, List resources, RecentLogDao dao) {
        this.callback = callback;
        this.resources = resources;
        this.dao = dao;
    }

    @Override
    public Void doInBackground(Void... voids) {
        List<ResourceLog> logs = new ArrayList<>();
        for (int index = 0; index < resources.size(); index++) {
            Resource item = (Resource) resources.get(index);
            if (item == null) {
                continue;
            }
            ResourceLog log = RecentManager.buildLog(callback.context, item);
            if (log != null) {
                // The index also counts skipped items, so a list [A, null, B] gives orders 0 and
                // 2.
                log.setOrderNumber(index);
                logs.add(log);
            }
        }
        // 标识原来的列表都过期
        RecentManager.getInstance().resetUserState(callback.context);
        dao.replaceAll(logs);
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        WebAppFragmentRegistry.getInstance().refreshFragments(2);
        WebAppFragmentRegistry.getInstance().syncRecentUse();
    }
}
