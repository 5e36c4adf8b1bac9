/*
 * Click listener for a view that hides itself and then calls CourseChapterFragment.invokeReload on
 * the held fragment.
 */
package app.course.chapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The reload button shown after a failed course load: hides itself and loads the course again.
 */
@NBSInstrumented
public class GroupDismissFragment implements View.OnClickListener {

    public final CourseChapterFragment fragment;

    public GroupDismissFragment(CourseChapterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Once hidden, the view takes no further taps until something shows it again.
        v.setVisibility(View.GONE);
        CourseChapterFragment.invokeReload(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
