/*
 * Handles the player's edit action. It closes the popup menu if it is shown, then opens the note
 * in the editor through the player helper. If a recording is in progress, the player activity
 * simply finishes instead.
 */
package app.garvotor.listeners;

import android.content.Context;
import android.view.View;

import com.selnevio.garvotor.activity.PlayerActivity;
import com.selnevio.garvotor.service.RecorderService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;

@NBSInstrumented
public class PlayerEditClickListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayerEditClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PlayerActivity.getPopupMenu(activity) != null) {
            PlayerActivity.getPopupMenu(activity).dismiss();
        }
        // RecorderService.isRecording is a static flag, so a recording of any note blocks editing
        // here.
        if (!RecorderService.isRecording) {
            if (PlayerActivity.getPlayerHelper(activity) != null) {
                // The editor receives the activity through a WeakReference, so holding that
                // reference does not keep the activity from being collected. Nothing opens when
                // the helper is null.
                PlayerActivity.getPlayerHelper(activity).openEditor(new WeakReference<Context>(activity), PlayerActivity.getNoteId(activity));
            }
        } else {
            activity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
