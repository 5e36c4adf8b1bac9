/*
 * Click listener that passes every click to TopicFragment.handleClick, whichever view was clicked,
 * between the instrumentation enter and exit calls.
 */
package app.group.topic.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicFragmentClickListener implements View.OnClickListener {

    public final TopicFragment fragment;

    public TopicFragmentClickListener(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TopicFragment.handleClick(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
