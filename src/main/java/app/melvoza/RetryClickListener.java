/*
 * Retry button handler that refetches the course for the fragment held by the given StateObserver,
 * with the click wrapped in paired instrumentation enter and exit calls.
 */
package app.melvoza;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RetryClickListener implements View.OnClickListener {
    public final StateObserver holder;

    public RetryClickListener(StateObserver holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CourseChapterFragment.fetchCourseOf(holder.fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
