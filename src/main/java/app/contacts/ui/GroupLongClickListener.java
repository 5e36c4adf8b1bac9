/*
 * Long-press listener on the group list that opens the sort screen, but only when the fragment is
 * neither in choice mode nor adding members.
 */
package app.contacts.ui;

import android.view.View;
import android.widget.AdapterView;

public class GroupLongClickListener implements AdapterView.OnItemLongClickListener {
    public final PersonGroupFragment fragment;

    public GroupLongClickListener(PersonGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // In choice mode or while adding members, a long press does nothing at all.
        if (!PersonGroupFragment.isChoiceMode(fragment)
                && !PersonGroupFragment.isAddMemberOf(fragment)) {
            PersonGroupFragment.openSortActivityOf(fragment);
        }
        // The long press is consumed in every case, so no ordinary click follows it.
        return true;
    }
}
