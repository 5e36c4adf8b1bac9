/*
 * Forwards a tap on a GroupMenu row to the menu's listener with the row's NoteGroup, then closes
 * the menu.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.NoteGroup;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupMenuItemClickListener implements View.OnClickListener {
    public final GroupMenu.GroupMenuPopup groupMenuAdapter;
    public final NoteGroup group;

    public GroupMenuItemClickListener(GroupMenu.GroupMenuPopup groupMenuAdapter, NoteGroup group) {
        this.groupMenuAdapter = groupMenuAdapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // 点击选项
        if (GroupMenu.getListener(groupMenuAdapter.groupMenu) != null) {
            GroupMenu.getListener(groupMenuAdapter.groupMenu).onGroupSelected(group);
            groupMenuAdapter.groupMenu.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
