/*
 * Click handler that closes the screen by finishing the activity hosting the person-dynamic
 * fragment, between the click instrumentation enter and exit calls.
 */
package app.group.callbacks;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FinishClickListener implements View.OnClickListener {
    public final PersonDynamicFragment feed;

    public FinishClickListener(PersonDynamicFragment feed) {
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        PersonDynamicFragment.getHostActivityB(feed).finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
