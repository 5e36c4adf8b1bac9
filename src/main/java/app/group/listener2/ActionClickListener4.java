/*
 * Opens the fragment's attachment menu when the view it is set on is clicked. The call sits
 * between NBSActionInstrumentation enter and exit calls, so the click is still reported.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener4 implements View.OnClickListener {

    public final MissionListFragment fragment;

    public ActionClickListener4(MissionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        fragment.openAttachmentMenu();
        NBSActionInstrumentation.onClickEventExit();
    }
}
