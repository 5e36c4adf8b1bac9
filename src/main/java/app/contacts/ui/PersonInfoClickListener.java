/*
 * Click listener bound to one person in FriendListAdapter that forwards the click as
 * onPersonMessage to the adapter's action listener.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PersonInfoClickListener implements View.OnClickListener {
    public final FriendListAdapter host;
    public final ContactPersonInfo person;

    public PersonInfoClickListener(FriendListAdapter host, ContactPersonInfo person) {
        this.host = host;
        this.person = person;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // With no action listener set, the click does nothing, but the instrumentation exit call
        // still runs so each enter is paired.
        if (host.actionListener != null) {
            host.actionListener.onPersonMessage(person);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
