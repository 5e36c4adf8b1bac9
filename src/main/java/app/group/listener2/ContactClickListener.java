/*
 * Relays a click on one contact row to the adapter's select listener, passing the
 * ContactPersonInfo the listener was built with.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click on a contact row's delete button: hands the contact to the adapter's select listener,
 * when one is set.
 */
@NBSInstrumented
public class ContactClickListener implements View.OnClickListener {
    public final ContactPersonAdapter adapter;
    public final ContactPersonInfo info;

    public ContactClickListener(ContactPersonAdapter adapter, ContactPersonInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is looked up at click time, so one set after the row was bound is still
        // reached; if none is set, nothing happens.
        if (ContactPersonAdapter.getListener(adapter) != null) {
            ContactPersonAdapter.getListener(adapter).onContactSelected(info);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
