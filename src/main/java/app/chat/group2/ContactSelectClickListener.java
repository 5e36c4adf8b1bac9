/*
 * On tap, reports the captured contact as checked (true) to the GroupMemberAdapter callback, if
 * one is set.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ContactSelectClickListener implements View.OnClickListener {
    public final GroupMemberAdapter owner;
    public final ContactPersonInfo contact;

    public ContactSelectClickListener(GroupMemberAdapter adapter, ContactPersonInfo contact) {
        this.owner = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The getter is called twice, so the callback has to stay set between the check and the
        // call.
        if (GroupMemberAdapter.getCallback(this.owner) != null) {
            GroupMemberAdapter.getCallback(this.owner).onMemberChecked(this.contact, true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
