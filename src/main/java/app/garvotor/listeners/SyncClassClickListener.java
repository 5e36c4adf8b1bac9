/*
 * On tap, sets the editor activity's sync state to 1 and opens the sync class screen. The screen
 * receives the user type, the current syncing flag and the note id. The editor's dialog is then
 * closed if one is shown.
 */
package app.garvotor.listeners;

import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.activity.SyncClassActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * @description:  同堂
 */
@NBSInstrumented
public class SyncClassClickListener implements View.OnClickListener{
    public final GarvoTorActivity activity;
    public SyncClassClickListener(GarvoTorActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.setSyncState(1);
        Intent intent = new Intent(activity, SyncClassActivity.class);
        intent.putExtra("userType",activity.getUserType());
        // The syncing flag is read after setSyncState(1) has run, so it reflects whatever that
        // call changed.
        intent.putExtra("isSyning",activity.isSyncing());
        intent.putExtra("noteId",activity.getNoteId());
        activity.startActivity(intent);
        // The dialog is dismissed only after the new screen has been requested, and only if the
        // activity has one.
        if(activity.getDialog() != null){
            activity.getDialog().dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
