/*
 * Binds one chat message and the ChattingActivity that shows it, so a tap hands both to
 * ChattingActivity.handleMessageClick.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

// click on chat message delegates to ChattingActivity
@NBSInstrumented
public class ChatMessageClickListener implements View.OnClickListener {
    private final ChattingActivity activity;
    private final EMMessage message;

    public ChatMessageClickListener(ChattingActivity activity, EMMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit bracket the handler call, so the exit runs only if handleMessageClick
        // returns normally.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ChattingActivity.handleMessageClick(activity, message);
        NBSActionInstrumentation.onClickEventExit();
    }
}
