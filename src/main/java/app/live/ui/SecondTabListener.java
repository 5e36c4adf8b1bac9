/*
 * Click listener that hides the LiveChatTabsFragment's keyboard and then moves its pager to the
 * second page, index 1, with animation.
 */
package app.live.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击切换到第二个标签页
 */
@NBSInstrumented
public class SecondTabListener implements View.OnClickListener {

    public final LiveChatTabsFragment pager;

    public SecondTabListener(LiveChatTabsFragment pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The keyboard is hidden before the page change, inside the NBS enter and exit calls.
        LiveChatTabsFragment.hideKeyboardOf(pager);
        LiveChatTabsFragment.getViewPager(pager).setCurrentItem(1, true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
