/*
 * Click handler that runs the fragment's static callOpenCloudSync helper, bracketed by
 * NBSActionInstrumentation enter and exit calls.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MyAndFriendsRefreshListener implements View.OnClickListener {
    public final MyAndFriendsSubDataFragment fragment;

    public MyAndFriendsRefreshListener(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The exit call runs only after this helper returns normally; an exception thrown inside
        // it skips the exit.
        MyAndFriendsSubDataFragment.callOpenCloudSync(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
