// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: EMChatRoom (SDK not served by any registry).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** A chat room as last known: id, name, owner and members. */
public class EMChatRoom {

    private final String id;
    private String name;
    private String description;
    private String owner;
    /**
     * Nothing fills this in the stub, so the member list stays empty and the count stays zero; the
     * SDK fills them from the server.
     */
    private final List<String> memberList = new ArrayList<>();
    private int maxUsers;

    public EMChatRoom(String id) {
        this.id = id;
    }

    public EMChatRoom(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name == null ? id : name;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getMemberList() {
        return memberList;
    }

    public int getMemberCount() {
        return memberList.size();
    }

    public int getMaxUsers() {
        return maxUsers;
    }
}
