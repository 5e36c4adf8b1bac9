/*
 * Switches the lesson ViewPager when the tab radio group changes, passing false so the pager moves
 * without a scroll animation.
 */
package app.misavio.listener;

import android.widget.RadioGroup;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.TeachLessonListActivity;

public class LessonTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final TeachLessonListActivity activity;

    public LessonTabCheckListener(TeachLessonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's checked id instead of the checkedId argument. rbtnLeft selects page 0;
        // any other state, including no checked button, selects page 1.
        if (group.getCheckedRadioButtonId() == R.id.rbtnLeft) {
            TeachLessonListActivity.getViewPager(activity).setCurrentItem(0, false);
        } else {
            TeachLessonListActivity.getViewPager(activity).setCurrentItem(1, false);
        }
    }
}
