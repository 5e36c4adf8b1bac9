/*
 * Forwards a tapped emoticon from the smile grid to the panel's listener: the adapter item at the
 * clicked position goes to onSmileSelected, and nothing happens when the panel has no listener.
 * The NBSActionInstrumentation calls wrap the handler.
 */
package app.live.ui;

import android.view.View;
import android.widget.AdapterView;

import app.chat.group2.SmileAdapter;

import com.elnoren.mobile.chat.util.SmileUtils;
import com.elnoren.mobile.live.SmilePanel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SmileItemClickListener implements AdapterView.OnItemClickListener {

    public final SmileAdapter adapter;
    public final SmilePanel panel;

    public SmileItemClickListener(SmilePanel panel, SmileAdapter adapter) {
        this.panel = panel;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The position indexes the adapter given at construction, so the grid must use that same
        // adapter.
        SmileUtils.SmileItem item = adapter.getItem(position);
        if (SmilePanel.getListener(panel) != null) {
            SmilePanel.getListener(panel).onSmileSelected(item);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
