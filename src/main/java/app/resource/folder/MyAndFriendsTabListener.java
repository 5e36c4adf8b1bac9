/*
 * Click handler that runs the fragment's static callOpenLoginTalent helper, between
 * NBSActionInstrumentation enter and exit calls.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MyAndFriendsTabListener implements View.OnClickListener {
    public final MyAndFriendsSubDataFragment fragment;

    public MyAndFriendsTabListener(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The fragment captured at construction decides which instance's helper runs; the click
        // itself carries no other data.
        MyAndFriendsSubDataFragment.callOpenLoginTalent(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
