/*
 * Forwards a click on the group profile footer to the profile's presenter through onFooterClick,
 * between the instrumentation enter and exit calls.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.FooterGroupProfile;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * FooterGroupProfile - 群组资料页底部点击监听器
 */
@NBSInstrumented
public class GroupProfileFooterClickListener implements View.OnClickListener {

    public final FooterGroupProfile profile;

    public GroupProfileFooterClickListener(FooterGroupProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The presenter is not null-checked, so it must be set before the footer can be clicked.
        FooterGroupProfile.getPresenter(profile).onFooterClick();
        NBSActionInstrumentation.onClickEventExit();
    }
}
