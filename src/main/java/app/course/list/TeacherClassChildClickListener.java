/*
 * Child-row click handler for TeacherClassActivity's expandable list. It looks up the Clazz at the
 * tapped group and child, and when one exists, passes it to the activity's openCourse path with an
 * intent for CourseKnowledgeActivity marked from 1.
 */
package app.course.list;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeActivity;
import com.elnoren.misavio.aphone.ui.courselist.TeacherClassActivity;
import com.elnoren.misavio.common.model.Clazz;

// 老师班级子项点击事件
public class TeacherClassChildClickListener implements ExpandableListView.OnChildClickListener {
    public final TeacherClassActivity activity;
    
    public TeacherClassChildClickListener(TeacherClassActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Clazz clazz = TeacherClassActivity.getAdapter(activity).getChild(groupPosition, childPosition);
        // There is no fast-click check here; a null child returns false, so the click counts as
        // unhandled.
        if (clazz == null)
            return false;
        
        Intent intent = new Intent(activity, CourseKnowledgeActivity.class);
        intent.putExtra("from", 1);
        TeacherClassActivity.openCourseFrom(activity, clazz, intent);

        // Reports the click as handled once the open has been requested.
        return true;
    }
}
