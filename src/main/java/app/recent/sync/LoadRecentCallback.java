/*
 * Receives the rows loaded by RecentManager.fetchAll and picks the sync direction. With no local
 * rows it clears the current user's records; otherwise it starts an upload of those rows to the
 * server.
 */
package app.recent.sync;

import android.content.Context;

import app.common.task.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class LoadRecentCallback extends BaseAsyncTask {

    public final RecentSyncService service;
    public final RecentManager manager;
    public final Context context;

    public LoadRecentCallback(RecentSyncService recentSyncService, RecentManager recentManager, Context context) {
        this.service = recentSyncService;
        this.manager = recentManager;
        this.context = context;
    }

    @Override
    public void onPostExecute(Object o) {
        // The task result must be a non-null ArrayList of ResourceLog.
        ArrayList localRecords = (ArrayList) o;
        if (localRecords.isEmpty()) {
            manager.clearLocalRecords(context);
        } else {
            // 本地有数据，把本地的数据传上去
            final List items = new ArrayList<>();
            // items starts empty, and UploadRecentTask fills it with one upload item per row it
            // can convert.
            UploadRecentTask uploadTask = new UploadRecentTask(this, localRecords, items);
            uploadTask.execute();
        }
    }
}
