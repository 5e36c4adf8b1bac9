/*
 * Click handler that opens the group creator's profile from a ViewGroupInfoHeader, parsing the
 * creator id held in its group info as an int.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewGroupInfoHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.util.StringUtils3;

@NBSInstrumented
public class CreatorClickListener implements View.OnClickListener {
    public final ViewGroupInfoHeader header;

    public CreatorClickListener(ViewGroupInfoHeader viewGroupInfoHeader) {
        this.header = viewGroupInfoHeader;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // An empty creator id ends the click early; the exit hook is also called on this path, so
        // every enter has a matching exit.
        if (StringUtils3.isEmpty(ViewGroupInfoHeader.getGroupInfo(this.header).getCreaterId())) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Integer.parseInt throws on non-numeric ids such as "12a"; the catch prints the trace,
        // and the click still reaches the exit hook.
        try {
            this.header.openCreatorProfile(Integer.parseInt(ViewGroupInfoHeader.getGroupInfo(this.header).getCreaterId()));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
