/*
 * Reacts to a row's check mark by adding or removing the person in
 * ContactListAdapter.selectedPersons, matched by puid. It then notifies the action listener,
 * followed by the member listener, which gets the updated list.
 */
package app.contacts.ui;

import android.text.TextUtils;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.widget.PersonItemView;

/**
 * Keeps the adapter's selected persons in step with the check marks of the person rows and
 * tells the adapter's listeners.
 */
public class PersonSelectionListener implements PersonItemView.OnPersonItemListener {

    public final ContactListAdapter adapter;

    public PersonSelectionListener(ContactListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPersonChecked(ContactPersonInfo person, boolean checked) {
        if (checked) {
            // The person is added only if not already selected, so checking the same person twice
            // does not make a duplicate entry.
            if (!adapter.isPersonSelected(person.getPuid(), 0)) {
                adapter.selectedPersons.add(person);
            }
        } else {
            // Walks backwards so a removal doesn't shift indices still to be visited. It removes
            // every entry with that puid, not just the first; TextUtils.equals treats two null
            // puids as equal.
            for (int i = adapter.selectedPersons.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(adapter.selectedPersons.get(i).getPuid(), person.getPuid())) {
                    adapter.selectedPersons.remove(i);
                }
            }
        }
        // Both listeners run after the list is updated, so memberListener sees the new selection.
        // It receives the adapter's live list, not a copy.
        if (adapter.actionListener != null) {
            adapter.actionListener.onPersonChecked(person, checked);
        }
        if (adapter.memberListener != null) {
            adapter.memberListener.onPersonsChanged(adapter.selectedPersons);
        }
    }
}
