/*
 * Click handler for the message button of a row not yet added. Its behaviour matches the
 * add-friend handler: it reports the person with isAdd true.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FriendInviteDuplicateListener implements View.OnClickListener {
    public final ContactPersonAdapter owner;
    public final ContactPersonInfo person;

    public FriendInviteDuplicateListener(ContactPersonAdapter adapter, ContactPersonInfo personInfo) {
        this.owner = adapter;
        this.person = personInfo;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is fetched from the adapter at click time; when none is set, only the
        // instrumentation enter and exit calls run.
        if (this.owner.selectListener != null) {
            this.owner.selectListener.onPersonAction(this.person, true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
