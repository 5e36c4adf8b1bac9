/*
 * Click handler that moves the controller's list view back to the first row with setSelection(0).
 * Instrumentation enter and exit calls wrap the body.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SpinnerResetClickListener implements View.OnClickListener {

    public final BottomSheetController owner;

    public SpinnerResetClickListener(BottomSheetController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        BottomSheetController.getListView(owner).setSelection(0);
        NBSActionInstrumentation.onClickEventExit();
    }
}
