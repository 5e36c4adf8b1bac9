package app.chat.group;

import com.fanzhou.to.TData;
import com.hyphenate.chat.EMGroup;

import app.common.task.TaskCallback;

/**
 * Callback of the request that registers a new group chat and gets its invite code: when the
 * server took it, the group's QR code is switched on; otherwise the group chat opens as it is.
 */
public class GroupJoinCallback implements TaskCallback {

    public final GroupCreator creator;
    public final ConversationManager manager;
    public final EMGroup group;

    public GroupJoinCallback(GroupCreator creator, ConversationManager manager, EMGroup group) {
        this.creator = creator;
        this.manager = manager;
        this.group = group;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onUpdateProgress(Object progress) {
    }

    @Override
    public void onPostExecute(Object result) {
        if (result instanceof TData && ((TData) result).getResult() == 1) {
            GroupCreator.loadGroupQrCode(creator, manager, group);
        } else {
            GroupCreator.startGroupChat(creator, group);
        }
    }
}
