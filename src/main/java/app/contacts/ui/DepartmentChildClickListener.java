/*
 * Handles taps on child rows of the picker's person list. Department rows and views other than
 * person items are ignored. In choice mode a tap toggles the row. Otherwise the tapped person
 * becomes the only selected entry, and the page that opens next depends on the picker's count
 * value and the person's type.
 */
package app.contacts.ui;

import android.view.View;
import android.widget.ExpandableListView;

import app.study.mobile.attachment.AttachmentManager;
import app.datalist.IntentExtras;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.widget.PersonItemView;

import java.util.ArrayList;

public class DepartmentChildClickListener implements ExpandableListView.OnChildClickListener {
    public final ContactsPickerFragment owner;

    public DepartmentChildClickListener(ContactsPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // The child is fetched from the person list's adapter by group and child position, so
        // these positions must match that adapter's layout.
        Object child = ContactsPickerFragment.getPersonList(owner)
                .getExpandableListAdapter().getChild(groupPosition, childPosition);
        if (!(child instanceof ContactsDepartmentInfo) && (v instanceof PersonItemView)) {
            PersonItemView personView = (PersonItemView) v;
            if (!ContactsPickerFragment.isChoiceMode(owner)) {
                ContactPersonInfo person = personView.getPersonInfo();
                // A new list replaces the selection instead of clearing the old one, so any
                // earlier reference to the previous selection list keeps its contents.
                ContactsPickerFragment.setSelectedPersons(owner, new ArrayList());
                ContactsPickerFragment.getSelectedPersons(owner).add(person);
                if (ContactsPickerFragment.getTotalCount(owner) == IntentExtras.TYPE_PICK_PERSON) {
                    ContactsPickerFragment.openPersonProfile(owner, personView.getPersonInfo());
                } else if (person.getType() != 4) {
                    AttachmentManager.getUrlInstance().open(owner.getContext(), person.getUid(), null);
                }
            } else {
                personView.toggleChecked();
            }
        }
        return true;
    }
}
