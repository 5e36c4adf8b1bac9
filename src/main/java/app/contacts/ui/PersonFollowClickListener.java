/*
 * Row click handler for FriendListAdapter: it passes its person to the adapter's action listener
 * as a message request.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Message button of a friend row: opens a chat with the person.
 */
@NBSInstrumented
public class PersonFollowClickListener implements View.OnClickListener {

    public final FriendListAdapter owner;
    public final ContactPersonInfo person;

    public PersonFollowClickListener(FriendListAdapter owner, ContactPersonInfo person) {
        this.owner = owner;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read at click time. With no listener set, the tap does nothing beyond
        // the instrumentation enter and exit pair around it.
        if (owner.actionListener != null) {
            owner.actionListener.onPersonMessage(person);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
