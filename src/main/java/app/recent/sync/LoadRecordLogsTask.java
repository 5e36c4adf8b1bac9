package app.recent.sync;

import android.content.Context;
import android.os.AsyncTask;

import app.common.task.TaskCallback;
import app.resource.cache.db.RecentLogDao;

import com.elnoren.mobile.resource.ui.ResourceLog;

import java.util.ArrayList;
import java.util.List;

/**
 * AsyncTask that reads every stored recent log on a background thread and delivers them as a list
 * to an optional callback on the main thread.
 */
public class LoadRecordLogsTask
        extends AsyncTask<Void, Void, ArrayList<ResourceLog>> {
    public final RecentManager owner;
    public final Context context;
    public final TaskCallback callback;

    public LoadRecordLogsTask(RecentManager owner, Context context, TaskCallback callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public ArrayList<ResourceLog> doInBackground(Void... params) {
        ArrayList<ResourceLog> result = new ArrayList<>();

        try {
            // No user id is passed here, unlike the per-user queries in LoadRecentResourcesTask.
            List<ResourceLog> logs = RecentLogDao.getInstance(this.context).getAllLogs();
            // A null DAO result becomes an empty list, so the callback never gets null from this
            // path.
            if (logs == null) {
                return result;
            }

            result.addAll(logs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void onPostExecute(ArrayList<ResourceLog> result) {
        // A null callback means the result is simply discarded.
        if (this.callback != null) {
            this.callback.onPostExecute(result);
        }
    }
}
