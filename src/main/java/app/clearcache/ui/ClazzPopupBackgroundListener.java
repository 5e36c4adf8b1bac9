/*
 * Closes the class popup window when the viewClick view that ClazzPopupMenu.init attaches this
 * listener to is clicked.
 */
package app.clearcache.ui;

import android.view.View;

public class ClazzPopupBackgroundListener implements View.OnClickListener {
    public final ClazzPopupMenu popup;

    public ClazzPopupBackgroundListener(ClazzPopupMenu popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        ClazzPopupMenu.getPopupWindow(popup).dismiss();
    }
}
