/*
 * Reports a user toggle of one contact's checkbox, with the new state, to the adapter's select
 * listener. ContactAdapter attaches this only when a select listener is set at bind time.
 */
package app.misavio.listener;

import android.widget.CompoundButton;

import com.elnoren.study.contacts.ContactPersonInfo;

public class MemberCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ContactAdapter adapter;
    public final ContactPersonInfo person;

    public MemberCheckListener(ContactAdapter adapter, ContactPersonInfo person) {
        this.adapter = adapter;
        this.person = person;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ContactAdapter.getSelectListener(adapter).onSelectChanged(isChecked, person);
    }
}
