/*
 * Click listener made for one TeachClass in an adapter. On click it passes that class to the
 * adapter listener's onItemDelete, and does nothing when no listener is set.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.misavio.common.model.TeachClass;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TeachClassClickListener implements View.OnClickListener {
    public final TeachClassAdapter owner;
    public final TeachClass teachClass;

    public TeachClassClickListener(TeachClassAdapter owner, TeachClass teachClass) {
        this.owner = owner;
        this.teachClass = teachClass;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        // The listener is fetched from the adapter at click time, so one set after this object was
        // built is still used.
        if (TeachClassAdapter.getListener(owner) != null) {
            TeachClassAdapter.getListener(owner).onItemDelete(teachClass);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
