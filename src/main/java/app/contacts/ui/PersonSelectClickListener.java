/*
 * Click handler for FriendListAdapter rows. After a throttle check, it reports its person as
 * checked (true) to the adapter's action listener.
 */
package app.contacts.ui;

import android.view.View;

import core.util.ClickThrottle;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Second button of a person not yet a friend: adds the person, ignoring taps within 500 ms.
 */
@NBSInstrumented
public class PersonSelectClickListener implements View.OnClickListener {

    public final FriendListAdapter owner;
    public final ContactPersonInfo person;

    public PersonSelectClickListener(FriendListAdapter owner, ContactPersonInfo person) {
        this.owner = owner;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The throttle uses the key ClickThrottle.clickTagKey with a window of 500 ms. The
        // throttle check runs before the listener check, so it is made even when no listener is
        // set.
        if (!ClickThrottle.isClickTooFast(ClickThrottle.clickTagKey, 500L) && owner.actionListener != null) {
            owner.actionListener.onPersonChecked(person, true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
