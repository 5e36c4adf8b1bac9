/*
 * Click handler on a person row's action control that forwards a select-toggle for that person to
 * the adapter's action listener. Clicks less than 500 ms apart are dropped. The flag passed along
 * is true only when the friend cache reports status 0 for the person's user id.
 */
package app.contacts.ui;

import android.view.View;

import core.util.ClickThrottle;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PersonActionClickListener2 implements View.OnClickListener {
    public final FriendListAdapter owner;
    public final ContactPersonInfo person;

    public PersonActionClickListener2(FriendListAdapter owner, ContactPersonInfo person) {
        this.owner = owner;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A throttled click returns early, but it still closes the instrumentation event so that
        // enter and exit calls stay paired.
        if (ClickThrottle.isClickTooFast(ClickThrottle.clickTagKey, 500L)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (owner.actionListener != null) {
            // Without a listener the click does nothing; the friend status is read at click time,
            // so it follows later cache updates.
            owner.actionListener
                    .onPersonSelectToggled(person,
                            owner.friendCache.getFriendStatus(person.getUid()) == 0);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
