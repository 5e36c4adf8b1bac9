/*
 * Click handler bound to one menu position. It selects its stored index in GroupMenuHandler, so
 * each menu item needs its own instance with its own fixed index.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class IndexClickListener implements View.OnClickListener {
    public final GroupMenuHandler owner;
    public final int index;

    public IndexClickListener(GroupMenuHandler owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        GroupMenuHandler.selectMenuItem(owner, index);
        NBSActionInstrumentation.onClickEventExit();
    }
}
