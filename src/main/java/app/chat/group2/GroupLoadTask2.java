/*
 * Fetches a group for ChattingActivity in the background and caches it, keeping the Hyphenate
 * error code if the fetch fails. Unless the activity is destroyed, it is told the result, null
 * included, and a loaded group shows the chat panel. For error codes 600, 602 and 605 the local
 * conversation and its forward-history entry are removed, and the activity closes.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.view.View;

import app.chat.group.ChatManager;
import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;
import app.group.listener2.ConversationForwarder;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

public class GroupLoadTask2 extends AsyncTask<String, Void, EMGroup> {

    public final ChattingActivity activity;
    public final String groupId;
    /**
     * Written on the background thread and read in onPostExecute; it stays 0 when the fetch
     * succeeds.
     */
    public int errorCode = 0;

    public GroupLoadTask2(ChattingActivity activity, String groupId)
    {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public EMGroup doInBackground(String... params)
    {
        try {
            EMGroup group = ChatManager.fetchGroup(groupId);
            ChatManager.cacheGroup(group);
            return group;
        } catch (HyphenateException e) {
            e.printStackTrace();
            errorCode = e.getErrorCode();
            return null;
        }
    }

    @Override
    public void onPostExecute(EMGroup group)
    {
        if (ImageLoader.isDestroyed(activity))
            return;
        activity.onGroupLoaded(group);
        if (group != null)
            activity.chatPanel.setVisibility(View.VISIBLE);
        else {
            // Other error codes leave the activity open with no cleanup.
            if (errorCode == 605 || errorCode == 602 || errorCode == 600) {
                // 602 shows the no-longer-in-this-group toast; 600 and 605 show the
                // group-dissolved toast.
                if (errorCode == 602) {
                    ToastUtils2.show(activity, "你已不在该群聊");
                } else {
                    ToastUtils2.show(activity, "群聊已解散");
                }
                // 群聊不存在，删除本地会话
                EMClient.getInstance().chatManager().deleteConversation(groupId, true);
                // The group leaves the recent forward targets before the screen closes.
                ConversationForwarder forwarder = new ConversationForwarder();
                forwarder.deleteHistoryById(activity, com.elnoren.study.account.AccountManager.getInstance().getCurrentAccount().getUid(),
                        activity.chatId, ConversationForwarder.TYPE_CONVERSATION);
                activity.finish();
            }
        }
    }

}
