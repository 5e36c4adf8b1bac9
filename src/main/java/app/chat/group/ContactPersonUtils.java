/*
 * A single static helper reads the parcelable contact list from a picker's result bundle. It never
 * returns null: a null bundle and a missing key both give an empty list, so callers can iterate
 * without checks.
 */
package app.chat.group;

import android.os.Bundle;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;

/**
 * Reads the contacts a picker screen returns in its result bundle.
 */
public class ContactPersonUtils {

    /**
     * The contacts under "selectedItems"; an empty list when the bundle has none.
     */
    public static ArrayList<ContactPersonInfo> getSelectedContacts(Bundle bundle) {
        ArrayList<ContactPersonInfo> contacts = bundle == null ? null
                : bundle.<ContactPersonInfo>getParcelableArrayList("selectedItems");
        return contacts != null ? contacts : new ArrayList<ContactPersonInfo>();
    }
}
