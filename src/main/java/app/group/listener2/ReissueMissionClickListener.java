/*
 * A tap runs TopicDetailFragment's static runRestartMission on the fragment given at construction,
 * between the click instrumentation's enter and exit calls.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The topic page's "issue again" button for an ended mission: has the fragment issue it again.
 */
@NBSInstrumented
public class ReissueMissionClickListener implements View.OnClickListener {

    public final TopicDetailFragment fragment;

    public ReissueMissionClickListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The fragment is held for the listener's lifetime, so the button always acts on the
        // fragment it was built with.
        TopicDetailFragment.runRestartMission(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
