// Stand-in for the CXIM chat-room client SDK (com.ndk.cxim): CXIMChatRoom (SDK not served by any registry).
package com.ndk.cxim.room;

/** A chat room that was joined. */
public class CXIMChatRoom {

    private final String roomId;
    private String name;

    public CXIMChatRoom(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
