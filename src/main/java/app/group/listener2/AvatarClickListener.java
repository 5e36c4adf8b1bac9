/*
 * Opens the avatar viewer screen on a click, using the activity held by the owning
 * AvatarImageTarget, with the call wrapped in enter and exit instrumentation.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.UserAvatarViewerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AvatarClickListener implements View.OnClickListener {
    public final AvatarImageTarget owner;

    public AvatarClickListener(AvatarImageTarget owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The owner's activity is read when the click happens, not when the listener is built.
        UserAvatarViewerActivity.show(owner.activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
