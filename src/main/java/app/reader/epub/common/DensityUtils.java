/*
 * setBarsVisible replaces the decor view's whole system UI flag set in one call, so any flag set
 * elsewhere is dropped.
 */
package app.reader.epub.common;

import android.app.Activity;
import android.view.View;

/**
 * Screen helpers of the reader.
 */
public class DensityUtils {

    /**
     * Shows or hides the status bar; with hideNavigation the navigation bar goes with it. The
     * layout stays full size either way, so the page does not jump.
     */
    public static void setBarsVisible(Activity activity, boolean visible, boolean hideNavigation) {
        View decor = activity.getWindow().getDecorView();
        // When visible, only these two flags apply, so the status bar shows over a layout that
        // still extends beneath it. hideNavigation has no effect in that case.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (!visible) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (hideNavigation) {
                flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
        }
        decor.setSystemUiVisibility(flags);
    }
}
