/*
 * Callback for removing an item from the selected list: it removes the item from the activity's
 * selection, updates the selection state, and then notifies the person fragment that its data
 * changed.
 */
package app.contacts.ui;

import com.elnoren.study.contacts.ui.SelPersonActivity;

public class SelPersonRemoveListener implements MemberListAdapter.ItemRemoveCallback {

    public final SelPersonActivity activity;

    public SelPersonRemoveListener(SelPersonActivity a) {
        activity = a;
    }

    @Override
    public void onItemRemove(Object o) {
        activity.getSelectedList(activity).removeItem(o);
        activity.updateSelectedState(activity);
        activity.getPersonFragment(activity).notifyDataChanged();
    }
}
