/*
 * Leaves or destroys a Hyphenate group for ConversationListFragment, depending on destroy. A busy
 * view is shown before the call and a footer indicator is hidden after it. On success the group's
 * conversation is removed from the list and the list is reloaded; on failure an error toast
 * appears.
 */
package app.chat.group2;

import app.core.mobile.chat.group.ConversationListFragment;

import android.os.AsyncTask;
import android.view.View;

import app.common.util.ToastUtils2;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

public class GroupLeaveTask extends AsyncTask<String, Void, Boolean> {

    public final ConversationListFragment host;
    public final boolean destroy;
    public final String groupId;

    public GroupLeaveTask(ConversationListFragment host, boolean destroy, String groupId)
    {
        this.host = host;
        this.destroy = destroy;
        this.groupId = groupId;
    }

    @Override
    public Boolean doInBackground(String... params)
    {
        boolean success = false;
        try {
            // True asks the server to destroy the whole group; false only removes the current user
            // from it.
            if (destroy)
                EMClient.getInstance().groupManager().destroyGroup(groupId);
            else
                EMClient.getInstance().groupManager().leaveGroup(groupId);
            // Reached only when the call returns without a HyphenateException, so any such
            // exception yields false.
            success = true;
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        return success;
    }

    @Override
    public void onPreExecute()
    {
        super.onPreExecute();
        ConversationListFragment.getBusyIndicator(host).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Boolean result)
    {
        super.onPostExecute(result);
        ConversationListFragment.getBusyIndicatorFooter(host).setVisibility(View.GONE);
        if (result) {
            ConversationListFragment.removeConversationFromList(host, groupId);
            ConversationListFragment.reloadConversations(host);
        } else {
            ToastUtils2.show(ConversationListFragment.getHostActivity(host), "操作失败！");
        }
    }

}
