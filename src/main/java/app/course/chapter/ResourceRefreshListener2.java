/*
 * Click handler that triggers the chapter fragment's search through invokeSearch. The call is
 * bracketed by the paired instrumentation enter and exit calls, and the view itself is used only
 * by that instrumentation.
 */
package app.course.chapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceRefreshListener2 implements View.OnClickListener {

    public final CourseChapterFragment fragment;

    public ResourceRefreshListener2(CourseChapterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CourseChapterFragment.invokeSearch(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
