/*
 * After the background work completes, tells the owning fragment's list adapter that its data
 * changed so the list redraws.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;

public class AdapterRefreshTask extends BaseAsyncTask {

    private final UnreadHost owner;

    public AdapterRefreshTask(UnreadHost owner) {
		this.owner = owner;
    }

	@Override
	public void onPostExecute(Object result) {
        GroupUnreadReadersFragment.getAdapter(owner.fragment).notifyDataSetChanged();
	}
}
