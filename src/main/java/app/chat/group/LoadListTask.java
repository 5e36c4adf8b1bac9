/*
 * Refreshes live statuses for the given list on a background thread through
 * LiveStatusManager.refreshStatuses. Once that returns, it calls dispatchStatus on the main
 * thread.
 */
package app.chat.group;

import android.os.AsyncTask;

import java.util.List;

public class LoadListTask extends AsyncTask<Void, Void, Void> {
    public final LiveStatusManager owner;
    public final List items;

    public LoadListTask(LiveStatusManager owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public Void doInBackground(Void... args) {
        LiveStatusManager.refreshStatuses(owner, items);
        return null;
    }

    @Override
    public void onPostExecute(Void args) {
        owner.dispatchStatus();
    }
}
