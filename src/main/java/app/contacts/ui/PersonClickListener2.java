/*
 * Click handler for one contact row: it passes the row's person to the adapter's action listener
 * as a message request, between the click instrumentation enter and exit calls.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Secondary button beside the invite button: opens a message to the person.
 */
@NBSInstrumented
public class PersonClickListener2 implements View.OnClickListener {

    public final ContactListAdapter presenter;
    public final ContactPersonInfo contact;

    public PersonClickListener2(ContactListAdapter presenter, ContactPersonInfo contact) {
        this.presenter = presenter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls bracket the body on both branches. The listener is read at
        // click time, so a listener set after the row was bound still receives the tap.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (this.presenter.actionListener != null) {
            this.presenter.actionListener.onPersonMessage(this.contact);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
