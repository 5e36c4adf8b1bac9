/*
 * Opens a tapped row of the course teacher list, but only for items whose type is 17925; taps on
 * other rows do nothing.
 */
package app.misavio.listener;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.misavio.CourseManageItem;
import com.elnoren.mobile.misavio.ui.CourseTeacherListActivity;

import com.yanzhenjie.recyclerview.OnItemClickListener;

public class CourseTeacherItemClickListener implements OnItemClickListener {
    public final CourseTeacherListActivity activity;

    public CourseTeacherItemClickListener(CourseTeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Fast repeated taps are ignored.
        if (CommonUtils.isFastClick()) {
            return;
        }
        // The item comes from the activity's item list by position, not from the adapter, so that
        // list must stay in the same order as the displayed rows.
        CourseManageItem courseManageItem = CourseTeacherListActivity.getItems(this.activity).get(position);
        int type = courseManageItem.getType();
        if (type == 17925) {
            CourseTeacherListActivity.openTeacherItem(this.activity, courseManageItem);
        }
    }
}
