/*
 * Page-change listener for the year activity's pager that keeps the dot indicator and the
 * swipe-back gesture in step with the selected page; the scroll callbacks are empty.
 */
package app.scholarship.async;

import android.support.v4.view.ViewPager;

import com.fanzhou.R;
import com.fanzhou.scholarship.ui.JourYearActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class JourYearPageListener implements ViewPager.OnPageChangeListener {

    public final JourYearActivity activity;

    public JourYearPageListener(JourYearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {
        NBSActionInstrumentation.onPageSelectedEnter(index, this);
        // Every dot is reset on each selection: the one matching the new index turns white and all
        // others black, so selecting page 2 of 4 gives dot 2 white and dots 0, 1 and 3 black. This
        // relies on dotViews holding one entry per page, in page order.
        for (int i = 0; i < activity.dotViews.size(); i++) {
            if (i == index) {
                activity.dotViews.get(i).setImageResource(
                        R.drawable.guide_dot_white);
            } else {
                activity.dotViews.get(i).setImageResource(
                        R.drawable.guide_dot_black);
            }
        }

        // swiping back is only allowed on the first page
        if (index == 0) {
            // JourYearTouchListener reads this flag before feeding touches to the gesture
            // detector.
            JourYearActivity.setSwipeEnabled(activity, true);
        } else {
            JourYearActivity.setSwipeEnabled(activity, false);
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }
}
