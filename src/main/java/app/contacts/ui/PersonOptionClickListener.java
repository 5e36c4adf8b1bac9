/*
 * Click listener bound to one person in FriendListAdapter; a click reports onPersonDelete for that
 * person to the adapter's action listener.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PersonOptionClickListener implements View.OnClickListener {
    public final FriendListAdapter host;
    public final ContactPersonInfo person;

    public PersonOptionClickListener(FriendListAdapter host, ContactPersonInfo person) {
        this.host = host;
        this.person = person;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is read at click time, so one set after binding still receives the event; a
        // null listener makes the click a no-op.
        if (host.actionListener != null) {
            host.actionListener.onPersonDelete(person);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
