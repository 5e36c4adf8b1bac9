/*
 * Item-click handler for the blocked-contact list. It looks up the clicked row's object through
 * the fragment's list view and opens login info for that contact's uid.
 */
package app.note.detail;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ContactItemClickListener2 implements AdapterView.OnItemClickListener {
    public final BlockedContactFragment owner;

    public ContactItemClickListener2(BlockedContactFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The cast assumes every list item is a ContactPersonInfo. A null item at that position is
        // skipped, while the instrumentation exit call below still runs.
        ContactPersonInfo contactP = (ContactPersonInfo) BlockedContactFragment.getListView(owner).getItemAtPosition(position);
        if (contactP != null) {
            BlockedContactFragment.openLoginInfo(owner, contactP.getUid());
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
