/*
 * Handles the email detail screen's confirm dialog. The confirm button dismisses the dialog and
 * then runs the activity's confirm handler, cancel only dismisses it, and other views do nothing
 * beyond the instrumentation calls.
 */
package app.email.listener;

import android.view.View;

import com.elnoren.email.R;
import com.elnoren.email.activity.EmailDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 对话框确认按钮监听
 */
@NBSInstrumented
public class ConfirmDialogClickListener implements View.OnClickListener {

    public final EmailDetailActivity activity;

    public ConfirmDialogClickListener(EmailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_confirm) {
            // The dialog is closed before the handler runs, so it is already gone whatever the
            // handler does next.
            EmailDetailActivity.getConfirmDialog(activity).dismiss();
            EmailDetailActivity.handleConfirm(activity);
        } else if (v.getId() == R.id.tv_cancel) {
            EmailDetailActivity.getConfirmDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
