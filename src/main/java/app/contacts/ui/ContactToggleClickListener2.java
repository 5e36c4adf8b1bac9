/*
 * On click, reports the bound contact to the adapter's action listener with false as the second
 * argument, after dropping clicks that ClickThrottle flags as too fast.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import core.util.ClickThrottle;

@NBSInstrumented
public class ContactToggleClickListener2 implements View.OnClickListener {
    public final ContactPersonInfo contact;
    public final ContactListAdapter presenter;

    public ContactToggleClickListener2(ContactListAdapter presenter, ContactPersonInfo contact) {
        this.presenter = presenter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The check uses the shared ClickThrottle.clickTagKey and a 500 ms window. A flagged click
        // only closes the instrumentation pair and reaches no listener.
        if(ClickThrottle.isClickTooFast(ClickThrottle.clickTagKey, 500L)) {
            NBSActionInstrumentation.onClickEventExit();
        } else {
            // An unset actionListener makes an unthrottled click a no-op as well.
            if(this.presenter.actionListener != null) {
                this.presenter.actionListener.onPersonChecked(this.contact, false);
            }

            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
