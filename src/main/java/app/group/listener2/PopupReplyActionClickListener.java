/*
 * Click handler for an action item in a reply's popup menu. It closes the popup and then passes
 * the reply to the adapter listener's onReplyAction.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupReplyActionClickListener implements View.OnClickListener {
    public final TopicReplyAdapter presenter;
    public final PopupWindow popup;
    public final TopicReply reply;

    public PopupReplyActionClickListener(TopicReplyAdapter presenter,
                                         PopupWindow popup,
                                         TopicReply reply){
        this.presenter = presenter;
        this.popup = popup;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The popup is dismissed before the callback runs, so it is already gone whatever the
        // callback does next.
        this.popup.dismiss();
        // The listener is read without a null check, so the adapter must have one set before this
        // menu is shown.
        this.presenter.listener.onReplyAction(this.reply);
        NBSActionInstrumentation.onClickEventExit();
    }

}
