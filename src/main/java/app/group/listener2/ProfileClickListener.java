/*
 * Turns a tap in the group profile header into a QR slide click on the header's registered
 * listener. When that listener is a GroupProfileListener, this opens the group edit screen and
 * waits for its result.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.HeaderGroupProfile;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ProfileClickListener implements View.OnClickListener {
    public final HeaderGroupProfile profile;

    public ProfileClickListener(HeaderGroupProfile headerGroupProfile) {
        this.profile = headerGroupProfile;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is fetched with no null check, so one must be registered on the header
        // before this view can be tapped.
        HeaderGroupProfile.getListener(this.profile).onQrSlideClick();
        NBSActionInstrumentation.onClickEventExit();
    }
}
