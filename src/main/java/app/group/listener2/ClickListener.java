/*
 * Click listener that reloads a TopicListFragment from its first page, but only once the user name
 * check passes.
 */
package app.group.listener2;

import android.view.View;

import app.account.verify.UserNameGuard;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClickListener implements View.OnClickListener {

    public final TopicListFragment owner;

    public ClickListener(TopicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // If the user name is incomplete, the method returns early but still calls the exit hook,
        // so every enter call is matched by an exit.
        if (!UserNameGuard.checkUserNameComplete(owner.getContext(), false)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The page offset is reset to 1 before the reload, so the reload starts from page 1.
        TopicListFragment.setPageOffset(owner, 1);
        TopicListFragment.reloadTopics(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
