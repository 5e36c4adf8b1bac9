/*
 * Carries one int from poster to subscribers; the field is final and set only in the constructor,
 * so every receiver reads exactly the posted value.
 */
package app.core.mobile.group.event;

/**
 * Posted on the EventBus when a group's chat room is switched on or off, so an open topic list
 * shows or drops its chat-room tab.
 */
public class GroupChatRoomEvent {
    /** 1 shows the chat room, 0 hides it (as Group.getShowChatRoom). */
    public final int showChatRoom;

    public GroupChatRoomEvent(int showChatRoom) {
        this.showChatRoom = showChatRoom;
    }
}
