/*
 * Forwards a click on one contact row to the adapter's action listener, passing the person
 * captured when the listener was built. The NBS instrumentation hooks wrap the call on each side.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PersonClickListener3 implements View.OnClickListener {

    public final ContactListAdapter parent;
    public final ContactPersonInfo person;

    public PersonClickListener3(ContactListAdapter parent, ContactPersonInfo person) {
        this.parent = parent;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // actionListener is read at click time, so a listener set or cleared after binding still
        // takes effect, and a null listener turns the click into a no-op.
        if (parent.actionListener != null) parent.actionListener.onPersonInfo(person);
        NBSActionInstrumentation.onClickEventExit();
    }
}
