/*
 * Click handler on a person row that reports a select-toggle with a false flag to the adapter's
 * action listener, if one is set.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PersonClickListener6 implements View.OnClickListener {
    public final FriendListAdapter owner;
    public final ContactPersonInfo person;

    public PersonClickListener6(FriendListAdapter owner, ContactPersonInfo person) {
        this.owner = owner;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls wrap the whole handler and must stay paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (owner.actionListener != null) {
            // The flag is always false here, unlike the action-button handler, which takes it from
            // the friend status.
            owner.actionListener.onPersonSelectToggled(person, false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
