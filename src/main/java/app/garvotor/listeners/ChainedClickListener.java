/*
 * Runs an optional wrapped click handler first and then dismisses the dialog that
 * GarvoTorActivity.getDialog returns. The order means the wrapped handler runs while this listener
 * has not yet closed the dialog.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 先执行一个回调，再取消Dialog
 */
@NBSInstrumented
public class ChainedClickListener implements View.OnClickListener {
    public final GarvoTorActivity activity;
    /**
     * May be null; the click then only dismisses the dialog.
     */
    public final View.OnClickListener listener;

    public ChainedClickListener(GarvoTorActivity acti,
                                View.OnClickListener listener) {
        this.activity = acti;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (listener != null) {
            listener.onClick(v);
        }
        // getDialog is read twice. A null result means there is no dialog, so nothing is
        // dismissed.
        if (GarvoTorActivity.getDialog(activity) != null) {
            GarvoTorActivity.getDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
