/*
 * Forwards a tap on a group profile header to the header's listener as a group-info click. When
 * the header has no listener, the tap is ignored.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.HeaderGroupProfile;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupProfileClickListener2 implements View.OnClickListener {
    public final HeaderGroupProfile profile;

    public GroupProfileClickListener2(HeaderGroupProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (HeaderGroupProfile.getListener(profile) != null) {
            // The listener is fetched once for the null check and again for the call, so it must
            // not be cleared in between.
            HeaderGroupProfile.getListener(profile).onGroupInfoClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
