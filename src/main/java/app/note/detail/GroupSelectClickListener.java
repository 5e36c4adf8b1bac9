/*
 * Click listener bound to one group: a click passes that group to the GroupAdapter's select
 * listener, or does nothing when the adapter has none.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.group.Group;

public class GroupSelectClickListener implements View.OnClickListener {
    public final GroupAdapter host;
    public final Group group;

    public GroupSelectClickListener(GroupAdapter host, Group group) {
        this.host = host;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        if (GroupAdapter.getSelectListener(host) != null) {
            GroupAdapter.getSelectListener(host).onGroupSelected(group);
        }
    }
}
