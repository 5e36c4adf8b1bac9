/*
 * Click handler for NotePraiseUserActivity that hides the praise layout and then reloads the
 * praise user list, between instrumentation enter and exit calls.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.note.ui.NotePraiseUserActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HidePraiseClickListener implements View.OnClickListener {
    public final NotePraiseUserActivity activity;

    public HidePraiseClickListener(NotePraiseUserActivity notePraiseUserActivity) {
        this.activity = notePraiseUserActivity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The layout is set to GONE before loadPraiseUsers runs, so the reload starts with it out
        // of view.
        NotePraiseUserActivity.getPraiseLayout(this.activity).setVisibility(View.GONE);
        NotePraiseUserActivity.loadPraiseUsers(this.activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
