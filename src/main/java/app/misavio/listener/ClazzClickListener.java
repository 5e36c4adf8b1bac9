/*
 * Handles a click on the left area of a class row by passing that row's Clazz to the item click
 * listener of ClazzSelectAdapter. The click is wrapped in NBS action instrumentation enter and
 * exit calls.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Clazz;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClazzClickListener implements View.OnClickListener {
    private final ClazzSelectAdapter host;
    private final Clazz clazz;

    ClazzClickListener(ClazzSelectAdapter host, Clazz clazz) {
        this.host = host;
        this.clazz = clazz;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is looked up at click time, so one set after the row was bound still
        // receives the click; with no listener set, nothing happens.
        if (ClazzSelectAdapter.getItemClickListener(host) != null) {
            ClazzSelectAdapter.getItemClickListener(host).onClazzClick(clazz);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
