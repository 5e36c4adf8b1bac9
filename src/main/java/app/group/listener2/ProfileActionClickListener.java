/*
 * Forwards a click in the group profile header to the profile's listener as onAddMemberClick.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.HeaderGroupProfile;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ProfileActionClickListener implements View.OnClickListener {
    public final HeaderGroupProfile profile;

    public ProfileActionClickListener(HeaderGroupProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // There is no null check, so the profile's listener must be set before this view can be
        // clicked.
        HeaderGroupProfile.getListener(profile).onAddMemberClick();
        NBSActionInstrumentation.onClickEventExit();
    }
}
