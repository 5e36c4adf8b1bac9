/*
 * Click handler that asks the sub-data fragment to open its topic through the static callOpenTopic
 * helper, with NBS instrumentation enter and exit markers around the call.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SubDataFragmentTapListener implements View.OnClickListener {
    public final MyAndFriendsSubDataFragment fragment;

    public SubDataFragmentTapListener(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The clicked view itself is not passed on; only the fragment decides what opens.
        MyAndFriendsSubDataFragment.callOpenTopic(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
