/*
 * Handles a tap on a friend row's secondary button by reporting that person as checked to the
 * adapter's person-check listener.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The secondary button of a person already a friend: picks the person, as the confirm button of
 * the others does.
 */
@NBSInstrumented
public class FriendSecondaryClick implements View.OnClickListener {
    public final ReceiverListAdapter owner;
    public final ContactPersonInfo person;

    public FriendSecondaryClick(ReceiverListAdapter owner, ContactPersonInfo person) {
        this.owner = owner;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit calls wrap the click for the instrumentation library, so the exit must
        // run on every path through this method.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener set, the tap does nothing; otherwise the person is always reported as
        // checked (true), never unchecked.
        if (ReceiverListAdapter.getPersonCheckListener(owner) != null) {
            ReceiverListAdapter.getPersonCheckListener(owner).onPersonChecked(person, true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
