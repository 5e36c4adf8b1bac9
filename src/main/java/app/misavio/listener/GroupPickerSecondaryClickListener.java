/*
 * Click handler that asks the attach-operation fragment's listener to close, when one is present,
 * between the instrumentation agent's paired enter and exit calls.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupPickerSecondaryClickListener implements View.OnClickListener{
    public final AttachOperationFragment presenter;

    public GroupPickerSecondaryClickListener(AttachOperationFragment presenter){
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener attached the click does nothing beyond the instrumentation calls; the
        // getter is read again for the close call.
        if (AttachOperationFragment.getListener(presenter) != null) {
            AttachOperationFragment.getListener(presenter).onClose();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
