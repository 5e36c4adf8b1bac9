/*
 * Opens the person search screen in choice mode with contacts shown, to pick members to invite
 * after a group is created. For activity type 2, the people already held in the activity's person
 * holder are passed as the preselected list with their count. The result comes back to the
 * activity's onActivityResult with request code 1.
 */
package app.group.listener2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.group.ui.CreateGroupSuccessActivity;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ui.AllPersonSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class InviteMembersClickListener implements View.OnClickListener {

    public final CreateGroupSuccessActivity activity;

    public InviteMembersClickListener(CreateGroupSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(activity, AllPersonSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("showContacts", true);
        bundle.putBoolean("choiceModel", true);
        if (CreateGroupSuccessActivity.getType(activity) == 2) {
            // The list is taken from the holder with argument 11 and passed as is. selCount always
            // equals the size of that list.
            ArrayList<ContactPersonInfo> selectedItems = CreateGroupSuccessActivity.getPersonHolder(activity).getPersonList(11);
            bundle.putInt("selCount", selectedItems.size());
            bundle.putParcelableArrayList("selectedItems", selectedItems);
        }
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1);
        NBSActionInstrumentation.onClickEventExit();
    }
}
