/*
 * Confirms the removal of one picked member from the member picker. The item is removed from the
 * combined selected list and from the list for its own kind (person group, group, person or
 * department), and that kind is flagged as changed. Once nothing is left selected, all four
 * changed flags are cleared again. The selected-items adapter and the count are refreshed in every
 * case.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.group.Group;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.PersonGroup;

public class DeleteContactClickListener implements DialogInterface.OnClickListener {
    public final MemberPickFragment fragment;
    public final Object item;

    public DeleteContactClickListener(MemberPickFragment memberPickFragment, Object item) {
        this.fragment = memberPickFragment;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Each branch removes from two lists: the combined list backs the selected view, and the
        // per-kind list holds that kind's picks.
        if (this.item instanceof PersonGroup) {
            MemberPickFragment.getSelectedItems(this.fragment).remove(this.item);
            MemberPickFragment.getSelectedPersonGroups(this.fragment).remove(this.item);
            MemberPickFragment.setPersonGroupChanged(this.fragment, true);
        } else if (this.item instanceof Group) {
            MemberPickFragment.getSelectedItems(this.fragment).remove(this.item);
            MemberPickFragment.getSelectedGroups(this.fragment).remove(this.item);
            MemberPickFragment.setGroupChanged(this.fragment, true);
        } else if (this.item instanceof ContactPersonInfo) {
            MemberPickFragment.getSelectedItems(this.fragment).remove(this.item);
            MemberPickFragment.getSelectedPersons(this.fragment).remove(this.item);
            MemberPickFragment.setPersonChanged(this.fragment, true);
        } else if (this.item instanceof ContactsDepartmentInfo) {
            MemberPickFragment.getSelectedItems(this.fragment).remove(this.item);
            MemberPickFragment.getSelectedDepartments(this.fragment).remove(this.item);
            MemberPickFragment.setDepartmentChanged(this.fragment, true);
        }
        // Emptying the selection resets all four flags. For example, removing the only picked
        // person first sets the person flag and then clears it.
        if (MemberPickFragment.getSelectedItems(this.fragment).isEmpty()) {
            MemberPickFragment.setPersonGroupChanged(this.fragment, false);
            MemberPickFragment.setGroupChanged(this.fragment, false);
            MemberPickFragment.setPersonChanged(this.fragment, false);
            MemberPickFragment.setDepartmentChanged(this.fragment, false);
        }
        // This runs even when the item matches none of the four kinds and nothing was removed.
        MemberPickFragment.getSelectedAdapter(this.fragment).notifyDataSetChanged();
        MemberPickFragment.updateSelectedCount(this.fragment);
    }
}
