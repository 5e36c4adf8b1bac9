/*
 * Binds one praise-user row's follow button to the adapter's praise listener, choosing unfollow or
 * follow from a friend flag fixed when the row was bound.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.PraiseUser;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The follow button of a praise-user row: a friend is unfollowed, anyone else followed, through
 * the adapter's praise listener.
 */
@NBSInstrumented
public class AttentionButtonClickListener implements View.OnClickListener {

    public final PraiseUserAdapter2 adapter;
    /**
     * Captured at construction, so a click acts on the friend state the row had when this listener
     * was made, not on any later change.
     */
    public final boolean isFriend;
    public final PraiseUser user;

    public AttentionButtonClickListener(PraiseUserAdapter2 adapter, boolean isFriend, PraiseUser user) {
        this.adapter = adapter;
        this.isFriend = isFriend;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // If the adapter has no praise listener, the click is recorded by instrumentation and
        // nothing else happens.
        if (adapter.praiseListener != null) {
            if (isFriend) {
                adapter.praiseListener.onRemoveAttention(user);
            } else {
                adapter.praiseListener.onAddAttention(user);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
