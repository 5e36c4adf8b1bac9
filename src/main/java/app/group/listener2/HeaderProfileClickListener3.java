/*
 * Sends a click on the group profile header to the header's listener as a QR code click.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.HeaderGroupProfile;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HeaderProfileClickListener3 implements View.OnClickListener {
    public final HeaderGroupProfile profile;

    public HeaderProfileClickListener3(HeaderGroupProfile headerGroupProfile) {
        this.profile = headerGroupProfile;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is called without a null check, so the header needs a listener set before
        // this click fires.
        HeaderGroupProfile.getListener(this.profile).onQrCodeClick();
        NBSActionInstrumentation.onClickEventExit();
    }
}
