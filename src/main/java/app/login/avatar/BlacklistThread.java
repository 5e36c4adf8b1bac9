/*
 * Background thread that adds the fragment's current user to the chat client's blacklist or
 * removes them from it, depending on the block flag. Running it as a Thread keeps the
 * contact-manager call off the caller's thread.
 */
package app.login.avatar;

import com.hyphenate.chat.EMClient;

import app.common.util.StringUtils3;

public class BlacklistThread extends Thread {
    public final MemberManageFragment host;
    /**
     * A value of 1 adds the user to the blacklist; any other value, such as 0, removes them.
     */
    public final int block;

    public BlacklistThread(MemberManageFragment host, int block) {
        this.host = host;
        this.block = block;
    }

    @Override
    public void run() {
        try {
            // An empty uid ends the thread before the contact manager is touched.
            if (StringUtils3.isEmpty(MemberManageFragment.getCurrentUser(host).getUid())) {
                return;
            }
            if (block == 1) {
                EMClient.getInstance().contactManager().addUserToBlackList(MemberManageFragment.getCurrentUser(host).getUid(), false);
            } else {
                EMClient.getInstance().contactManager().removeUserFromBlackList(MemberManageFragment.getCurrentUser(host).getUid());
            }

        } catch (Exception e) {
            // Exceptions from either call are printed and swallowed, so the starter of the thread
            // gets no signal of failure.
            e.printStackTrace();
        }
    }

}
