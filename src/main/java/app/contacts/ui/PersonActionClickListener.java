/*
 * Item click listener for a friend row in the count modes. It sends its captured person to the
 * adapter's action listener as a message action.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public  class  PersonActionClickListener  implements View.OnClickListener {
   /**
    * This is the person bound for this row when the adapter set the listener.
    */
   public final ContactPersonInfo person;
   public final FriendListAdapter2 adapter;

    public PersonActionClickListener(FriendListAdapter2 adapter, ContactPersonInfo person) {
        this.adapter = adapter;
        this.person = person;
    }

     @Override
     public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When the adapter has no action listener, the click is ignored.
        if (adapter.actionListener != null) {
            adapter.actionListener.onPersonMessage(person);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
