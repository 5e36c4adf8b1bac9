/*
 * Passes the person list's selection-change event on to ContactSelectFragment2, which recounts the
 * selection.
 */
package app.contacts.ui;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.widget.ContactsPersonList;

import java.util.List;

/**
 * Updates the selected count when the checked persons of the list change.
 */
public class PersonListCallback2 implements ContactsPersonList.OnSelectedItemUpdateListener {

    public final ContactSelectFragment2 fragment;

    public PersonListCallback2(ContactSelectFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedItemsUpdated(List<ContactPersonInfo> selectedItems) {
        // The list passed in is not handed on; only the fact that the selection changed reaches
        // the fragment.
        fragment.updateSelectedCount();
    }
}
