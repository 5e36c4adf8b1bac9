/*
 * Click handler held by a TopicBodyFragment.UserAuthCallbacks instance. Each click starts a user
 * authorization load for that callback's presenter, between instrumentation enter and exit calls.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DrawerClickListener implements View.OnClickListener {
    public final TopicBodyFragment.UserAuthCallbacks owner;
    public DrawerClickListener(TopicBodyFragment.UserAuthCallbacks drawerListener) {
         this.owner = drawerListener;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The presenter is read when the click happens, so a presenter assigned after construction
        // is the one used.
        TopicBodyFragment.loadUserAuthFor(owner.presenter);
        NBSActionInstrumentation.onClickEventExit();
    }
}
