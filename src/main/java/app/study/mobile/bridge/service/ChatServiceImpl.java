/*
 * Reads the unread count and the login state from the Hyphenate chat client singleton on each
 * call; nothing is cached here.
 */
package app.study.mobile.bridge.service;

import com.hyphenate.chat.EMClient;

/**
 * Service of the app: the chat state modules show, the unread message count and the login.
 */
public class ChatServiceImpl {

    public int getUnreadCount() {
        return EMClient.getInstance().chatManager().getUnreadMessageCount();
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }
}
