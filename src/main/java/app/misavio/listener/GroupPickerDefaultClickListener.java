/*
 * Click handler that tells the attach-operation fragment's listener to close, if one is set,
 * wrapped in the instrumentation agent's paired enter and exit calls.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupPickerDefaultClickListener implements View.OnClickListener{
    public final AttachOperationFragment presenter;

    public GroupPickerDefaultClickListener(AttachOperationFragment presenter){
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The null check skips the close call when no listener is attached; the getter is called a
        // second time for the call itself.
        if (AttachOperationFragment.getListener(presenter) != null) {
            AttachOperationFragment.getListener(presenter).onClose();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
