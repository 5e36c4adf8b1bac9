/*
 * Click handler for the group profile header: each click reads the profile from the
 * GroupHeaderImageTarget and has HeaderGroupProfile.reloadQrCode reload its QR code, with the call
 * wrapped between the instrumentation enter and exit hooks.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.HeaderGroupProfile;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HeaderProfileClickListener2 implements View.OnClickListener {

    private final GroupHeaderImageTarget owner;

    public HeaderProfileClickListener2(GroupHeaderImageTarget owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        HeaderGroupProfile.reloadQrCode(owner.profile);
        NBSActionInstrumentation.onClickEventExit();
    }
}
