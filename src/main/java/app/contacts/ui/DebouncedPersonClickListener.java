/*
 * Handles the invite tap for one contact row: it reports the contact as checked to the adapter's
 * action listener, unless the tap comes too soon after another.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import core.util.ClickThrottle;

/**
 * Invite button of a person not yet using the app; repeated taps within 500 ms are ignored.
 */
@NBSInstrumented
public class DebouncedPersonClickListener implements View.OnClickListener {

    public final ContactListAdapter presenter;
    public final ContactPersonInfo contact;

    public DebouncedPersonClickListener(ContactListAdapter presenter, ContactPersonInfo contact) {
        this.presenter = presenter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // ClickThrottle is keyed by the shared clickTagKey, so a tap within 500 ms of another
        // throttled tap under that key does nothing. A missing action listener also drops the tap.
        // The instrumentation exit runs in every case.
        if (!ClickThrottle.isClickTooFast(ClickThrottle.clickTagKey, 500L) && this.presenter.actionListener != null) {
            this.presenter.actionListener.onPersonChecked(this.contact, true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
