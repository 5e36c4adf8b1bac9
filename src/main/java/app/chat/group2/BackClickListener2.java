/*
 * Turns a click on the view into the person detail activity's back handling, so the view acts like
 * the system back key; the instrumentation enter and exit calls surround that action.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ui.ConversationPersonDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackClickListener2 implements View.OnClickListener {
    public final ConversationPersonDetailActivity activity;

    public BackClickListener2(ConversationPersonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
