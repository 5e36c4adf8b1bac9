/*
 * Click listener that makes a tap act like the back key for a PraiseUserActivity by calling its
 * onBackPressed. Any back handling the activity overrides also applies.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.PraiseUserActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackClickListener2 implements View.OnClickListener {

    public final PraiseUserActivity activity;

    public BackClickListener2(PraiseUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
