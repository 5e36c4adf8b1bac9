/*
 * On click, runs TopicBodyFragment.loadCourseActivityResult for the fragment given at
 * construction, inside the instrumentation enter and exit calls; the clicked view is not used.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * TopicBodyFragment - 点击监听器
 */
@NBSInstrumented
public class TopicBodyActionClickListener implements View.OnClickListener {

    public final TopicBodyFragment fragment;

    public TopicBodyActionClickListener(TopicBodyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TopicBodyFragment.loadCourseActivityResult(this.fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
