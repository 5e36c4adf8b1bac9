/*
 * Forwards each click on its view to ClazzManageFragment.performAction for the fragment given at
 * construction, inside the NBS click enter and exit calls.
 */
package app.chat.group2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener2 implements View.OnClickListener {
    public final ClazzManageFragment owner;

    public ActionClickListener2(ClazzManageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ClazzManageFragment.performAction(owner);
        NBSActionInstrumentation.onClickEventExit();
    }

}
