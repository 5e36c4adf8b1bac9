/*
 * Toggles a row's checkbox when any part of a course-preparation list item is clicked. Every
 * clicked row must contain cb_selector, or the cast result is null and toggling it throws.
 */
package app.course.chapter;

import android.view.View;
import android.widget.CheckBox;

import com.elnoren.misavio.aphone.ui.course.CoursePreparationListActivity;
import com.elnoren.mobile.R;

import com.yanzhenjie.recyclerview.OnItemClickListener;

public class CoursePrepSelectListener implements OnItemClickListener {
    public final CoursePreparationListActivity activity;

    public CoursePrepSelectListener(CoursePreparationListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(View view, int position) {
        CheckBox selected = (CheckBox) view.findViewById(R.id.cb_selector);
        selected.setChecked(!selected.isChecked());
    }
}
