/*
 * One listener per row's button, holding that row's SharePerson; a tap looks up the adapter's
 * current listener and calls onRemoveFriend with that person.
 */
package app.dalnetia.listener;

import android.view.View;

import com.elnoren.mobile.dalnetia.bean.SharePerson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards a tap on an already-added friend's button to the adapter's listener, which removes the
 * friend.
 */
@NBSInstrumented
public class SharePersonFriendClickListener implements View.OnClickListener {
    public final SharePersonAdapter owner;
    public final SharePerson person;

    public SharePersonFriendClickListener(SharePersonAdapter owner, SharePerson person) {
        this.owner = owner;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener set on the adapter the tap does nothing; the lookup runs at tap time,
        // so a listener set later is still reached.
        if (SharePersonAdapter.getListener(owner) != null) {
            SharePersonAdapter.getListener(owner).onRemoveFriend(person);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
