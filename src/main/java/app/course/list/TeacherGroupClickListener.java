/*
 * Opens the chapter screen for a course header tapped in TeacherClassFragment's expandable list.
 * It builds an intent whose class name is CourseChapterFragment's and passes it to
 * FragmentStarter.
 */
package app.course.list;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import app.course.chapter.CourseChapterFragment;
import app.search.FragmentStarter;

import com.android.common.utils.CommonUtils;
import com.elnoren.misavio.common.model.Course;

// 老师课程组点击
public class TeacherGroupClickListener implements ExpandableListView.OnGroupClickListener {

    public final TeacherClassFragment fragment;

    public TeacherGroupClickListener(TeacherClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {

        // A fast repeat tap returns false, which leaves the list to its own group handling of
        // expanding or collapsing.
        if (CommonUtils.isFastClick())
            return false;
        Course course = TeacherClassFragment.getAdapter(fragment).getGroup(groupPosition);

        CourseChapterFragment courseChapterFragment = CourseChapterFragment.newInstance(course);
        Intent intent = new Intent();
        // setClassName with a Context uses that context's package for the component.
        intent.setClassName(fragment.getActivity(),courseChapterFragment.getClass().getName());
        FragmentStarter.startFragment(fragment.getContext(),intent);

        // Returning true consumes the click, so the group does not toggle and stays as
        // expandAllGroups left it.
        return true;
    }
}
