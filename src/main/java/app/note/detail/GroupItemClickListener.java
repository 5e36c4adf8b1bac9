package app.note.detail;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The join button of a recommended group row: hands the group to the adapter's action listener.
 */
@NBSInstrumented
public class GroupItemClickListener implements View.OnClickListener {

    public final GroupFolderAdapter adapter;
    public final int position;
    public final Group group;

    public GroupItemClickListener(GroupFolderAdapter adapter, int position, Group group) {
        this.adapter = adapter;
        this.position = position;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (GroupFolderAdapter.getActionListener(adapter) != null) {
            GroupFolderAdapter.getActionListener(adapter).onGroupOpened(position, group);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
