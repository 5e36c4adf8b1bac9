/*
 * Closes the class popup window when the list footer that ClazzPopupMenu.init adds is clicked, so
 * init must have run first.
 */
package app.clearcache.ui;

import android.view.View;

public class ClazzPopupFooterListener implements View.OnClickListener {
    public final ClazzPopupMenu popup;

    public ClazzPopupFooterListener(ClazzPopupMenu popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        ClazzPopupMenu.getPopupWindow(popup).dismiss();
    }
}
