/*
 * Click handler for the reply item in a reply's popup menu. It closes the popup and then calls the
 * adapter's onReplyClick with the held reply.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupReplyClickListener implements View.OnClickListener {
    public final TopicReplyAdapter presenter;
    public final PopupWindow popup;
    public final TopicReply reply;

    public PopupReplyClickListener(TopicReplyAdapter presenter, PopupWindow popup, TopicReply reply) {
        this.presenter = presenter;
        this.popup = popup;
        this.reply = reply;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        this.popup.dismiss();
        // Unlike PopupReplyActionClickListener, this calls a method on the adapter itself rather
        // than on the adapter's listener.
        this.presenter.onReplyClick(this.reply);
        NBSActionInstrumentation.onClickEventExit();
    }
}
