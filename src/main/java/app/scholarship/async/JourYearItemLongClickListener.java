/*
 * Long-press handler for the year list that opens the pressed catalog entry, the same as a plain
 * tap.
 */
package app.scholarship.async;

import android.view.View;
import android.widget.AdapterView;

import com.fanzhou.scholarship.document.JourCatalogInfo;
import com.fanzhou.scholarship.ui.JourYearActivity;

public class JourYearItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final JourYearActivity activity;

    public JourYearItemLongClickListener(JourYearActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        JourCatalogInfo jci = (JourCatalogInfo) adapterView.getItemAtPosition(position);
        activity.openCatalog(jci);
        // Returning false marks the long press as not consumed, so the list may still deliver a
        // regular item click when the finger lifts.
        return false;
    }
}
