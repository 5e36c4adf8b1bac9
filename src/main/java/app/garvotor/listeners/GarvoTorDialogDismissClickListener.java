/*
 * Handles a click by only dismissing the dialog that GarvoTorActivity exposes through getDialog,
 * and does nothing when that is null.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 只负责取消Dialog
 */
@NBSInstrumented
public class GarvoTorDialogDismissClickListener implements View.OnClickListener {
    public final GarvoTorActivity activity;

    public GarvoTorDialogDismissClickListener(GarvoTorActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // No other handler runs first, unlike ChainedClickListener. Without the null check, a
        // click with no dialog would throw a NullPointerException.
        if (GarvoTorActivity.getDialog(activity) != null){
            GarvoTorActivity.getDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
