/*
 * On click, reports the bound contact to the adapter's action listener as checked, by passing true
 * to onPersonChecked.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ContactSelectAltClickListener implements View.OnClickListener {
    public final ContactPersonInfo contact;
    public final ContactListAdapter presenter;

    public ContactSelectAltClickListener(ContactListAdapter presenter, ContactPersonInfo contact) {
        this.presenter = presenter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The adapter's actionListener may be unset; the click then does nothing beyond the
        // instrumentation calls.
        if(this.presenter.actionListener != null) {
            this.presenter.actionListener.onPersonChecked(this.contact, true);
        }

        // Exit runs on both paths, so every onClickEventEnter has a matching exit.
        NBSActionInstrumentation.onClickEventExit();
    }
}
