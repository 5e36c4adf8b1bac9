/*
 * Click handler that calls CommentValidateFragment.openValidateMsgPage on the fragment it was
 * built with. The call sits between the instrumentation enter and exit hooks, so the click is
 * tracked.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener2 implements View.OnClickListener {
    public final CommentValidateFragment owner;

    public ActionClickListener2(CommentValidateFragment commentValidateFragment) {
        this.owner = commentValidateFragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        CommentValidateFragment.openValidateMsgPage(this.owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
