/*
 * Item-click handler for a course list. It reads the Course at the tapped position and passes it
 * to the fragment's openSelClazz. The NBS enter and exit calls wrap the handling.
 */
package app.notice.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.misavio.common.model.Course;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseItemClickListener implements AdapterView.OnItemClickListener {
    public final SelMyCourseistFragment owner;

    public CourseItemClickListener(SelMyCourseistFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The cast assumes every item in this adapter is a Course; any other item throws
        // ClassCastException.
        Course course = (Course) parent.getItemAtPosition(position);
        owner.openSelClazz(course);
        NBSActionInstrumentation.onItemClickExit();
    }
}
