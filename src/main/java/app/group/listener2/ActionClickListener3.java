/*
 * Handles a tap on a reply popup's action: it passes the tap to the popup's listener as a my-reply
 * click when a listener is set, then dismisses the popup.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener3 implements View.OnClickListener {
    public final ReplyPopupWindow owner;

    public ActionClickListener3(ReplyPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ReplyPopupWindow.getListener(owner) != null) {
            ReplyPopupWindow.getListener(owner).onMyReplyClick();
        }
        // The popup is dismissed whether or not a listener exists, so every tap closes it.
        owner.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
