/*
 * Click handler that wraps another, optional listener. It runs that listener first, then resets
 * the activity's state, then dismisses the activity's popup window if it holds one. Because the
 * wrapped listener runs before the reset, it still sees the state as it was at the moment of the
 * click.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChainedClickListener2 implements android.view.View.OnClickListener {
    public final GarvoTorActivity activity;
    public final View.OnClickListener listener;

    public ChainedClickListener2(GarvoTorActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null wrapped listener is allowed, and then the click only resets the state and closes
        // the popup.
        if(listener!=null) listener.onClick(v);
        GarvoTorActivity.resetState(activity);
        if (GarvoTorActivity.getPopupWindow(activity) != null) {
            GarvoTorActivity.getPopupWindow(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
