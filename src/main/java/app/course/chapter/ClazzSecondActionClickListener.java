/*
 * Forwards a click on one class item to the search adapter's listener as a statistics request for
 * the class bound at construction.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.common.model.Clazz;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClazzSecondActionClickListener implements View.OnClickListener {
    public final ClazzSearchAdapter owner;
    public final Clazz clazz;

    public ClazzSecondActionClickListener(ClazzSearchAdapter owner, Clazz clazz) {
        this.owner = owner;
        this.clazz = clazz;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit instrumentation calls wrap the dispatch; when the adapter has no
        // listener, these two calls are all that runs.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        //统计按钮
        if (ClazzSearchAdapter.getListener(owner) != null) {
            ClazzSearchAdapter.getListener(owner).onStatistic(clazz);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
