/*
 * Delete click listener for a friend row. It sends the person it was built with to the adapter's
 * action listener through onPersonDelete.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public  class  FriendItemClickForwarder  implements  View.OnClickListener {
   /**
    * The person is captured per row when the view is bound, so the click acts on that row's
    * person.
    */
   public final ContactPersonInfo person;
   public final FriendListAdapter2 adapter;

    public FriendItemClickForwarder(FriendListAdapter2 adapter,  ContactPersonInfo person) {
        this.adapter = adapter;
        this.person = person;
    }

     @Override
     public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The click does nothing while the adapter's action listener is null.
        if (adapter.actionListener != null) {
            adapter.actionListener.onPersonDelete(person);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
