/*
 * Click handler that opens the profile screen for the creator of an attached topic. It starts that
 * screen from the context of the attachment view that owns it.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.group.AttTopic;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.note.widget.ShareDynamicAttachmentItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OpenCreatorProfileListener implements View.OnClickListener {
    public final AttTopic topic;
    public final ShareDynamicAttachmentItemView view;

    public OpenCreatorProfileListener(ShareDynamicAttachmentItemView view, AttTopic topic) {
        this.view = view;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The creator id is turned into a String by concatenation, while the P id is passed as
        // returned. The topic must be non-null here.
        LoginInfoActivity.start(ShareDynamicAttachmentItemView.getOwnerContext(view), topic.getCreatorId() + "", topic.getCreatorPId());
        NBSActionInstrumentation.onClickEventExit();
    }
}
