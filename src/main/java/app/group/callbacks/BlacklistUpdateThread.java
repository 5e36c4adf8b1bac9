/*
 * Background thread that adds the profile user shown by the fragment to the chat client's
 * blacklist, or removes them from it. The contact-manager calls run off the UI thread, and any
 * exception is printed and swallowed.
 */
package app.group.callbacks;

import app.common.util.StringUtils3;

import com.hyphenate.chat.EMClient;

public class BlacklistUpdateThread extends Thread {
    public final HisActivesFragment host;
    public final int addToBlacklist;

    public BlacklistUpdateThread(HisActivesFragment host, int addToBlacklist) {
        this.host = host;
        this.addToBlacklist = addToBlacklist;
    }

    @Override
    public void run() {
        try {
            // With no uid there is no target, so the thread ends without touching the blacklist.
            if (StringUtils3.isEmpty(HisActivesFragment.userProfileOf(host).getUid())) {
                return;
            }
            // Only the value 1 adds the user; any other value, 0 included, removes them.
            if (addToBlacklist == 1) {
                EMClient.getInstance().contactManager().addUserToBlackList(HisActivesFragment.userProfileOf(host).getUid(), false);
            } else {
                EMClient.getInstance().contactManager().removeUserFromBlackList(HisActivesFragment.userProfileOf(host).getUid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
