/*
 * Sends a tap straight to the fragment's static open-common-use call. The call is wrapped in the
 * instrumentation agent's enter and exit hooks, so the agent records the tap as one action.
 */
package app.main.module.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Tap on the common-use header: opens the usage records once the user is logged in.
 */
@NBSInstrumented
public class CommonUseClickListener implements View.OnClickListener {
    public final MyAndFriendsSubDataFragment fragment;

    public CommonUseClickListener(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Enter comes before the forwarded call and exit after it. Any work the fragment does in
        // between counts as part of the same click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        MyAndFriendsSubDataFragment.callOpenCommonUse(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
