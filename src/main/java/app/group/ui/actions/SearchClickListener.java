/*
 * Attached to the dialog's search-bar header. On click it calls ChooseClassDialog.openSearch,
 * which starts the class search screen for a result, between NBS instrumentation calls.
 */
package app.group.ui.actions;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchClickListener implements View.OnClickListener {
    public final ChooseClassDialog dialog;

    public SearchClickListener(ChooseClassDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ChooseClassDialog.openSearch(dialog);
        NBSActionInstrumentation.onClickEventExit();
    }
}
