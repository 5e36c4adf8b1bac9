/*
 * Click listener that moves the pager of a LiveChatTabsFragment to its first page, index 0. The
 * move runs between the NBS click enter and exit calls.
 */
package app.live.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击切换到第一个标签页
 */
@NBSInstrumented
public class FirstTabListener implements View.OnClickListener {

    public final LiveChatTabsFragment pager;

    public FirstTabListener(LiveChatTabsFragment pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The true flag asks for an animated page change. Unlike the other tab listeners, this one
        // does not hide the keyboard first.
        LiveChatTabsFragment.getViewPager(pager).setCurrentItem(0, true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
