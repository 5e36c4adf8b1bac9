/*
 * Click handler for one contact row that holds the adapter and that row's contact, and on a click
 * passes the contact to the adapter's listener.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ContactSelectClickListener implements View.OnClickListener {
    public final ContactPersonAdapter adapter;
    public final ContactPersonInfo contact;

    public ContactSelectClickListener(ContactPersonAdapter adapter, ContactPersonInfo contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls wrap the whole body, so the work between them
        // is counted as one click event.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is looked up at click time rather than stored at bind time, so a listener
        // set or cleared later still applies; when there is none the click does nothing.
        if (ContactPersonAdapter.getListener(this.adapter) != null) {
            ContactPersonAdapter.getListener(this.adapter).onContactClick(contact);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
