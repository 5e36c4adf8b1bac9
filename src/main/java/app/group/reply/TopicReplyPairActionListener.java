/*
 * Popup menu handler for replying: a click closes the popup and then, if the adapter has a flower
 * provider, calls its onReplyClick with the selected reply and the second reply given at
 * construction.
 */
package app.group.reply;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicReplyPairActionListener implements View.OnClickListener {

    public final ReplyAdapter presenter;
    public final PopupWindow dialog;
    public final TopicReply selected;
    public final TopicReply another;

    public TopicReplyPairActionListener(ReplyAdapter topicReplyHandler, PopupWindow popupWindow, TopicReply topicReply, TopicReply another) {
        this.presenter = topicReplyHandler;
        this.dialog = popupWindow;
        this.selected = topicReply;
        this.another = another;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        dialog.dismiss();
        // With no provider the click only dismisses the popup; a null second reply is passed
        // through unchanged.
        if (ReplyAdapter.getFlowerProvider(presenter) != null) {
            ReplyAdapter.getFlowerProvider(presenter).onReplyClick(selected, another);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
