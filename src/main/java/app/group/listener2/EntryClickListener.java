/*
 * Click handler that reloads group data: a click calls GroupProfileFragment.invokeLoadGroup with
 * the fragment and refreshOnly flag held by the GroupInfoCallbacks passed in, so both values are
 * read at click time, not at construction.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EntryClickListener implements View.OnClickListener {

    private final GroupProfileFragment.GroupInfoCallbacks source;

    public EntryClickListener(GroupProfileFragment.GroupInfoCallbacks source) {
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        GroupProfileFragment.invokeLoadGroup(source.fragment, source.refreshOnly);
        NBSActionInstrumentation.onClickEventExit();
    }
}
