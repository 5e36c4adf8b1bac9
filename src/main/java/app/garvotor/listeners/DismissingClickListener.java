/*
 * Wraps another click listener so that the editor screen's popup menu closes after that listener
 * has run. The wrapped listener runs first and still sees the menu open. The menu is then looked
 * up on the screen at click time and dismissed if present.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DismissingClickListener implements View.OnClickListener {

    public final GarvoTorActivity activity;
    public final View.OnClickListener listener;

    public DismissingClickListener(GarvoTorActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null wrapped listener is allowed; the click then only closes the menu.
        if (listener != null) {
            listener.onClick(v);
        }

        if (GarvoTorActivity.getPopupMenu(activity) != null) {
            GarvoTorActivity.getPopupMenu(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
