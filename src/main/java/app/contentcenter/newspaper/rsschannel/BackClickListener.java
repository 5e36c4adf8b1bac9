/*
 * Click listener that makes a back button in an NPListFragment behave like the system back key by
 * calling the host activity's onBackPressed.
 */
package app.contentcenter.newspaper.rsschannel;

import android.view.View;

import com.elnoren.mobile.contentcenter.newspaper.ui.NPCommonListFragmentActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackClickListener implements View.OnClickListener {

    public final NPCommonListFragmentActivity.NPListFragment fragment;

    public BackClickListener(NPCommonListFragmentActivity.NPListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // The NBS enter and exit calls bracket the handler so the agent can time the click, so any
        // new work belongs between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        fragment.getActivity().onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
