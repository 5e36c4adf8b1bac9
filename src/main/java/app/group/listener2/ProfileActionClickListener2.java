/*
 * Click handler for the reply-me entry in ReplyPopupWindow: it notifies the popup's listener and
 * then closes the popup.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ProfileActionClickListener2 implements View.OnClickListener {
    public final ReplyPopupWindow host;

    public ProfileActionClickListener2(ReplyPopupWindow host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener may be null. Dismiss runs either way, so the popup always closes on this
        // click.
        if (ReplyPopupWindow.getListener(this.host) != null) {
            ReplyPopupWindow.getListener(this.host).onReplyMeClick();
        }
        this.host.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
