/*
 * Passes a click on the group info footer to the footer's listener; if no listener is set yet, the
 * click is simply ignored.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewGroupInfoFooter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FooterClickListener4 implements View.OnClickListener {
    public final ViewGroupInfoFooter footer;

    public FooterClickListener4(ViewGroupInfoFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View view) {
        if (footer.getListener() != null) {
            footer.getListener().onFooterClick();
        }
    }
}
