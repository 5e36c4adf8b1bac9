/*
 * Click handler that asks the ViewGroupInfoFooter to run its footer click through
 * performFooterClick. Unlike the sibling footer handler, it does no listener null check of its own
 * before the call.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewGroupInfoFooter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupInfoFooterMoreListener implements View.OnClickListener {

    public final ViewGroupInfoFooter footer;

    public GroupInfoFooterMoreListener(ViewGroupInfoFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        footer.performFooterClick();
        NBSActionInstrumentation.onClickEventExit();
    }
}
