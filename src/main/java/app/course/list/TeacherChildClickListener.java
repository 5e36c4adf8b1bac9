/*
 * Handles a tap on a class row under a course in TeacherClassFragment's expandable list. It stores
 * the tapped group's course in CourseSelection.course, then hands the child Clazz to the
 * fragment's openCourse path with an intent marked from 1.
 */
package app.course.list;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import app.model.parcel.CourseSelection;

import com.android.common.utils.CommonUtils;
import com.elnoren.misavio.aphone.ui.course.TeacherCourseKnowledgeActivity;
import com.elnoren.misavio.common.model.Clazz;

// 老师课程点击事件
public class TeacherChildClickListener implements ExpandableListView.OnChildClickListener {
    public final TeacherClassFragment fragment;

    public TeacherChildClickListener(TeacherClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {

        // A fast repeat tap returns false, which reports the click as not handled by this
        // listener.
        if (CommonUtils.isFastClick())
            return false;

        // This is set before the null-class check, so even a click that opens nothing replaces the
        // shared course; TeacherCourseLoadThread later reads this value.
        CourseSelection.course = TeacherClassFragment.getAdapter(fragment).getGroup(
                groupPosition);
        Clazz clazz = TeacherClassFragment.getAdapter(fragment).getChild(groupPosition,
                childPosition);
        if (clazz == null)
            return false;
        Intent intent = new Intent(fragment.getActivity(), TeacherCourseKnowledgeActivity.class);
        intent.putExtra("from", 1);
        TeacherClassFragment.openCourseFrom(fragment, clazz, intent);

        // True marks the click as handled by this listener.
        return true;
    }
}
