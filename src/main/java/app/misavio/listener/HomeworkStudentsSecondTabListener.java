/*
 * Tap handler for the second tab: it switches the activity's view pager to page 1.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.HomeworkStudentsActivity;

public class HomeworkStudentsSecondTabListener implements View.OnClickListener {
    public final HomeworkStudentsActivity activity;

    public HomeworkStudentsSecondTabListener(HomeworkStudentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HomeworkStudentsActivity.getViewPager(activity).setCurrentItem(1);
    }
}
