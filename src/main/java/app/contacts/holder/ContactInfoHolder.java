/*
 * Wraps one ContactPersonInfo, stored as passed in, in a public field that a getter also returns.
 */
package app.contacts.holder;

import com.elnoren.study.contacts.ContactPersonInfo;

public class ContactInfoHolder {
    public ContactPersonInfo personInfo;

    public ContactInfoHolder(ContactPersonInfo personInfo) {
        this.personInfo = personInfo;
    }

    public ContactPersonInfo getPersonInfo() {
        return personInfo;
    }
}
