package app.contacts.holder;

import com.elnoren.study.contacts.ContactPersonInfo;

/**
 * Posted on EventBus when a friend's information (name, remark, follow state) changed, so lists
 * showing that friend redraw.
 */
public class FriendInfoChangedEvent {

    public ContactPersonInfo personInfo;

    public FriendInfoChangedEvent(ContactPersonInfo personInfo) {
        this.personInfo = personInfo;
    }

    public ContactPersonInfo getPersonInfo() {
        return personInfo;
    }
}
