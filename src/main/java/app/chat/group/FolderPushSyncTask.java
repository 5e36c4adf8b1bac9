package app.chat.group;

import com.elnoren.mobile.chat.bean.ConversationFolder;
import com.elnoren.mobile.chat.manager.ConversationFolderManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

/**
 * Tells the chat server whether the groups of a folder bring push notifications: none while the
 * folder is ignored, again once it is not. Runs on its own thread.
 */
public class FolderPushSyncTask implements Runnable {

    public final ConversationFolderManager manager;
    public final List<String> groupIds;
    public final ConversationFolder folder;

    public FolderPushSyncTask(ConversationFolderManager manager, List<String> groupIds, ConversationFolder folder) {
        this.manager = manager;
        this.groupIds = groupIds;
        this.folder = folder;
    }

    @Override
    public void run() {
        try {
            EMClient.getInstance().pushManager().updatePushServiceForGroup(groupIds, folder.getIgnored() == 1);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }
}
