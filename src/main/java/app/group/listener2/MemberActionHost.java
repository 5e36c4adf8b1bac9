/*
 * A row calls bindAction with its control, an add flag and its member, and the control gets a
 * GroupMemberClickListener2 that holds this host, the flag and the member. The handler is stored
 * on the host by setHandler and reached through the static getHandler.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.GroupMember;

/**
 * Member rows with an add or a remove control; the handler adds or removes the row's member.
 */
public class MemberActionHost {

    /** Adds or removes a member. */
    public interface MemberHandler {
        void addMember(GroupMember member);

        void removeMember(GroupMember member);
    }

    /**
     * Null until setHandler is called.
     */
    public MemberHandler handler;

    public void setHandler(MemberHandler handler) {
        this.handler = handler;
    }

    /** Sets the control of a member's row: it adds the member when add is true, else removes it. */
    public void bindAction(View control, boolean add, GroupMember member) {
        control.setOnClickListener(new GroupMemberClickListener2(this, add, member));
    }

    public static MemberHandler getHandler(MemberActionHost owner) {
        return owner.handler;
    }
}
