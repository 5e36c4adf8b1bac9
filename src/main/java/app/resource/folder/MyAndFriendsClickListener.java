/*
 * Click handler that calls the fragment's callOpenSystemApp, wrapped in instrumentation enter and
 * exit calls.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MyAndFriendsClickListener implements View.OnClickListener {

    public final MyAndFriendsSubDataFragment fragment;

    public MyAndFriendsClickListener(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The handler keeps no state besides the fragment, so one instance can be set on several
        // views.
        MyAndFriendsSubDataFragment.callOpenSystemApp(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
