/*
 * On click, runs the activity's close handling and then dismisses the activity's dialog, between
 * the click instrumentation hooks.
 */
package app.video.attachment;

import android.view.View;

import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CloseClickListener implements View.OnClickListener {

    public final AttachmentVideoActivity activity;

    public CloseClickListener(AttachmentVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        AttachmentVideoActivity.handleClose(this.activity);
        // Dismissal comes after handleClose, so the close logic runs while the dialog is still
        // showing. If getDialog returned null, this click would throw.
        AttachmentVideoActivity.getDialog(this.activity).dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
