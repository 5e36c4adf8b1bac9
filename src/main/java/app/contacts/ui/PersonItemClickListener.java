/*
 * Click handler for one contact row in FriendListAdapter. It reports the row's person to the
 * adapter's actionListener unless the click comes too soon after the previous one.
 */
package app.contacts.ui;

import android.view.View;

import core.util.ClickThrottle;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PersonItemClickListener implements View.OnClickListener {
    private final FriendListAdapter owner;
    private final ContactPersonInfo person;

    public PersonItemClickListener(FriendListAdapter owner, ContactPersonInfo person) {
        this.owner = owner;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When ClickThrottle rejects the click for the 500 ms window, it is dropped, and the exit
        // hook still runs so that every enter has a matching exit.
        if (ClickThrottle.isClickTooFast(ClickThrottle.clickTagKey, 500L)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        if (owner.actionListener != null) {
            // Reports the person with false as the second argument; without a listener the tap
            // does nothing.
            owner.actionListener.onPersonChecked(person, false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
