/*
 * Click handler of the member list's reload view. It hides the tapped view and asks
 * ClassMembersFragment to request the page again, with the handling wrapped in the instrumentation
 * enter and exit calls.
 */
package app.contacts.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The reload view of the class member list: requests the members again.
 */
@NBSInstrumented
public class ClearSearchClickListener implements View.OnClickListener {

    public final ClassMembersFragment fragment;

    public ClearSearchClickListener(ClassMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The enter call and the exit call at the end must stay paired around the body.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Hidden before the request starts, so it cannot be tapped again while the request runs.
        v.setVisibility(View.GONE);
        ClassMembersFragment.requestPage(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
