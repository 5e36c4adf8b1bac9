package app.chat.group;

import com.hyphenate.chat.EMGroup;

import app.common.task.TaskCallback;

/**
 * Callback of switching on a new group's QR code: the group chat opens with the updated group;
 * when the group could not be updated the creator's callback gets 0.
 */
public class QrCodeUpdateCallback implements TaskCallback {
    public final GroupCreator creator;
    public final EMGroup group;

    public QrCodeUpdateCallback(GroupCreator creator, EMGroup group) {
        this.creator = creator;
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
        if (result instanceof EMGroup) {
            GroupCreator.startGroupChat(creator, (EMGroup) result);
        } else if (GroupCreator.getCallback(creator) != null) {
            GroupCreator.getCallback(creator).onPostExecute(0);
        }
    }
}
