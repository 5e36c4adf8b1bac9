/*
 * Handles taps on the OPDS entry list. It drops a tap while the activity is busy, while an
 * animation is running, or when the position is past the adapter's items. Otherwise it passes the
 * tapped entry map to the adapter's openItem, with an OpdsItemActions that carries out the chosen
 * action.
 */
package app.opds.view;

import android.view.View;
import android.widget.AdapterView;

import com.fanzhou.bookstore.ui.OpdsSiteActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

import app.core.opds.model.OpdsEntry;
import app.common.util.Logger;

@NBSInstrumented
public class OpdsItemClickListener implements AdapterView.OnItemClickListener {
    public final OpdsSiteActivity activity;

    public OpdsItemClickListener(OpdsSiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Each branch calls onItemClickExit, so every instrumentation enter is paired with an
        // exit.
        if (this.activity.isBusy()) {
            NBSActionInstrumentation.onItemClickExit();
        } else if (this.activity.inAction) {
            Logger.d(OpdsSiteActivity.logTag(this.activity), "is init content " + this.activity.inAction);
            NBSActionInstrumentation.onItemClickExit();
        } else if (position >= OpdsSiteActivity.getBinding(this.activity).adapter.getCount()) {
            NBSActionInstrumentation.onItemClickExit();
        } else {
            Logger.d(OpdsSiteActivity.logTag(this.activity), "onItemClick ++");
            Map<String, OpdsEntry> opdsEntry = OpdsSiteActivity.getBinding(this.activity).adapter.getItem(position);
            OpdsSiteActivity.getBinding(this.activity).adapter.openItem(new OpdsItemActions(this), opdsEntry);
            NBSActionInstrumentation.onItemClickExit();
        }
    }
}
