/*
 * Click listener for the last chat tab. It hides the fragment's keyboard, then moves the pager to
 * index 2 when the web tab is shown, or to index 1 otherwise.
 */
package app.live.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击切换到最后一个标签页
 */
@NBSInstrumented
public class ThirdTabListener implements View.OnClickListener {

    public final LiveChatTabsFragment pager;

    public ThirdTabListener(LiveChatTabsFragment pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LiveChatTabsFragment.hideKeyboardOf(pager);
        // When isWebTabShown is false, this lands on index 1, the same page the second tab
        // listener opens.
        if (LiveChatTabsFragment.isWebTabShown(pager)) {
            LiveChatTabsFragment.getViewPager(pager).setCurrentItem(2, true);
        } else {
            LiveChatTabsFragment.getViewPager(pager).setCurrentItem(1, true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
