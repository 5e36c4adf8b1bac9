/*
 * Toggles CreateRedPacketFragment's mode through its static accessors on each tap.
 */
package app.chat.group2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

// clears the uuid, flips the packet type (3 - type) and refreshes the views
@NBSInstrumented
public class SelectModeClickListener implements View.OnClickListener {
    private final CreateRedPacketFragment fragment;

    public SelectModeClickListener(CreateRedPacketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Cleared before the views are refreshed, so refreshAmountViews sees no uuid.
        CreateRedPacketFragment.setUuid(fragment, null);
        // With a type of 1 this gives 2, and with 2 it gives 1; only these two values map onto
        // each other.
        CreateRedPacketFragment.setPacketType(fragment, 3 - CreateRedPacketFragment.getPacketType(fragment));
        CreateRedPacketFragment.refreshAmountViews(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
