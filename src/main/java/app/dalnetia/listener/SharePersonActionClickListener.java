/*
 * A click handler for one row of the share list. If the adapter has a listener, it forwards the
 * row's person as an add-friend request. Instrumentation enter and exit calls bracket the
 * handling.
 */
package app.dalnetia.listener;

import android.view.View;

import com.elnoren.mobile.dalnetia.bean.SharePerson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SharePersonActionClickListener implements View.OnClickListener {
    public final SharePersonAdapter owner;
    public final SharePerson person;

    public SharePersonActionClickListener(SharePersonAdapter owner, SharePerson person) {
        this.owner = owner;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener set, the click is ignored.
        if (SharePersonAdapter.getListener(owner) != null) {
            SharePersonAdapter.getListener(owner).onAddFriend(person);
        }
        // Reached on both branches, so it pairs with the enter call whether or not a listener
        // exists.
        NBSActionInstrumentation.onClickEventExit();
    }
}
