/*
 * Turns a click at a position in the course header's item list into the matching HeaderItem and
 * hands it to the header's operation listener.
 */
package app.course.header;

import android.view.View;

import com.elnoren.mobile.misavio.model.HeaderItem;
import com.elnoren.mobile.misavio.view.TeacherCourseHeader;

import app.widget.recycler.ItemClickListener;

/**
 * 教师端课程Header item 点击事件监听器
 */
public class CourseHeaderItemClickListener implements ItemClickListener {

    public final TeacherCourseHeader header;

    public CourseHeaderItemClickListener(TeacherCourseHeader header) {
        this.header = header;
    }

    @Override
    public void onItemClick(View v, int position) {
        // The lookup runs before the listener check, so a position outside the item list throws
        // even when no listener is set.
        HeaderItem headerItem = TeacherCourseHeader.getHeaderItems(header).get(position);
        if (TeacherCourseHeader.getItemOperationListener(header) != null) {
            TeacherCourseHeader.getItemOperationListener(header).onItemClick(headerItem);
        }
    }
}
