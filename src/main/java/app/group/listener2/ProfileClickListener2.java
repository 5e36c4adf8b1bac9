/*
 * Click handler on a HeaderGroupProfile that asks the header's listener to begin editing the
 * profile.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.HeaderGroupProfile;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ProfileClickListener2 implements View.OnClickListener {
    public final HeaderGroupProfile profile;

    public ProfileClickListener2(HeaderGroupProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The header's listener may be null. In that case the click does nothing beyond the
        // instrumentation enter and exit calls.
        if (HeaderGroupProfile.getListener(this.profile) != null) {
            HeaderGroupProfile.getListener(this.profile).onEditProfile();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
