/*
 * Handles the two buttons of the batch-editing confirm dialog. Cancel only dismisses the dialog,
 * while confirm dismisses it and then asks the activity to carry out the pending action. Clicks on
 * any other view have no effect apart from the instrumentation calls.
 */
package app.email.listener;

import android.view.View;

import com.elnoren.email.R;
import com.elnoren.email.activity.BatchEditingEmailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 批量操作对话框监听器类
 */
@NBSInstrumented
public class BatchConfirmDialogListener implements View.OnClickListener {

    public final BatchEditingEmailActivity activity;

    public BatchConfirmDialogListener(BatchEditingEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_cancel) {
            BatchEditingEmailActivity.getConfirmDialog(activity).dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            // The dialog is closed first, so it is already gone whatever handleConfirm goes on to
            // do.
            BatchEditingEmailActivity.getConfirmDialog(activity).dismiss();
            BatchEditingEmailActivity.handleConfirm(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
