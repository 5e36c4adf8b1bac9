/*
 * Click handler that runs the fragment's static callOpenBookshelf helper, wrapped in
 * NBSActionInstrumentation enter and exit calls.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MyAndFriendsSearchListener implements View.OnClickListener {
    public final MyAndFriendsSubDataFragment fragment;

    public MyAndFriendsSearchListener(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The view argument is passed only to instrumentation, so the helper behaves the same
        // whichever view was clicked.
        MyAndFriendsSubDataFragment.callOpenBookshelf(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
