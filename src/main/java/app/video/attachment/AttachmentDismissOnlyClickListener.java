/*
 * Click handler that closes the attachment activity's dismiss dialog without calling
 * releasePlayer, leaving the player's state to the activity. The call sits between click
 * instrumentation enter and exit calls.
 */
package app.video.attachment;

import android.view.View;

import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AttachmentDismissOnlyClickListener implements View.OnClickListener {
    public final AttachmentVideoActivity activity;

    public AttachmentDismissOnlyClickListener(AttachmentVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        AttachmentVideoActivity.getDismissDialog(activity).dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
