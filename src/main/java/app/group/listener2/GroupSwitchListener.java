/*
 * Passes a switch toggle in the group info header to the header's group-info listener, along with
 * the group's bbsid.
 */
package app.group.listener2;

import android.widget.CompoundButton;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.ViewGroupInfoHeader;

public class GroupSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final ViewGroupInfoHeader header;
    public final Group group;

    public GroupSwitchListener(ViewGroupInfoHeader header, Group group) {
        this.header = header;
        this.group = group;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is inverted: checking the switch sends false, and unchecking it sends true.
        ViewGroupInfoHeader.getGroupInfoListener(header).onSwitchChanged(group.getBbsid(), !isChecked);
    }
}
