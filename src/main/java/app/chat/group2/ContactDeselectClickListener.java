/*
 * Reports a contact as unchecked to the GroupMemberAdapter callback when its control is tapped.
 * Taps that CommonUtils.isFastClick flags as too quick are ignored. If no callback is set, nothing
 * happens.
 */
package app.chat.group2;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ContactDeselectClickListener implements View.OnClickListener {
    public final GroupMemberAdapter owner;
    public final ContactPersonInfo contact;

    public ContactDeselectClickListener(GroupMemberAdapter adapter, ContactPersonInfo contact) {
        this.owner = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CommonUtils.isFastClick()) {
            // The exit call is made before the early return too, so every enter has a matching
            // exit.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (GroupMemberAdapter.getCallback(this.owner) != null) {
            // The callback is read twice, so it must not be cleared between the null check and the
            // call.
            GroupMemberAdapter.getCallback(this.owner).onMemberChecked(this.contact, false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
