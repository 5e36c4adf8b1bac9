/*
 * Turns a grid tap in StudentClassFragment into a course open. Fast repeat taps and positions with
 * no item are ignored, and the Clazz at the tapped position goes to the fragment's openCourse path
 * along with an intent marked from 1.
 */
package app.course.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.common.utils.CommonUtils;
import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.common.model.Clazz;

// 学生课程列表点击事件
public class StudentClassItemClickListener implements AdapterView.OnItemClickListener {

    public final StudentClassFragment fragment;

    public StudentClassItemClickListener(StudentClassFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Drops the tap when CommonUtils.isFastClick reports true.
        if (CommonUtils.isFastClick())
            return;
        Clazz clazz = (Clazz) StudentClassFragment.getAdapter(fragment).getItem(position);
        // A null item opens nothing.
        if (clazz == null)
            return;

        Intent intent = new Intent(fragment.getActivity(), StudentCourseActivity.class);
        intent.putExtra("from", 1);
        StudentClassFragment.openCourseFrom(fragment, clazz, intent);
    }
}
