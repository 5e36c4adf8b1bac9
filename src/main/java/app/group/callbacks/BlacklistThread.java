/*
 * Adds the profile's uid to the chat client's blacklist, or removes it, on a separate thread
 * chosen by addMode. UserDetailFragment starts it after a successful shield change and passes the
 * new shield flag as the mode.
 */
package app.group.callbacks;

import com.hyphenate.chat.EMClient;

import app.common.util.StringUtils3;

/**
 * 加入或移出黑名单的线程
 */
public class BlacklistThread extends Thread {
    public final UserDetailFragment ownerObject;
    public final int addMode;

    public BlacklistThread(UserDetailFragment owner, int addMode) {
        ownerObject = owner;
        this.addMode = addMode;
    }

    @Override
    public void run() {
        try {
            // Without a uid there is no chat account to act on, so the thread ends at once.
            if (StringUtils3.isEmpty(ownerObject.profile.getUid())) {
                return;
            }
            // Only 1 adds; any other value, such as 0, removes.
            if (addMode == 1) {
                EMClient.getInstance().contactManager().addUserToBlackList(ownerObject.profile.getUid(), true);
            } else {
                EMClient.getInstance().contactManager().removeUserFromBlackList(ownerObject.profile.getUid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
