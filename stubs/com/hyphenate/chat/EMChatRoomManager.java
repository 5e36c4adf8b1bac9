// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: EMChatRoomManager (SDK not served by any registry).
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;

/** Joins chat rooms. The chat server is not reachable from here, so a join reports that failure. */
public class EMChatRoomManager {

    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only onError is ever called here, unlike the SDK, which passes the joined room
                // to onSuccess.
                if (callback != null) {
                    callback.onError(EMError.SERVER_NOT_REACHABLE, "chat server not reachable, joining room " + roomId + " failed");
                }
            }
        }, "EMChatRoomManager-join").start();
    }
}
