/*
 * Async callback that asks the group detail screen's member adapter to redraw once the task
 * finishes, whatever the result. The result object itself is ignored.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.chat.ui.ConversationGroupDetailActivity;

public class GroupDetailRefreshCallback extends BaseAsyncTask
{
    public final ConversationGroupDetailActivity activity;

    public GroupDetailRefreshCallback(ConversationGroupDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object result)
    {
        activity.memberAdapter.notifyDataSetChanged();
    }
}
