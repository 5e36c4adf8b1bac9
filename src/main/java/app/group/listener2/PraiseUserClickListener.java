/*
 * Opens the profile of the user bound to a praise slot when the slot is tapped, by calling back
 * into the adapter's openUserProfile with that user's uid.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.PraiseUser;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PraiseUserClickListener implements View.OnClickListener {
    public final PraiseUserAdapter adapter;
    public final PraiseUser user;

    public PraiseUserClickListener(PraiseUserAdapter praiseUserAdapter, PraiseUser praiseUser) {
        this.adapter = praiseUserAdapter;
        this.user = praiseUser;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Any exception from reading the uid or starting the activity is printed and swallowed, so
        // a failed launch leaves the tap with no effect.
        try {
            this.adapter.openUserProfile(this.user.getUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
