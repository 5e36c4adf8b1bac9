/*
 * Dismisses the ChooseClassDialog it was built with when clicked. The dialog attaches it to its
 * top bar, and NBS instrumentation calls surround the dismiss.
 */
package app.group.ui.actions;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CancelClickListener implements View.OnClickListener {
    public final ChooseClassDialog dialog;

    public CancelClickListener(ChooseClassDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
