/*
 * Handles the save-or-discard dialog shown while composing a mail in EditEmailActivity. Yes saves
 * a draft, preparing it first when the mail was edited. No closes the screen without saving. The
 * dialog is closed before either branch runs.
 */
package app.email.listener;

import android.view.View;

import com.elnoren.email.R;
import com.elnoren.email.activity.EditEmailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 保存编辑邮件对话框的回调函数。
 */
@NBSInstrumented
public class EditEmailDialogListener implements View.OnClickListener {

    public final EditEmailActivity activity;

    public EditEmailDialogListener(EditEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        EditEmailActivity.getSaveDialog(activity).dismiss();
        int id = v.getId();
        if (id == R.id.btn_yes) { // 保存草稿
            if (EditEmailActivity.isEdited(activity)) {
                EditEmailActivity.prepareDraft(activity);
            }
            // saveDraft runs whether or not the mail was edited; the prepareDraft step is added
            // only for edited mail.
            EditEmailActivity.saveDraft(activity);
        } else if (id == R.id.btn_no) { // 放弃草稿
            activity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
