/*
 * Click handler that sets the activity's sync type to 2 and opens the sync class screen with the
 * user type, syncing flag and note id as extras, then dismisses the popup. The sync type is stored
 * before the launch, so it is already set by the time the new screen starts.
 */
package app.garvotor.listeners;

import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.activity.SyncClassActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SyncClassTwoClickListener implements View.OnClickListener {
    public final GarvoTorActivity activity;


    public SyncClassTwoClickListener(GarvoTorActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        GarvoTorActivity.setSyncType(activity,2);
        Intent intent = new Intent(activity, SyncClassActivity.class);
        intent.putExtra("userType", GarvoTorActivity.getUserType(activity));
        // The extra key is spelled "isSyning", and the receiving screen must read that exact key.
        intent.putExtra("isSyning", GarvoTorActivity.isSyncing(activity));
        intent.putExtra("noteId", GarvoTorActivity.getNoteId(activity));
        // Started with startActivity rather than for a result, so nothing comes back to this
        // activity when that screen closes.
        activity.startActivity(intent);
        if (GarvoTorActivity.getPopupWindow(activity) != null) {
            GarvoTorActivity.getPopupWindow(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
