/*
 * Click handler that asks the chapter fragment to add a unit, passing a null Knowledge. The
 * instrumentation enter and exit calls must stay paired around the body.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClearKnowledgeListener implements View.OnClickListener {

    public final CourseChapterFragment fragment;

    public ClearKnowledgeListener(CourseChapterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CourseChapterFragment.invokeAddUnit(fragment, (Knowledge) null);
        NBSActionInstrumentation.onClickEventExit();
    }
}
