// Stand-in for the CXIM chat-room client SDK (com.ndk.cxim): CXIMChatRoomManager (SDK not served by any registry).
package com.ndk.cxim.room;

import com.ndk.cxim.CXIMClient;
import com.ndk.cxim.CXIMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The messages of the chat rooms, as received (kept in memory; none arrive here). */
public class CXIMChatRoomManager {

    private final Map<String, List<CXIMMessage>> roomMessages = new HashMap<>();
    private final Map<String, CXIMChatRoom> joinedRooms = new HashMap<>();

    /** Told the result of a chat room call: code 1 with the room or message, else failure. */
    public interface ChatRoomCallback<T> {
        void onResult(CXIMChatRoomManager manager, T result, int code);
    }

    /** Joins the room; without a connection to the chat server the join fails (code 0). */
    public void joinChatRoom(String roomId, ChatRoomCallback<CXIMChatRoom> callback) {
        CXIMChatRoom room = null;
        if (CXIMClient.getInstance().isConnect()) {
            synchronized (this) {
                room = joinedRooms.get(roomId);
                if (room == null) {
                    room = new CXIMChatRoom(roomId);
                    joinedRooms.put(roomId, room);
                }
            }
        }
        callback.onResult(this, room, room != null ? 1 : 0);
    }

    /** Joins the room and returns it; null without a connection to the chat server. */
    public synchronized CXIMChatRoom JoinChatRoom(String roomId) {
        if (!CXIMClient.getInstance().isConnect()) {
            return null;
        }
        CXIMChatRoom room = joinedRooms.get(roomId);
        if (room == null) {
            room = new CXIMChatRoom(roomId);
            joinedRooms.put(roomId, room);
        }
        return room;
    }

    /** Leaves the room; its kept messages stay. */
    public synchronized void LeaveChatRoom(String roomId) {
        joinedRooms.remove(roomId);
    }

    /** Leaves the room, dropping its kept messages when clear is set. */
    public void leaveChatRoom(String roomId, boolean clear, ChatRoomCallback<CXIMChatRoom> callback) {
        CXIMChatRoom room;
        synchronized (this) {
            room = joinedRooms.remove(roomId);
            if (clear) {
                roomMessages.remove(roomId);
            }
        }
        callback.onResult(this, room, room != null ? 1 : 0);
    }

    /** Sends the message to the room it is addressed to (its receiver id); fails when not connected or not joined. */
    public void sendMessage(CXIMMessage message, ChatRoomCallback<CXIMMessage> callback) {
        boolean sent = false;
        if (CXIMClient.getInstance().isConnect()) {
            synchronized (this) {
                String roomId = message.getRecvUid();
                if (joinedRooms.containsKey(roomId)) {
                    List<CXIMMessage> messages = roomMessages.get(roomId);
                    if (messages == null) {
                        messages = new ArrayList<>();
                        roomMessages.put(roomId, messages);
                    }
                    messages.add(message);
                    sent = true;
                }
            }
        }
        callback.onResult(this, sent ? message : null, sent ? 1 : 0);
    }

    /** Up to count messages of the room that came before the message with the given id ("0": the latest ones). */
    public synchronized ArrayList<CXIMMessage> LoadNumbersChatroomOfMessages(String roomId, int count, String messageId) {
        ArrayList<CXIMMessage> result = new ArrayList<>();
        List<CXIMMessage> messages = roomMessages.get(roomId);
        if (messages == null) {
            return result;
        }
        int end = messages.size();
        if (messageId != null && !"0".equals(messageId)) {
            for (int i = 0; i < messages.size(); i++) {
                if (messageId.equals(messages.get(i).getMessageId())) {
                    end = i;
                    break;
                }
            }
        }
        result.addAll(messages.subList(Math.max(0, end - count), end));
        return result;
    }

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
