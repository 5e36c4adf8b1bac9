/*
 * Click handler bound to one contact row of a ReceiverListAdapter. On a click it passes that
 * contact, with the value true, to the adapter's person-check listener, between the
 * instrumentation enter and exit calls.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ContactConfirmClick implements View.OnClickListener {
    public final ReceiverListAdapter owner;
    public final ContactPersonInfo person;

    public ContactConfirmClick(ReceiverListAdapter owner, ContactPersonInfo person) {
        this.owner = owner;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The flag passed is true, so this click reports the same state as ContactAddClick; with
        // no listener set nothing is reported.
        if (ReceiverListAdapter.getPersonCheckListener(owner) != null) {
            ReceiverListAdapter.getPersonCheckListener(owner).onPersonChecked(person, true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
