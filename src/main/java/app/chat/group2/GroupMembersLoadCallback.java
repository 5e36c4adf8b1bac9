/*
 * Appends loaded group members to the detail screen's member list and redraws the adapter,
 * provided the screen's context still exists.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

import com.elnoren.mobile.chat.ui.ConversationGroupDetailActivity;
import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

public class GroupMembersLoadCallback extends BaseAsyncTask
{
    public final ConversationGroupDetailActivity activity;

    public GroupMembersLoadCallback(ConversationGroupDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object result)
    {
        if (ImageLoader.isContextGone(activity)) {
            return;
        }
        // Each level of the result is checked for null. If any level is null, nothing is added and
        // the adapter is not notified. Members are appended without deduplication, so a second
        // delivery adds them again.
        if (result != null)
        {
            TDataList dataList = (TDataList)result;
            if (dataList.getData() != null)
            {
                TList memberList = dataList.getData();
                if (memberList.getList() != null)
                {
                    activity.memberList.addAll(memberList.getList());
                    activity.memberAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
