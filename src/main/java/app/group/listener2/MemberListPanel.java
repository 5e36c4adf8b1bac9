/*
 * Implementers switch edit mode and show a user's info by uid; the static setEditMode only
 * forwards to the instance method.
 */
package app.group.listener2;

/**
 * A group's member list: a tapped member's info is shown, and in edit mode a member's row slides
 * open its manage actions.
 */
public interface MemberListPanel {

    void setEditMode(boolean editMode);

    void showUserInfo(String uid);

    static void setEditMode(MemberListPanel owner, boolean editMode) {
        owner.setEditMode(editMode);
    }
}
