/*
 * Click handler that ends attachment playback. It releases the attachment activity's player, then
 * dismisses the activity's dismiss dialog, with both steps wrapped in click instrumentation enter
 * and exit calls.
 */
package app.video.attachment;

import android.view.View;

import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AttachmentDismissClickListener implements View.OnClickListener {
    public final AttachmentVideoActivity activity;

    public AttachmentDismissClickListener(AttachmentVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // This handler differs from the dismiss-only handler by releasing the player before
        // closing the dialog.
        AttachmentVideoActivity.releasePlayer(activity);
        AttachmentVideoActivity.getDismissDialog(activity).dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
