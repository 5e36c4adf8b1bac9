/*
 * Handles the click that starts group creation on the friend-validation screen. The click asks the
 * contact manager to show its create-group dialog and hands it a CreateGroupTaskCallback, which
 * reaches the activity's loading view and group list through this listener's activity field.
 */
package app.contacts.ui;

import android.view.View;

import app.contacts.ContactManager;

import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public  class  AddFriendClickListener  implements View.OnClickListener {
   /**
    * The callback reads this field to update the screen, so it must be the activity that owns the
    * group list.
    */
   public final ValidateFriendActivity activity;

    public AddFriendClickListener(ValidateFriendActivity activity) {
        this.activity = activity;
    }

     @Override
     public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the handler so that the click is
        // measured as one event.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ContactManager.getInstance(activity).showCreateGroupDialog(new CreateGroupTaskCallback(this));
        NBSActionInstrumentation.onClickEventExit();
    }
}
