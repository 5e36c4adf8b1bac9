/*
 * Click handler that asks the group menu handler to sort the stored list, passing the fixed
 * argument 0, between the instrumentation enter and exit calls.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class ListSortAltClickListener implements View.OnClickListener {
    public final GroupMenuHandler owner;

    public final List sortedList;

    public ListSortAltClickListener(GroupMenuHandler handler, List list) {
        owner = handler;
        this.sortedList = list;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The same list and the same 0 are used on every click, whichever view was tapped.
        GroupMenuHandler.sortBy(owner, sortedList, 0);
        NBSActionInstrumentation.onClickEventExit();
    }
}
