/*
 * Forwards a click on one class item to the search adapter's listener as a chat request for the
 * class bound at construction.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.common.model.Clazz;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClazzFirstActionClickListener implements View.OnClickListener {
    public final ClazzSearchAdapter owner;
    public final Clazz clazz;

    public ClazzFirstActionClickListener(ClazzSearchAdapter owner, Clazz clazz) {
        this.owner = owner;
        this.clazz = clazz;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is looked up at click time, not at construction; when none is set the click
        // is ignored.
        if (ClazzSearchAdapter.getListener(owner) != null) {
            ClazzSearchAdapter.getListener(owner).onChat(clazz);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
