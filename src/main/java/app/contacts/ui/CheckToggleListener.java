/*
 * Click handler for a select-all box: it reads the box's checked state, applies that state to
 * every row through the list adapter, and records it on the fragment.
 */
package app.contacts.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CheckToggleListener implements View.OnClickListener {

    public final ContactSelectFragment2 fragment;

    public CheckToggleListener(ContactSelectFragment2 f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (fragment.getSelectAllBox(fragment).isChecked()) {
            fragment.listAdapter.selectAll();
            fragment.setSelectAll(fragment, true);
        } else {
            fragment.listAdapter.deselectAll();
            fragment.setSelectAll(fragment, false);
        }
        // Runs after either branch, so the selected count always reflects the state just applied.
        fragment.updateSelectedCount();
        NBSActionInstrumentation.onClickEventExit();
    }
}
