/*
 * Click handler for a folder entry in the group list. It hands its folder to the adapter's folder
 * provider, between instrumentation enter and exit calls.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.widget.GroupFolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupFolderClickListener implements View.OnClickListener {
    public final GroupListAdapter2 owner;
    public final GroupFolder folder;

    public GroupFolderClickListener(GroupListAdapter2 owner, GroupFolder folder) {
        this.owner = owner;
        this.folder = folder;
    }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // No null check is made here, so the adapter's folderProvider must be set before a folder
        // can be clicked.
        this.owner.folderProvider.onFolderSelected(this.folder);
        NBSActionInstrumentation.onClickEventExit();
    }
}
