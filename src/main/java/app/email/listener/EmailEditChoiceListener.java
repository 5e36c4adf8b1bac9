/*
 * Answers the yes/no dialog shown before editing an email from the detail screen. The dialog is
 * dismissed on every click. Either button then opens the edit screen for the same folder and email
 * ID, the two differing only in the editType extra: 4 for yes and 3 for no. Any other view just
 * closes the dialog.
 */
package app.email.listener;

import android.content.Intent;
import android.view.View;

import com.elnoren.email.R;
import com.elnoren.email.activity.EditEmailActivity;
import com.elnoren.email.activity.EmailDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 修改邮件选择监听器
 */
@NBSInstrumented
public class EmailEditChoiceListener implements View.OnClickListener {

    public final EmailDetailActivity activity;

    public EmailEditChoiceListener(EmailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Because the dismissal comes before the ID check, a click on any view wired to this
        // listener closes the dialog.
        EmailDetailActivity.getEditDialog(activity).dismiss();
        int id = v.getId();
        if (id == R.id.btn_yes) {
            Intent newVarIntent = new Intent(activity, EditEmailActivity.class);
            newVarIntent.putExtra("editType", 4);
            newVarIntent.putExtra("emailType", EmailDetailActivity.getFolderName(activity));
            newVarIntent.putExtra("emailId", EmailDetailActivity.getEmailId(activity));
            activity.startActivity(newVarIntent);
        } else if (id == R.id.btn_no) {
            Intent newVarIntent = new Intent(activity, EditEmailActivity.class);
            newVarIntent.putExtra("editType", 3);
            newVarIntent.putExtra("emailType", EmailDetailActivity.getFolderName(activity));
            newVarIntent.putExtra("emailId", EmailDetailActivity.getEmailId(activity));
            activity.startActivity(newVarIntent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
