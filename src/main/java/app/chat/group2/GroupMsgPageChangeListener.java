/*
 * ViewPager listener for the group-message readers screen. It mirrors the selected page onto the
 * activity's tab group, using two tabs, and ignores scroll progress and scroll-state changes.
 */
package app.chat.group2;

import android.support.v4.view.ViewPager;

import com.elnoren.mobile.chat.ui.GroupMsgReadersActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupMsgPageChangeListener implements ViewPager.OnPageChangeListener {

    public final GroupMsgReadersActivity activity;

    public GroupMsgPageChangeListener(GroupMsgReadersActivity groupMsgReadersActivity) {
        activity = groupMsgReadersActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Enter and exit instrumentation calls surround the tab update, so they must stay paired.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // Keep the tab group in sync with the visible page
        if (position == 0) {
            // Page 0 checks the first tab. Every other position, such as 1, checks the second tab,
            // so a third page would also select the second tab.
            GroupMsgReadersActivity.getTabGroup(activity).check(GroupMsgReadersActivity.getFirstTab(activity).getId());
        } else {
            GroupMsgReadersActivity.getTabGroup(activity).check(GroupMsgReadersActivity.getSecondTab(activity).getId());
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
