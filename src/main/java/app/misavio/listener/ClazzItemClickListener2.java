/*
 * Item click handler for the course class list that looks up the clicked Clazz by position and
 * opens it through the activity.
 */
package app.misavio.listener;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.misavio.ui.CourseClazzListActivity;

public class ClazzItemClickListener2 implements com.yanzhenjie.recyclerview.OnItemClickListener {
    public final CourseClazzListActivity activity;

    public ClazzItemClickListener2(CourseClazzListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Repeated rapid taps are dropped, so one class is not opened twice.
        if (CommonUtils.isFastClick()) { return;}
        // The position indexes the activity's class list directly, so that list must match what
        // the RecyclerView shows.
        Clazz clazz = CourseClazzListActivity.getClazzList(activity).get(position);
        activity.openClazz(clazz);
    }
}
