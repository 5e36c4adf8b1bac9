/*
 * Sends a tap on the settings row to onTopicSettingClick of the header's listener. The tap is
 * ignored while HeaderGroupProfile.getListener returns null.
 */
package app.core.mobile.group.ui;

import android.view.View;

import com.elnoren.mobile.group.ui.HeaderGroupProfile;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * A tap on the group settings (managers only) row of the group profile header goes to the header's listener.
 */
@NBSInstrumented
public class GroupSettingClickListener implements View.OnClickListener {
    public final HeaderGroupProfile profile;

    public GroupSettingClickListener(HeaderGroupProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit wrap the listener call so NBSActionInstrumentation times the click. Both
        // run even when no listener is set.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (HeaderGroupProfile.getListener(profile) != null) {
            HeaderGroupProfile.getListener(profile).onTopicSettingClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
