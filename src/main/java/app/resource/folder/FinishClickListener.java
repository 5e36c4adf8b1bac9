/*
 * On click, this handler finishes the fragment's host activity. The call sits between
 * NBSActionInstrumentation's enter and exit hooks, which bracket the click for the monitoring
 * agent.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FinishClickListener implements View.OnClickListener {
    public final FolderShelfFragment fragment;

    public FinishClickListener(FolderShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        fragment.getActivity().finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
