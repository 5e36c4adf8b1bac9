/*
 * Handles taps on a row's failed mark by opening the row's resend dialog. The confirmation is
 * handled by ResendDialogListener.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The failed mark of a sent message: asks whether to send it again.
 */
@NBSInstrumented
public class RecordActionClickListener implements View.OnClickListener {
    public final ChatRecordItemView itemView;

    public RecordActionClickListener(ChatRecordItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The enter and exit calls bracket the work for the click instrumentation.
        ChatRecordItemView.showResendDialog(itemView);
        NBSActionInstrumentation.onClickEventExit();
    }
}
