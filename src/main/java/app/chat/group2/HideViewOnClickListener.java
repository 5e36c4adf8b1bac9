package app.chat.group2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click handler that hides the footer and repeats the search with the current keyword.
 */
@NBSInstrumented
public class HideViewOnClickListener implements View.OnClickListener {
    public final ChatPickFragment fragment;

    public HideViewOnClickListener(ChatPickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The footer is hidden before the search runs, so a new footer state from the search is
        // not overwritten.
        ChatPickFragment.getFooterView(fragment).setVisibility(View.GONE);
        ChatPickFragment.applySearch(fragment, ChatPickFragment.getSearchKeyword(fragment));
        NBSActionInstrumentation.onClickEventExit();
    }
}
