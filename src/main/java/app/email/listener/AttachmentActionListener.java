/*
 * Handles the buttons of the attachment dialog in EditEmailActivity, acting on the attachment at
 * the activity's selected index. Delete removes that attachment from the list. Preview passes an
 * image file's path to EmailAccountHelper.saveAccount and opens any other file through
 * openAttachment with its path and name. Whatever the button, the dialog is closed first and the
 * list and attach button are refreshed afterwards.
 */
package app.email.listener;

import android.view.View;

import com.elnoren.email.R;
import com.elnoren.email.activity.EditEmailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.email.common.AttachmentSaver;
import app.email.common.CollectionUtils;
import app.mail.login.EmailAccountHelper;

@NBSInstrumented
public class AttachmentActionListener implements View.OnClickListener {

    public final EditEmailActivity activity;

    public AttachmentActionListener(EditEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        EditEmailActivity.getAttachmentDialog(activity).dismiss();
        int id = v.getId();
        // The removal uses the stored selected index, which must still point into the attachment
        // list.
        if (id == R.id.btn_del) {
            EditEmailActivity.getAttachments(activity).remove(EditEmailActivity.getSelectedIndex(activity));
        } else if (id == R.id.btn_rename) {
            // 不处理
        } else if (id == R.id.btn_preview) {
            if (AttachmentSaver.isImageFile(EditEmailActivity.getAttachments(this.activity).get(EditEmailActivity.getSelectedIndex(this.activity))
                    .getFilePath())) {
                EmailAccountHelper.getInstance()
                        .saveAccount(this.activity, EditEmailActivity.getAttachments(this.activity).get(EditEmailActivity.getSelectedIndex
                                (this.activity)).getFilePath());
            } else {
                this.activity.openAttachment(EditEmailActivity.getAttachments(this.activity).get(EditEmailActivity.getSelectedIndex(this
                        .activity)).getFilePath(), EditEmailActivity.getAttachments(this.activity).get(EditEmailActivity
                        .getSelectedIndex(this.activity)).getFileName());
            }
        }
        // Runs for every button, rename included, so the adapter and the shown count stay in step
        // with the list.
        EditEmailActivity.getAttachmentAdapter(activity).notifyDataSetChanged();
        // The button shows the attachment count, or an empty label when none remain. For example,
        // deleting one of three leaves "2", and deleting the only one leaves "".
        EditEmailActivity.getAttachButton(activity).setText(CollectionUtils.isEmpty(EditEmailActivity.getAttachments(this
                .activity)) ? "" : String.valueOf(EditEmailActivity.getAttachments(this.activity).size()));
        NBSActionInstrumentation.onClickEventExit();
    }
}
