/*
 * Click handler that starts attachment playback by calling the activity's static playAttachment.
 * The clicked view is used only for the instrumentation enter call around it.
 */
package app.video.attachment;

import android.view.View;

import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AttachmentPlayClickListener implements View.OnClickListener {
    public final AttachmentVideoActivity activity;

    public AttachmentPlayClickListener(AttachmentVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        AttachmentVideoActivity.playAttachment(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
