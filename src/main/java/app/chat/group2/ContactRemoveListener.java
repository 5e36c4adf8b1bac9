/*
 * Routes a tap on a member's more-action control to the owning adapter's member action listener,
 * passing the member's contact info to onMoreAction.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击某个成员的移除操作后的点击事件
 *
 */
@NBSInstrumented
public class ContactRemoveListener implements View.OnClickListener {
    public final ContactPersonInfo info;
    public final GroupMemberAdapter2 owner;

    public ContactRemoveListener(GroupMemberAdapter2 ownwer, ContactPersonInfo info) {
        this.owner = ownwer;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is looked up on each click rather than stored here, so one set on the
        // adapter later still applies. When none is set, the tap is ignored.
        if(GroupMemberAdapter2.getMemberActionListener(owner)!=null){
            GroupMemberAdapter2.getMemberActionListener(owner).onMoreAction(info);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
