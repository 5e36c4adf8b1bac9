/*
 * Click handler for the group-info footer whose body only reports the click's entry and exit to
 * the click instrumentation, with no other effect on the footer.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewGroupInfoFooter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FooterClickListener2 implements View.OnClickListener {

    public final ViewGroupInfoFooter footer;

    public FooterClickListener2(ViewGroupInfoFooter footer) {
        this.footer = footer;
    }
    
    @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }
}
