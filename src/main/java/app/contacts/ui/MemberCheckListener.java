/*
 * Bound to one row together with its person, it reports a tap to the adapter's listener as
 * onPersonChecked.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Add button of a person not yet a friend: hands the person to the listener to be added.
 */
@NBSInstrumented
public class MemberCheckListener implements View.OnClickListener {

    public final PersonListAdapter owner;
    public final ContactPersonInfo person;

    public MemberCheckListener(PersonListAdapter owner, ContactPersonInfo person) {
        this.owner = owner;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Always passes true, so this tap can add a person but never unchecks one; with no
        // listener set the tap is ignored.
        if (owner.listener != null) {
            owner.listener.onPersonChecked(person, true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
