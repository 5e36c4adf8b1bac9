/*
 * Click handler on a person's mark control that reports the person as checked with a false flag to
 * the adapter's action listener, if one is set.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PersonMarkClickListener implements View.OnClickListener {
    public final FriendListAdapter owner;
    public final ContactPersonInfo person;

    public PersonMarkClickListener(FriendListAdapter owner, ContactPersonInfo person) {
        this.owner = owner;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (owner.actionListener != null) {
            // Nothing happens when no listener is attached; the flag is always false from this
            // control.
            owner.actionListener.onPersonChecked(person, false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
