/*
 * Adds nothing to ContactPersonHolder; the constructor only passes the changed person on, so
 * subscribers read it through the holder.
 */
package app.contacts.holder;

import com.elnoren.study.contacts.ContactPersonInfo;

/**
 * Posted on EventBus when a friend's information (name, remark, follow state) changed, so lists
 * showing that friend redraw: the first commit's ContactPersonHolder under the name its
 * subscribers use.
 */
public class FriendInfoChangedEvent extends ContactPersonHolder {

    public FriendInfoChangedEvent(ContactPersonInfo personInfo) {
        super(personInfo);
    }
}
