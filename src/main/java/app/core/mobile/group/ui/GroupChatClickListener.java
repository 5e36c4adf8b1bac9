/*
 * Turns a tap on the group-chat row into a flip of the header's groupChatSwitch. Any reaction
 * comes from that switch's own checked-change listener, not from this class.
 */
package app.core.mobile.group.ui;

import android.view.View;

import com.elnoren.mobile.group.ui.HeaderGroupProfile;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * A tap on the group-chat row of the group profile header flips its switch; the switch's own
 * listener then tells the header's listener.
 */
@NBSInstrumented
public class GroupChatClickListener implements View.OnClickListener {
    public final HeaderGroupProfile profile;

    public GroupChatClickListener(HeaderGroupProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole click so NBSActionInstrumentation measures it
        // as one action.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // CompoundButton.toggle sets the opposite checked state, and that fires the switch's
        // OnCheckedChangeListener; groupChatSwitch has no null check, so it must exist before any
        // tap.
        profile.groupChatSwitch.toggle();
        NBSActionInstrumentation.onClickEventExit();
    }
}
