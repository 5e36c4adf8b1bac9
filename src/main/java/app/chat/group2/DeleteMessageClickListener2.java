package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DeleteMessageClickListener2 implements View.OnClickListener {

    public final ChattingActivity activity;
    public final EMMessage message;

    public DeleteMessageClickListener2(final ChattingActivity activity, final EMMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ChattingActivity.deleteMessage(activity, message);
        NBSActionInstrumentation.onClickEventExit();
    }
}
