/*
 * Click handler bound to one Clazz row of a ClazzListAdapter. On click it reads the adapter's
 * action listener and, only when one is set, asks it to open discussion for that clazz, between
 * instrumentation enter and exit calls.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Clazz;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClazzClickListener2 implements View.OnClickListener {
    public final ClazzListAdapter owner;
    public final Clazz clazz;

    public ClazzClickListener2(ClazzListAdapter owner, Clazz clazz) {
        this.owner = owner;
        this.clazz = clazz;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);

        if (ClazzListAdapter.getActionListener(owner) != null) {
            ClazzListAdapter.getActionListener(owner).onDiscussRequested(clazz);
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
