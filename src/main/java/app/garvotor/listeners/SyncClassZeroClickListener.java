/*
 * Same flow as the sync type 2 handler, but it stores sync type 0 before opening the sync class
 * screen with the user type, syncing flag and note id. It then dismisses the popup once the launch
 * has been requested.
 */
package app.garvotor.listeners;

import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.activity.SyncClassActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SyncClassZeroClickListener implements View.OnClickListener{
    public final GarvoTorActivity activity;


    public SyncClassZeroClickListener(GarvoTorActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        GarvoTorActivity.setSyncType(activity,0);
        Intent intent = new Intent(activity, SyncClassActivity.class);
        intent.putExtra("userType", GarvoTorActivity.getUserType(activity));
        // The key "isSyning" must match the one the receiving screen reads, exactly as spelled.
        intent.putExtra("isSyning", GarvoTorActivity.isSyncing(activity));
        intent.putExtra("noteId", GarvoTorActivity.getNoteId(activity));
        // No result is requested, so this activity learns nothing back from the sync screen
        // through this call.
        activity.startActivity(intent);
        if (GarvoTorActivity.getPopupWindow(activity) != null) {
            GarvoTorActivity.getPopupWindow(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
