/*
 * Handles a tap on a member row in GroupMemberAdapter by passing the bound contact, with false as
 * the second argument, to the adapter's memberCallback. Taps that CommonUtils.isFastClick rejects
 * are dropped.
 */
package app.chat.group2;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

// debounce click to avoid rapid double-callbacks
@NBSInstrumented
public class ContactClickListener implements View.OnClickListener {
    private final GroupMemberAdapter listener;
    private final ContactPersonInfo contact;

    public ContactClickListener(GroupMemberAdapter listener, ContactPersonInfo contact) {
        this.listener = listener;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The early return needs its own onClickEventExit so that the enter call is matched by an
        // exit on both paths.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // memberCallback is read on each click and may be unset; the tap then does nothing.
        if (listener.memberCallback != null) {
            listener.memberCallback.onMemberChecked(contact, false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
