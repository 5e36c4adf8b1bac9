/*
 * Click handler bound to one message view. It passes that message to
 * ChattingActivity.handleMessageClick for the held activity, bracketed by the instrumentation
 * enter and exit hooks. The message is fixed at construction.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MessageClickListener implements View.OnClickListener {
    public final ChattingActivity activity;
    public final EMMessage message;

    public MessageClickListener(ChattingActivity activity, EMMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ChattingActivity.handleMessageClick(activity, message);
        NBSActionInstrumentation.onClickEventExit();
    }
}
