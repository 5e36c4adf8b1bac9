/*
 * Click handler for NotePraiseUserActivity's back control that calls the activity's own
 * onBackPressed, so tapping it behaves like the system back key. Instrumentation enter and exit
 * calls bracket the call.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.note.ui.NotePraiseUserActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PraiseBackClickListener implements View.OnClickListener {
    public final NotePraiseUserActivity activity;

    public PraiseBackClickListener(NotePraiseUserActivity notePraiseUserActivity) {
        this.activity = notePraiseUserActivity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
