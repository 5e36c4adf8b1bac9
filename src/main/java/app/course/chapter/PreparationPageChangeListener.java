/*
 * Reloads the data of the preparation list page that becomes selected, then records the selected
 * page on CoursePreparationListActivity. Page 0 refreshes its fragment; pages 1 and 2 load theirs.
 */
package app.course.chapter;

import android.support.v4.view.ViewPager;

import com.elnoren.misavio.aphone.ui.course.CoursePreparationListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PreparationPageChangeListener implements ViewPager.OnPageChangeListener {
    public final CoursePreparationListActivity activity;

    public PreparationPageChangeListener(CoursePreparationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        if (position == 0) {
            // A page whose fragment is not yet created is skipped, so nothing loads for it.
            if (CoursePreparationListActivity.getFirstFragment(activity) != null) {
                CoursePreparationListActivity.getFirstFragment(activity).refreshData();
            }
        } else if (position == 1) {
            if (CoursePreparationListActivity.getSecondFragment(activity) != null) {
                CoursePreparationListActivity.getSecondFragment(activity).loadData();
            }
        } else if (position == 2) {
            if (CoursePreparationListActivity.getThirdFragment(activity) != null) {
                CoursePreparationListActivity.getThirdFragment(activity).loadData();
            }
        }

        // The page is recorded after the load calls, so they still see the previous page as
        // current.
        CoursePreparationListActivity.setCurrentPage(activity, position);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
