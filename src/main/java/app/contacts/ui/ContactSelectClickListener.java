/*
 * On click, hands the bound contact to the adapter's action listener with onPersonChecked(contact,
 * true), inside the instrumentation enter and exit pair.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ContactSelectClickListener implements View.OnClickListener {
    public final ContactPersonInfo contact;
    public final ContactListAdapter presenter;

    public ContactSelectClickListener(ContactListAdapter presenter, ContactPersonInfo contact) {
        this.presenter = presenter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // With no actionListener set on the adapter, the click only records the instrumentation
        // enter and exit.
        if(this.presenter.actionListener != null) {
            this.presenter.actionListener.onPersonChecked(this.contact, true);
        }

        // Reached on both paths, so the enter above is always closed.
        NBSActionInstrumentation.onClickEventExit();
    }
}
