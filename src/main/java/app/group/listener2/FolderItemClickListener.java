/*
 * Click handler that asks the group menu handler to show a folder, taken from the captured list at
 * the captured position.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class FolderItemClickListener implements View.OnClickListener {
    public final GroupMenuHandler owner;
    public final List list;
    public final int position;

    public FolderItemClickListener(GroupMenuHandler menuHandler, List list, int position) {
        this.owner = menuHandler;
        this.list = list;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The clicked view only goes to the instrumentation calls. The list and index fixed at
        // bind time decide which folder is shown.
        GroupMenuHandler.showFolder(owner, list, position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
