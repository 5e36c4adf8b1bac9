/*
 * Keeps the activity's tab group in step with the pager: when a page becomes selected, the
 * matching tab is checked.
 */
package app.misavio.listener;

import android.support.v4.view.ViewPager;

import com.elnoren.mobile.misavio.ui.HomeworkStudentsActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HomeworkStudentsPageListener implements ViewPager.OnPageChangeListener {
    public final HomeworkStudentsActivity activity;

    public HomeworkStudentsPageListener(HomeworkStudentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // Page 0 checks the first tab and every other position checks the second, so any page past
        // the first maps to the second tab.
        if (position == 0) {
            HomeworkStudentsActivity.getTabGroup(activity).check(HomeworkStudentsActivity.getFirstTab(activity).getId());
        } else {
            HomeworkStudentsActivity.getTabGroup(activity).check(HomeworkStudentsActivity.getSecondTab(activity).getId());
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
