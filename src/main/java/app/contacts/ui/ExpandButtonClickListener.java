/*
 * Click handler for the list fragment's expand button. It calls toggleExpand with the clicked view
 * unless the fragment's expandMode is 0.
 */
package app.contacts.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ExpandButtonClickListener implements View.OnClickListener {
    public final ContactListFragment owner;

    public ExpandButtonClickListener(ContactListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // An expandMode of 0 disables the button: the click only closes the instrumentation pair.
        if(this.owner.expandMode == 0) {
            NBSActionInstrumentation.onClickEventExit();
        } else {
            ContactListFragment.toggleExpand(this.owner, view);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
