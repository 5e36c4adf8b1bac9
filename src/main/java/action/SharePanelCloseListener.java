/*
 * On a click, dismisses the share popup's window, which showPanel creates.
 */
package action;

import android.view.View;

public class SharePanelCloseListener implements View.OnClickListener {
    public final SharePopup popup;

    public SharePanelCloseListener(SharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        SharePopup.getPopupWindow(popup).dismiss();
    }
}
