/*
 * Reports a click on a class entry to the ClassSelectAdapter's listener, passing the position and
 * Clazz captured when the listener was created. Instrumentation calls wrap the handler.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Clazz;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClazzClickListener4 implements View.OnClickListener {
    private final ClassSelectAdapter owner;
    private final int position;
    private final Clazz clazz;

    public ClazzClickListener4(ClassSelectAdapter owner, int position, Clazz clazz) {
        this.owner = owner;
        this.position = position;
        this.clazz = clazz;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // If no listener has been set on the adapter, the click is dropped. Otherwise it gets the
        // same position and class that were given to the constructor.
        if (ClassSelectAdapter.getListener(owner) != null) {
            ClassSelectAdapter.getListener(owner).onClazzClick(position, clazz);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
