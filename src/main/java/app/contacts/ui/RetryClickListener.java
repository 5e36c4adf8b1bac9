/*
 * Click handler that reruns the title action on AddGroupMemberFragment, except on tab 0.
 */
package app.contacts.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public  class  RetryClickListener  implements View.OnClickListener {
   public final AddGroupMemberFragment owner;

    public RetryClickListener(AddGroupMemberFragment owner) {
        this.owner = owner;
    }

     @Override
     public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // On tab 0 the click does nothing. The exit hook is called before the early return so that
        // the enter and exit calls stay paired.
        if (owner.tabIndex == 0) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // The fragment's current title text is passed back to its title-click handler.
        AddGroupMemberFragment.onTitleClick(owner, owner.titleText);
        NBSActionInstrumentation.onClickEventExit();
    }
}
