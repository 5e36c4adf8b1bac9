/*
 * Keeps the course list single-select: each check change clears all stored states, records just
 * this row's new one and redraws the list.
 */
package app.course.chapter;

import android.widget.CompoundButton;

public class CourseItemCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final CourseListAdapter2 adapter;
    public final int position;

    public CourseItemCheckListener(CourseListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // Checking row 2 while row 0 is checked leaves only position 2 true.
        CourseListAdapter2.getCheckedItems(adapter).clear();
        CourseListAdapter2.getCheckedItems(adapter).put(position, isChecked);
        // Rebinding every row is what visibly unchecks the previously checked box.
        adapter.notifyDataSetChanged();
    }
}
