/*
 * Forwards a click on the group profile header to its listener's QR slide action, doing nothing
 * while no listener is set, inside the instrumentation agent's enter and exit calls.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.HeaderGroupProfile;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HeaderProfileClickListener implements View.OnClickListener {
    public final HeaderGroupProfile profile;

    public HeaderProfileClickListener(HeaderGroupProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read again on each click, so one set after construction is still used.
        if (HeaderGroupProfile.getListener(profile) != null) {
            HeaderGroupProfile.getListener(profile).onQrSlideClick();

        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
