/*
 * Tapping the player view calls toggle on the activity's control panel. The handler does nothing
 * else; the call is wrapped in the click instrumentation enter and exit hooks.
 */
package app.video.attachment;

import android.view.View;

import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlayerClickListener implements View.OnClickListener {

    public final AttachmentVideoActivity activity;

    public PlayerClickListener(AttachmentVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        AttachmentVideoActivity.getControlPanel(this.activity).toggle();
        NBSActionInstrumentation.onClickEventExit();
    }
}
