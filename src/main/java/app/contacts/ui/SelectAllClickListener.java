/*
 * Click handler for the select-all box on the contact selection screen. It reads the box's state
 * to decide whether to select or deselect every adapter entry, updates the fragment's checked
 * state, and then refreshes the selected-count display.
 */
package app.contacts.ui;

import android.view.View;
import android.widget.CheckBox;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SelectAllClickListener implements View.OnClickListener {
    public final ContactSelectFragment fragment;

    public SelectAllClickListener(ContactSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CheckBox selectAllCheckBox = ContactSelectFragment.getSelectAllBox(fragment);
        // The state read here is the box's state when the handler runs, and it chooses between
        // selecting all and deselecting all.
        if (!selectAllCheckBox.isChecked()) {
            fragment.contactsAdapter.selectAll();
            ContactSelectFragment.setSelectAllChecked(fragment, false);
        } else {
            fragment.contactsAdapter.deselectAll();
            ContactSelectFragment.setSelectAllChecked(fragment, true);
        }
        // The count refresh runs after either branch, so the display matches the adapter's new
        // selection.
        ContactSelectFragment.updateSelectedCountStatic(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
