/*
 * Click handler that forwards a tap on the group info footer to the footer's listener through
 * onFooterClick. When no listener is set, only the instrumentation enter and exit hooks run, with
 * nothing forwarded between them.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewGroupInfoFooter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupInfoFooterClickListener implements View.OnClickListener {

    public final ViewGroupInfoFooter footer;

    public GroupInfoFooterClickListener(ViewGroupInfoFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (ViewGroupInfoFooter.getListener(footer) != null) {
            ViewGroupInfoFooter.getListener(footer).onFooterClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
