/*
 * Click handler for the add-friend button of a row not yet added. It reports the row's person to
 * the adapter's select listener with isAdd true.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FriendInviteClickListener implements View.OnClickListener {
    public final ContactPersonAdapter owner;
    public final ContactPersonInfo person;

    public FriendInviteClickListener(ContactPersonAdapter adapter, ContactPersonInfo personInfo) {
        this.owner = adapter;
        this.person = personInfo;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The select listener is looked up on each click, so replacing it on the adapter takes
        // effect at once; if it is null, nothing is reported.
        if (this.owner.selectListener != null) {
            this.owner.selectListener.onPersonAction(this.person, true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
