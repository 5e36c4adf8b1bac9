/*
 * Handler for an action in a reply's popup menu: a click closes the popup and then asks the
 * ReplyAdapter to show its delete dialog for the reply captured at construction.
 */
package app.group.reply;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicReplyActionListener implements View.OnClickListener {

    public final ReplyAdapter presenter;
    public final PopupWindow dialog;
    /**
     * The reply the popup was opened for; it is set once and never changed.
     */
    public final TopicReply selected;

    public TopicReplyActionListener(ReplyAdapter topicReplyHandler, PopupWindow popupWindow, TopicReply topicReply) {
        this.presenter = topicReplyHandler;
        this.dialog = popupWindow;
        this.selected = topicReply;
    }


    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        dialog.dismiss();
        presenter.showDeleteDialog(selected);
        NBSActionInstrumentation.onClickEventExit();
    }
}
