/*
 * Toolbar click handler that finishes the activity when the tapped view is the toolbar's left
 * action; taps on any other action do nothing.
 */
package app.valsazo;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.valsazo.RkOffLineDownloadChapterActivity;

public class ToolbarBackListener implements CToolbar.OnActionClickListener {
    public final RkOffLineDownloadChapterActivity activity;

    public ToolbarBackListener(RkOffLineDownloadChapterActivity downloadChapterActivity) {
        this.activity = downloadChapterActivity;
    }

    @Override
    public void onActionClick(View rightAction) {
        // Compares by view identity against the toolbar's current left action.
        if (rightAction == RkOffLineDownloadChapterActivity.getToolbar(activity).getLeftAction()) {
            activity.finish();
        }
    }
}
