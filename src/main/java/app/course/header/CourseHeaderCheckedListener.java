/*
 * Keeps a teacher course header's three tabs in step with its radio group. On each check change it
 * first notifies the header's operation listener, then recolours the tab labels and moves the
 * indicator. The chosen tab turns blue and the other two grey, and the indicator goes to index 0,
 * 1 or 2 for the begin, start and end buttons.
 */
package app.course.header;

import android.support.annotation.IdRes;
import android.widget.RadioGroup;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.view.TeacherCourseHeader;

/**
 * 教师端课程Header 选择按钮切换监听器
 */
public class CourseHeaderCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final TeacherCourseHeader header;

    public CourseHeaderCheckedListener(TeacherCourseHeader header) {
        this.header = header;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The listener is told before the visuals change and gets the raw group and checked id, so
        // it hears about every change, even one whose id matches none of the three buttons.
        if (TeacherCourseHeader.getItemOperationListener(header) != null) {
            TeacherCourseHeader.getItemOperationListener(header).onTabChanged(group, checkedId);
        }
        // An id matching none of the three buttons leaves both the colours and the indicator as
        // they were.
        if (checkedId == R.id.rb_begin) {
            TeacherCourseHeader.getBeginTab(header).setTextColor(header.getResources().getColor(com.fanzhou.R.color.blue_0099ff));
            TeacherCourseHeader.getStartTab(header).setTextColor(header.getResources().getColor(R.color.color_808080));
            TeacherCourseHeader.getEndTab(header).setTextColor(header.getResources().getColor(R.color.color_808080));
            TeacherCourseHeader.moveIndicator(header, 0);
        } else if (checkedId == R.id.rb_start) {
            TeacherCourseHeader.getBeginTab(header).setTextColor(header.getResources().getColor(R.color.color_808080));
            TeacherCourseHeader.getStartTab(header).setTextColor(header.getResources().getColor(com.fanzhou.R.color.blue_0099ff));
            TeacherCourseHeader.getEndTab(header).setTextColor(header.getResources().getColor(R.color.color_808080));
            TeacherCourseHeader.moveIndicator(header, 1);
        } else if (checkedId == R.id.rb_end) {
            TeacherCourseHeader.getBeginTab(header).setTextColor(header.getResources().getColor(R.color.color_808080));
            TeacherCourseHeader.getStartTab(header).setTextColor(header.getResources().getColor(R.color.color_808080));
            TeacherCourseHeader.getEndTab(header).setTextColor(header.getResources().getColor(com.fanzhou.R.color.blue_0099ff));
            TeacherCourseHeader.moveIndicator(header, 2);
        }
    }
}
