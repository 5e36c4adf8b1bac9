/*
 * Click handler that has the group menu handler sort its stored raw list through sortBy with the
 * argument 0, with the instrumentation enter and exit calls around it.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class ListSortClickListener implements View.OnClickListener {
    public final GroupMenuHandler owner;

    public final List sortedList;

    public ListSortClickListener(GroupMenuHandler handler, List list) {
        owner = handler;
        this.sortedList = list;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Nothing from the clicked view affects the sort; only the list given at construction is
        // used.
        GroupMenuHandler.sortBy(owner, sortedList, 0);
        NBSActionInstrumentation.onClickEventExit();
    }
}
