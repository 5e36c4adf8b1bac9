/*
 * Toolbar action listener that treats a click on the toolbar's left action as a back press and
 * ignores clicks on every other action.
 */
package app.api.urls.record;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.study.record.ui.RecentRecordActivity;

public final class ToolbarBackListener implements CToolbar.OnActionClickListener {

    public final RecentRecordActivity activity;

    public ToolbarBackListener(RecentRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(View actionView) {
        // This is an identity comparison with the left action view, so only that exact view
        // triggers back navigation.
        if (actionView == RecentRecordActivity.getToolbar(activity).getLeftAction()) {
            activity.onBackPressed();
        }
    }

}
