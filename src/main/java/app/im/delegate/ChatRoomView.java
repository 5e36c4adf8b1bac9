/*
 * Combines the chat manager's delegate callbacks with a connection-change callback in one view
 * interface.
 */
package app.im.delegate;

import com.ndk.cxim.CXIMChatManagerDelegate;

/**
 * A screen showing a chat room: told about the room's messages (CXIMChatManagerDelegate) and about
 * the chat connection coming and going.
 */
public interface ChatRoomView extends CXIMChatManagerDelegate {

    void onConnectionChanged();
}
