/*
 * Hands one prebuilt message to the EMClient chat manager for sending when run, so the send can be
 * posted to whichever thread runs this runnable.
 */
package app.chat.group2;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

public class SendMessageRunnable implements Runnable {

    public final GroupManageFragment host;
    public final EMMessage message;

    public SendMessageRunnable(GroupManageFragment fragment, EMMessage message) {
        host = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
