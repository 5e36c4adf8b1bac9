/*
 * Shows a PopupWindow as a drop-down under its anchor. From Android 7 on, its height becomes the
 * screen height minus the anchor's bottom edge on screen.
 */
package app.common.ui.popup;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows popup windows below the view they belong to.
 */
public class PopupUtils {

    /**
     * Shows the popup right under the anchor. From Android 7 a full-height popup would cover the
     * anchor, so its height is cut to the space left below the anchor.
     */
    public static void show(Activity activity, View anchor, PopupWindow popupWindow) {
        // Skipped when there is no live screen to attach to, or when the window is already up, so
        // a repeated call does not show it twice.
        if (activity == null || activity.isFinishing() || popupWindow.isShowing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            // Example: a screen height of 1920 and an anchor bottom at 400 give a popup 1520 px
            // tall.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visible.bottom;
            popupWindow.setHeight(height);
        }
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Shows the popup under the anchor, moved down by yOffset pixels (up when negative); with
     * fitHeight its height is cut, as in show, to the space left below.
     */
    public static void showAt(Activity activity, View anchor, PopupWindow popupWindow, int yOffset, boolean fitHeight) {
        if (activity == null || activity.isFinishing() || popupWindow.isShowing()) {
            return;
        }
        if (fitHeight && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            // The offset is subtracted as well, since the popup starts that much lower: 1920 - 400
            // - 100 = 1420 for a 100 px offset.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visible.bottom - yOffset;
            popupWindow.setHeight(height);
        }
        popupWindow.showAsDropDown(anchor, 0, yOffset);
    }
}
