/*
 * Click handler for a contact row in ReceiverListAdapter: each click reports the bound
 * ContactPersonInfo to the adapter's person-check listener with false as the checked flag, between
 * the instrumentation enter and exit calls.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ContactClickListener implements View.OnClickListener {
    public final ReceiverListAdapter owner;
    public final ContactPersonInfo info;

    public ContactClickListener(ReceiverListAdapter owner, ContactPersonInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is looked up on every click, so one set after this handler was built is
        // still used; a null listener makes the click a no-op.
        if (ReceiverListAdapter.getPersonCheckListener(owner) != null) {
            ReceiverListAdapter.getPersonCheckListener(owner).onPersonChecked(info, false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
