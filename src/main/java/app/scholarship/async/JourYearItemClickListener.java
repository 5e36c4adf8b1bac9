/*
 * Item click handler for the year list: it reads the tapped row's item from the adapter view,
 * treats it as a catalog entry and asks the activity to open that catalog.
 */
package app.scholarship.async;

import android.view.View;
import android.widget.AdapterView;

import com.fanzhou.scholarship.document.JourCatalogInfo;
import com.fanzhou.scholarship.ui.JourYearActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class JourYearItemClickListener implements AdapterView.OnItemClickListener {

    public final JourYearActivity activity;

    public JourYearItemClickListener(JourYearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The cast assumes the adapter holds catalog entries; any other item type throws
        // ClassCastException here, before the instrumentation exit call runs.
        JourCatalogInfo jci = (JourCatalogInfo) adapterView.getItemAtPosition(position);
        activity.openCatalog(jci);
        NBSActionInstrumentation.onItemClickExit();
    }
}
