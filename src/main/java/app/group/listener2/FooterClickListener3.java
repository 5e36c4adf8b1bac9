/*
 * Click handler that forwards clicks on the group info footer to the footer's own onFooterClicked,
 * between the instrumentation enter and exit hooks; it keeps no state beyond the footer passed to
 * its constructor.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewGroupInfoFooter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FooterClickListener3 implements View.OnClickListener {

    private final ViewGroupInfoFooter footer;

    public FooterClickListener3(ViewGroupInfoFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        footer.onFooterClicked();
        NBSActionInstrumentation.onClickEventExit();
    }
}
