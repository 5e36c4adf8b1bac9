/*
 * Item click listener for the course list. It resolves the tapped course and, in choice mode,
 * ignores it when its URL matches one of the fixed courses. Otherwise it passes the course and its
 * row view to the fragment's click handler.
 */
package app.note.detail;

import android.view.View;
import android.widget.AdapterView;

import app.common.util.StringUtils3;

import com.elnoren.mobile.note.bean.MicroCourse;
import com.elnoren.mobile.note.widget.MyClassListItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MyClassItemClickListener implements AdapterView.OnItemClickListener {
    public final MyClassListFragment fragment;

    public MyClassItemClickListener(MyClassListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        MicroCourse course = (MicroCourse) MyClassListFragment.getCourseListView(this.fragment).getItemAtPosition(position);
        // The null check matters because fixedCourses is null when the arguments lacked that key.
        // Example: the fixed list holds a course with URL A; tapping a row with URL A returns
        // below, while a row with URL B goes on to dispatch.
        if (MyClassListFragment.isChoiceMode(this.fragment) && MyClassListFragment.getFixedCourses(this.fragment) != null && MyClassListFragment.getFixedCourses(this.fragment).size() > 0) {
            for (int i = 0; i < MyClassListFragment.getFixedCourses(this.fragment).size(); i++) {
                // courses that are already attached cannot be toggled
                MicroCourse fixedCourse = (MicroCourse) MyClassListFragment.getFixedCourses(this.fragment).get(i);
                if (StringUtils3.isEqual(fixedCourse.getUrl(), course.getUrl())) {
                    // Exit is recorded before the early return so that each enter call stays
                    // paired with an exit.
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
            }
        }
        // The cast requires every row of this list to be a MyClassListItem view.
        MyClassListItem item = (MyClassListItem) view;
        MyClassListFragment.dispatchCourseClick(fragment, course, item);
        NBSActionInstrumentation.onItemClickExit();
    }
}
