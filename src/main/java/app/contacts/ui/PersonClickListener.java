/*
 * Click handler bound to one person row. On click it passes the person to the adapter's current
 * action listener as onPersonChecked with checked set to false; in ContactsPickerFragment that
 * opens the friend validation screen with removeFriend set to true. Nothing happens when no
 * listener is set.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PersonClickListener implements View.OnClickListener {
    public final ContactPersonInfo person;
    public final FriendListAdapter2 adapter;
    
    public PersonClickListener(FriendListAdapter2 adapter, ContactPersonInfo person) {
        this.adapter = adapter;
        this.person = person;
    }
    
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ContactListAdapter.ContactActionListener actionListener = this.adapter.actionListener;
        if (null != actionListener) {
            actionListener.onPersonChecked(this.person, false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
