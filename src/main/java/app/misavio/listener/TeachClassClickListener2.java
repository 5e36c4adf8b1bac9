/*
 * Click handler for one teaching class row. Inside instrumentation enter and exit calls, it passes
 * the row's class to the adapter's edit listener, if one is set.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.misavio.common.model.TeachClass;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TeachClassClickListener2 implements View.OnClickListener {
    public final TeachClassAdapter host;
    public final TeachClass teachClass;

    public TeachClassClickListener2(TeachClassAdapter host, TeachClass teachClass) {
        this.host = host;
        this.teachClass = teachClass;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener set, the click does nothing. The exit call still runs, so enter and
        // exit stay paired.
        if (TeachClassAdapter.getListener(host) != null) {
            TeachClassAdapter.getListener(host).onItemEdit(teachClass);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
