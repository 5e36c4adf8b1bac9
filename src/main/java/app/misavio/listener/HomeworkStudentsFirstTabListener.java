/*
 * Tap handler for the first tab: it switches the activity's view pager to page 0.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.HomeworkStudentsActivity;

public class HomeworkStudentsFirstTabListener implements View.OnClickListener {
    public final HomeworkStudentsActivity activity;

    public HomeworkStudentsFirstTabListener(HomeworkStudentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HomeworkStudentsActivity.getViewPager(activity).setCurrentItem(0);
    }
}
