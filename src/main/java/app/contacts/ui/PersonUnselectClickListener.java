/*
 * Click handler for ContactListAdapter rows: it reports its person as unchecked (false) to the
 * adapter's action listener.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Button of a person already added: takes the person out again.
 */
@NBSInstrumented
public class PersonUnselectClickListener implements View.OnClickListener {

    public final ContactListAdapter presenter;
    public final ContactPersonInfo contact;

    public PersonUnselectClickListener(ContactListAdapter presenter, ContactPersonInfo contact) {
        this.presenter = presenter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // This calls actionListener directly and does not itself touch the adapter's
        // selectedPersons. With no listener set, the tap does nothing beyond the instrumentation
        // pair.
        if (this.presenter.actionListener != null) {
            this.presenter.actionListener.onPersonChecked(this.contact, false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
