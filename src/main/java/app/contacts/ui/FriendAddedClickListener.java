/*
 * Click handler for the message button of a row shown as already added. It hands the person to the
 * adapter's select listener with isAdd false.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FriendAddedClickListener implements View.OnClickListener {
    public final ContactPersonAdapter owner;
    public final ContactPersonInfo person;

    public FriendAddedClickListener(ContactPersonAdapter adapter, ContactPersonInfo personInfo) {
        this.owner = adapter;
        this.person = personInfo;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read at click time rather than at construction; a null listener turns
        // the click into a no-op apart from instrumentation.
        if (this.owner.selectListener != null) {
            this.owner.selectListener.onPersonAction(this.person, false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
