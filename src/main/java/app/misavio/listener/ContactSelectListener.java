/*
 * Connects the contact adapter's selection callbacks to the teacher receiver activity, which owns
 * the selected list.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.SelTeacherReceiverActivity;
import com.elnoren.study.contacts.ContactPersonInfo;

public class ContactSelectListener implements ContactAdapter.SelectListener {
    public final SelTeacherReceiverActivity activity;

    public ContactSelectListener(SelTeacherReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isSelected(ContactPersonInfo person) {
        return activity.containsPerson(person);
    }

    @Override
    public void onSelectChanged(boolean isSelected, ContactPersonInfo person) {
        // Selecting adds to the activity's list directly and refreshes the adapter, while
        // deselecting goes through removePerson. Either way updateCount runs last, so the shown
        // count matches the list.
        if (isSelected) {
            activity.getSelectedList().add(person);

            // 当列表正在刷新时，要求强行刷新会抛出异常
            if (!activity.getRecyclerView().isComputingLayout()) {
                activity.getAdapter().notifyDataSetChanged();
            }
        } else {
            activity.removePerson(person);
        }

        activity.updateCount();
    }
}
