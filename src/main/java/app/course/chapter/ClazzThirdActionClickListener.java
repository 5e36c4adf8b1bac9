/*
 * Forwards a click on one class item to the search adapter's listener as a discussion request for
 * that class.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.common.model.Clazz;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClazzThirdActionClickListener implements View.OnClickListener {
    public final ClazzSearchAdapter owner;
    public final Clazz clazz;

    public ClazzThirdActionClickListener(ClazzSearchAdapter owner, Clazz clazz) {
        this.owner = owner;
        this.clazz = clazz;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Checking the listener at click time means items bound before a listener is set simply do
        // nothing when tapped.
        if (ClazzSearchAdapter.getListener(owner) != null) {
            ClazzSearchAdapter.getListener(owner).onDiscuss(clazz);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
