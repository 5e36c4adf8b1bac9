/*
 * Click handler for an entry in a reply's popup. It dismisses the popup first, then hands the
 * reply to the adapter's flower provider through onReplyClick.
 */
package app.group.reply;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyPopupListener implements View.OnClickListener {
    public final ReplyAdapter owner;
    public final PopupWindow popup;
    public final TopicReply reply;

    public ReplyPopupListener(ReplyAdapter owner, PopupWindow popup, TopicReply reply) {
        this.owner = owner;
        this.popup = popup;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        popup.dismiss();
        // The provider may be unset, and then the click only closes the popup.
        if (ReplyAdapter.getFlowerProvider(owner) != null) {
            ReplyAdapter.getFlowerProvider(owner).onReplyClick(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
