/*
 * Click handler bound to one contact row of a ReceiverListAdapter. On a click it reports that
 * contact as unchecked (false) to the adapter's person-check listener, between the instrumentation
 * enter and exit calls.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ContactRemoveClick implements View.OnClickListener {
    public final ReceiverListAdapter owner;
    public final ContactPersonInfo person;

    public ContactRemoveClick(ReceiverListAdapter owner, ContactPersonInfo person) {
        this.owner = owner;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The flag passed is false, the opposite of the add and confirm handlers; with no listener
        // set nothing is reported.
        if (ReceiverListAdapter.getPersonCheckListener(owner) != null) {
            ReceiverListAdapter.getPersonCheckListener(owner).onPersonChecked(person, false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
