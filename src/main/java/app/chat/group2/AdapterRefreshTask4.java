/*
 * Async task whose only override, onPostExecute, makes the adapter of the owning
 * ReadUserLoadTask's fragment redraw its rows.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;

public class AdapterRefreshTask4 extends BaseAsyncTask {
    public final ReadUserLoadTask owner;

    public AdapterRefreshTask4(ReadUserLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object o) {
        GroupMsgReadersFragment.getAdapter(owner.fragment).notifyDataSetChanged();
    }

}
