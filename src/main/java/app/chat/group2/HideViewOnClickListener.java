/*
 * Click handler that hides the fragment's footer view and then runs the search again with the
 * keyword the fragment already holds. The footer is hidden before the search runs. The work is
 * wrapped in instrumentation enter and exit calls.
 */
package app.chat.group2;

import app.core.mobile.chat.group.ConversationListFragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HideViewOnClickListener implements View.OnClickListener {
    public final ConversationListFragment fragment;

    public HideViewOnClickListener(ConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ConversationListFragment.getFooterView(fragment).setVisibility(View.GONE);
        ConversationListFragment.applySearch(fragment, ConversationListFragment.getSearchKeyword(fragment));
        NBSActionInstrumentation.onClickEventExit();
    }
}
