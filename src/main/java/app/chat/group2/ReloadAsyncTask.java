/*
 * Refresh worker. Off the main thread it waits 200 ms, resets and reloads the fragment's record
 * loader, and waits another 500 ms. It then calls finishRefresh on the refresh layout on the main
 * thread. The returned false is ignored.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.os.SystemClock;

public class ReloadAsyncTask
    extends AsyncTask<Void, Void, Boolean> {
    public final RecordRefreshListener owner;

    public ReloadAsyncTask(RecordRefreshListener recordrefreshlistener) {
        owner = recordrefreshlistener;
    }

    @Override
    public Boolean doInBackground(Void... avoid) {
        SystemClock.sleep(200L);
        owner.fragment.recordLoader.reset();
        owner.fragment.recordLoader.load();
        SystemClock.sleep(500L);
        return Boolean.valueOf(false);
    }

    @Override
    public void onPostExecute(Boolean boolean1) {
        owner.fragment.refreshLayout.finishRefresh();
    }
}
