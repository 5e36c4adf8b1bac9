/*
 * Task whose completion, whatever the result, asks GroupMemberFragment to refresh its list,
 * passing false.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;

public class RecordAdapter extends BaseAsyncTask {

    public final GroupMemberFragment host;

    public RecordAdapter(GroupMemberFragment host)
    {
        this.host = host;
    }

    @Override
    public void onPostExecute(Object result)
    {
        GroupMemberFragment.requestRefreshList(host, false);
    }

}
