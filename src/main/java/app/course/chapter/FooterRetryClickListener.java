/*
 * Click handler that forwards to the fragment's openSearchFor, wrapped in the instrumentation
 * enter and exit calls. It reads nothing from the clicked view.
 */
package app.course.chapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FooterRetryClickListener implements View.OnClickListener {
    public final ClassStudentFragment fragment;

    public FooterRetryClickListener(ClassStudentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ClassStudentFragment.openSearchFor(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
