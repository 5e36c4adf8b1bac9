/*
 * Click listener for the floating voice-call view. It reopens VoiceCallActivity, removes the float
 * view from the window, and clears the manager's reference to it, all inside the NBS click
 * instrumentation bracket.
 */
package app.chat.group;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.chat.manager.VoiceCallManager;
import com.elnoren.mobile.chat.ui.VoiceCallActivity;
import com.elnoren.mobile.chat.widget.FloatVoiceCallView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FloatCallClickListener implements View.OnClickListener {
    public final VoiceCallManager manager;

    public FloatCallClickListener(VoiceCallManager voiceCallManager) {
        manager = voiceCallManager;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Intent intent = new Intent(manager.context, VoiceCallActivity.class);
        // manager.context is not necessarily an Activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        manager.context.startActivity(intent);
        VoiceCallManager.getWindowManager(manager).removeView(VoiceCallManager.getFloatView(manager));
        // Clears the reference after removal, so the manager no longer holds a view that is
        // detached from the window.
        VoiceCallManager.setFloatView(manager, (FloatVoiceCallView) null);
        NBSActionInstrumentation.onClickEventExit();
    }
}
