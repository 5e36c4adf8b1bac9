/*
 * Keeps the mission pager in step with a two-button radio group, then tells the page now shown
 * that it became visible.
 */
package app.chat.group2;

import android.widget.RadioGroup;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ui.CourseMissionListActivity;

public class CourseMissionTabChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final CourseMissionListActivity activity;

    /**
     * Instantiates a new Course mission tab change listener.
     *
     * @param courseMissionListActivity the host activity
     */
    public CourseMissionTabChangeListener(CourseMissionListActivity courseMissionListActivity) {
        activity = courseMissionListActivity;
    }

    /**
     * The fragment at the pager's current index must be a MemberActionDialog. It is read after the
     * page switch, so onPageShown reaches the new page.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        // rbtnLeft selects page 0 and any other id selects page 1, both without animation.
        if (id == R.id.rbtnLeft)
            CourseMissionListActivity.missionPagerOf(activity).setCurrentItem(0, false);
        else
            CourseMissionListActivity.missionPagerOf(activity).setCurrentItem(1, false);
        ((MemberActionDialog) CourseMissionListActivity.missionFragmentsOf(activity)
                .get(CourseMissionListActivity.missionPagerOf(activity).getCurrentItem())).onPageShown();
    }

}
