package app.chat.group;

import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

/**
 * Fetches a group that the creator has just made or joined from the chat server and keeps it in
 * the group caches; once it is there the creator's callback hears of the success on the main
 * thread.
 */
public class GroupInfoTask implements Runnable {
    public final GroupCreator creator;
    public final String groupId;

    public GroupInfoTask(GroupCreator creator, String groupId) {
        this.creator = creator;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        EMGroup group;
        try {
            group = ChatManager.fetchGroup(groupId);
        } catch (HyphenateException e) {
            e.printStackTrace();
            return;
        }
        if (group != null) {
            ChatManager.cacheGroup(group);
            GroupCreator.getHandler(creator).post(new DeliverSuccessRunnable(this));
        }
    }
}
