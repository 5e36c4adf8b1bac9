/*
 * Attaches a piece of chat text to a view, so a tap passes the text and the chatting activity to
 * the static ChattingActivity.onTextClick handler.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChattingStringClickListener implements View.OnClickListener {
    public final ChattingActivity activity;
    public final String text;

    public ChattingStringClickListener(ChattingActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The text is fixed at construction, so the listener must be rebuilt whenever the bound
        // text changes.
        ChattingActivity.onTextClick(activity,text);
        NBSActionInstrumentation.onClickEventExit();
    }
}
