/*
 * Click listener bound to one chat message that hands it to ChattingActivity's static click
 * handling. The handling sits between instrumentation enter and exit calls, so the exit is
 * recorded after it returns.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MessageClickListener2 implements View.OnClickListener
{
    public final ChattingActivity activity;
    public final EMMessage message;

    public MessageClickListener2(ChattingActivity activity, EMMessage message)
    {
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
