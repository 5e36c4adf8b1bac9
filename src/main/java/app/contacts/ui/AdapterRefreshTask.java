/*
 * Task that, once finished, tells the owning fragment's list adapter its data changed so the list
 * redraws.
 */
package app.contacts.ui;

import app.common.task.BaseAsyncTask;

public class AdapterRefreshTask extends BaseAsyncTask
{
    public final GroupMemberListFragment owner;

    public AdapterRefreshTask( GroupMemberListFragment owner )
    {
        this.owner = owner;
    }

    @Override
    public void onPostExecute( Object result )
    {
        GroupMemberListFragment.getAdapter( owner ).notifyDataSetChanged();
    }
}
