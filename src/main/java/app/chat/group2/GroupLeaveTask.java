package app.chat.group2;

import android.os.AsyncTask;
import android.view.View;

import app.common.util.ToastUtils2;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

/**
 * Destroys or leaves a group off the main thread, depending on destroy, then updates the
 * conversation list.
 */
public class GroupLeaveTask extends AsyncTask<String, Void, Boolean> {

    public final ChatPickFragment host;
    public final boolean destroy;
    public final String groupId;

    public GroupLeaveTask(ChatPickFragment host, boolean destroy, String groupId)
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
            if (destroy)
                EMClient.getInstance().groupManager().destroyGroup(groupId);
            else
                EMClient.getInstance().groupManager().leaveGroup(groupId);
            // Set only when the call returns without throwing, so any exception reports failure.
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
        ChatPickFragment.getBusyIndicator(host).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Boolean result)
    {
        super.onPostExecute(result);
        // The shown view is the busy indicator and the hidden one is the footer indicator, so the
        // two calls refer to different views.
        ChatPickFragment.getBusyIndicatorFooter(host).setVisibility(View.GONE);
        if (result) {
            // The conversation is removed from the list before the reload starts.
            ChatPickFragment.removeConversationFromList(host, groupId);
            ChatPickFragment.reloadConversations(host);
        } else {
            ToastUtils2.show(ChatPickFragment.getHostActivity(host), "操作失败！");
        }
    }

}
