/*
 * Receives a chosen contact, or notice that the selection was cleared.
 */
package app.contacts;

import com.elnoren.study.contacts.ContactPersonInfo;

public interface FriendActionListener {

    void onClear();

    void onSelect(ContactPersonInfo friend);

}
