/*
 * Hands every tap on the group profile footer straight to the footer's own click handler, wrapped
 * between the instrumentation enter and exit hooks.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.FooterGroupProfile;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FooterClickListener implements View.OnClickListener {
    public final FooterGroupProfile profile;

    public FooterClickListener(FooterGroupProfile footerGroupProfile) {
        this.profile = footerGroupProfile;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.profile.onFooterClick();
        NBSActionInstrumentation.onClickEventExit();
    }
}
