/*
 * Confirms the selection in UnreadReadersFragment2: returns the selected and unselected contacts
 * to the caller and closes the screen.
 */
package app.notice.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SelectionConfirmListener implements View.OnClickListener {
    public final UnreadReadersFragment2 owner;

    public SelectionConfirmListener(UnreadReadersFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Intent data = new Intent();
        // Both lists are read from the owner at click time, so they reflect the selection at that
        // moment.
        data.putParcelableArrayListExtra("selectedItems", UnreadReadersFragment2.getSelectedContacts(owner));
        data.putParcelableArrayListExtra("unselectedItems", UnreadReadersFragment2.getUnselectedContacts(owner));
        // The lists go back under RESULT_CANCELED, so a caller reading them must not filter on
        // RESULT_OK.
        owner.getActivity().setResult(Activity.RESULT_CANCELED, data);
        owner.getActivity().finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
