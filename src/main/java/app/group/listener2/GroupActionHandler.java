/*
 * Lets a group header's owner view pass its tap on to whatever implements onOwnerClick.
 */
package app.group.listener2;

/**
 * A group's header whose owner (creator) view opens the owner's profile (OwnerClickListener2).
 */
public interface GroupActionHandler {

    void onOwnerClick();

    static void onOwnerClick(GroupActionHandler handler) {
        handler.onOwnerClick();
    }
}
