/*
 * Click handler that opens ResourceDataSearchActivity for the resource fragment's course. It
 * passes courseId, rootId, isTeacher set to false and searchType 30 as intent extras, between
 * paired instrumentation calls.
 */
package app.course.chapter;

import android.content.Intent;
import android.view.View;

import com.elnoren.misavio.aphone.ui.course.ResourceDataSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OpenResourceSearchListener implements View.OnClickListener {

    public final CourseResourceFragment2 fragment;

    public OpenResourceSearchListener(CourseResourceFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(fragment.getContext(), ResourceDataSearchActivity.class);
        // The extra names are string keys that the target activity must read with the same
        // spelling.
        intent.putExtra("courseId", CourseResourceFragment2.getCourseId(fragment));
        intent.putExtra("isTeacher", false);
        intent.putExtra("rootId", CourseResourceFragment2.getRootId(fragment));
        intent.putExtra("searchType", 30);
        fragment.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
