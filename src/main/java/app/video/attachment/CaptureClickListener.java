/*
 * On click, asks the activity's video player to capture a cover frame. The bitmap comes back later
 * through a CoverCaptureCallback.
 */
package app.video.attachment;

import android.view.View;

import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CaptureClickListener implements View.OnClickListener {

    public final AttachmentVideoActivity activity;

    public CaptureClickListener(AttachmentVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The callback is handed this listener rather than the activity, and reaches the activity
        // through this listener's activity field.
        AttachmentVideoActivity.getVideoPlayer(this.activity).captureCover(new CoverCaptureCallback(this));
        NBSActionInstrumentation.onClickEventExit();
    }
}
