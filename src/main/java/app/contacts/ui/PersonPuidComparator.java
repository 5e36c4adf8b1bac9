/*
 * Orders contacts by comparing their puid values with compareTo, in ascending order; the lhs puid
 * must not be null.
 */
package app.contacts.ui;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.Comparator;

public class PersonPuidComparator implements Comparator<ContactPersonInfo> {

    public final ContactSelectFragment3 fragment;

    public PersonPuidComparator(ContactSelectFragment3 f) {
        fragment = f;
    }

    @Override
    public int compare(ContactPersonInfo lhs, ContactPersonInfo rhs) {
        return lhs.getPuid().compareTo(rhs.getPuid());
    }
}
