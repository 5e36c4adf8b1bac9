package app.chat.group;

import com.elnoren.mobile.chat.manager.ConversationFolderManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

/**
 * Tells the chat server that the groups filed in an ignored folder bring no push notification.
 * Runs on its own thread.
 */
public class GroupPushEnableTask implements Runnable {

    public final ConversationFolderManager manager;
    public final List<String> groupIds;

    public GroupPushEnableTask(ConversationFolderManager manager, List<String> groupIds) {
        this.manager = manager;
        this.groupIds = groupIds;
    }

    @Override
    public void run() {
        try {
            EMClient.getInstance().pushManager().updatePushServiceForGroup(groupIds, true);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }
}
