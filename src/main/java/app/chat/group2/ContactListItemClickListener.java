/*
 * Handles taps on rows of a group member list. Rows with no item, or with a non-zero member type,
 * are ignored. For any other row, the owning GroupMemberFragment's members are refreshed first,
 * and then the tap is routed according to the fragment's member mode.
 */
package app.chat.group2;

import android.view.View;
import android.widget.AdapterView;

import app.datalist.IntentExtras;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ContactListItemClickListener implements AdapterView.OnItemClickListener {

    public final GroupMemberFragment owner;

    public ContactListItemClickListener(GroupMemberFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        NBSActionInstrumentation.onItemClickEnter(view, i, this);

        Object item = adapterView.getItemAtPosition(i);
        if (item == null) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        ContactPersonInfo person = (ContactPersonInfo) item;
        if (person.getMemberType() != 0) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        GroupMemberFragment.refreshMembers(owner);
        // Only the fromSelectNewOwner mode sends the picked person to the confirmation request.
        // Every other mode opens that person's profile by uid.
        if (GroupMemberFragment.memberModeOf(owner) == IntentExtras.fromSelectNewOwner) {
            GroupMemberFragment.requestConfirmAddMember(owner, person);
        } else {
            owner.openUserProfile(person.getUid());
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
