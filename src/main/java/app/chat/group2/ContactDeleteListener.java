/*
 * Click listener for one contact in a group member list. It reports the click to the adapter's
 * member action listener as a chat action and does nothing when no listener is registered.
 * Instrumentation enter and exit calls wrap the handler body.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ContactDeleteListener implements View.OnClickListener {
    public final GroupMemberAdapter2 owner;
    public final ContactPersonInfo contact;

    public ContactDeleteListener(GroupMemberAdapter2 owner, ContactPersonInfo contact)
    {
        this.owner = owner;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (GroupMemberAdapter2.getMemberActionListener(owner) != null) {
            GroupMemberAdapter2.getMemberActionListener(owner).onChatAction(contact);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
