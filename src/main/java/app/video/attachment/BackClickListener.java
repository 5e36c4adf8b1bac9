/*
 * Click handler that asks the owning AttachmentVideoActivity to go back through its static goBack
 * helper, which takes the activity as an argument. The call is wrapped in the click
 * instrumentation enter and exit hooks.
 */
package app.video.attachment;

import android.view.View;

import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackClickListener implements View.OnClickListener {

    public final AttachmentVideoActivity activity;

    public BackClickListener(AttachmentVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        AttachmentVideoActivity.goBack(this.activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
