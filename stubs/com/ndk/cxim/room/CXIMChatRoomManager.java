// Stand-in for the CXIM chat-room client SDK (com.ndk.cxim): CXIMChatRoomManager (SDK not served by any registry).
package com.ndk.cxim.room;

import com.ndk.cxim.CXIMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The messages of the chat rooms, as received (kept in memory; none arrive here). */
public class CXIMChatRoomManager {

    private final Map<String, List<CXIMMessage>> roomMessages = new HashMap<>();

    /** Up to count messages of the room that came after the message with the given id. */
    public synchronized ArrayList<CXIMMessage> LoadNumbersChatroomOfMessagesAfterMessageId(String roomId, int count,
                                                                                          String messageId) {
        ArrayList<CXIMMessage> result = new ArrayList<>();
        List<CXIMMessage> messages = roomMessages.get(roomId);
        if (messages == null) {
            return result;
        }
        boolean after = messageId == null || "0".equals(messageId);
        for (CXIMMessage message : messages) {
            if (after && result.size() < count) {
                result.add(message);
            }
            if (!after && message.getMessageId().equals(messageId)) {
                after = true;
            }
        }
        return result;
    }
}
