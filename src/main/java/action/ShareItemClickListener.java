/*
 * Turns a tap on a share grid cell into that cell's label text and passes it to the popup's item
 * listener, if one is set.
 */
package action;

import android.view.View;
import android.widget.AdapterView;

public class ShareItemClickListener implements AdapterView.OnItemClickListener {
    public final SharePopup popup;

    public ShareItemClickListener(SharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Expects the grid adapter's items to be the label strings, because the cast fails for
        // anything else.
        String shareItemText = (String) parent.getItemAtPosition(position);
        if (SharePopup.getItemListener(popup) != null) {
            SharePopup.getItemListener(popup).onItemSelected(shareItemText);
        }
    }
}
