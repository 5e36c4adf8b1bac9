/*
 * Click handler for the add button of a row shown as already added. It reports that row's person
 * to the adapter's select listener with isAdd false.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FriendAddClickListener2 implements View.OnClickListener {
    public final ContactPersonAdapter owner;
    public final ContactPersonInfo person;

    public FriendAddClickListener2(ContactPersonAdapter adapter, ContactPersonInfo personInfo) {
        this.owner = adapter;
        this.person = personInfo;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read when the click happens, so one set after binding still receives it;
        // with none set, the click only runs the instrumentation hooks.
        if (this.owner.selectListener != null) {
            this.owner.selectListener.onPersonAction(this.person, false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
