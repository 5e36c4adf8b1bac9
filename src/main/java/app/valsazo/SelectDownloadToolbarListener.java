/*
 * Closes the select-download screen when its toolbar's left action is clicked; other toolbar
 * actions do nothing.
 */
package app.valsazo;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.valsazo.RkSelectDownloadActivity;

public class SelectDownloadToolbarListener implements CToolbar.OnActionClickListener {

    private final RkSelectDownloadActivity activity;

    public SelectDownloadToolbarListener(RkSelectDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(View view) {
        // The check compares view identity.
        if (view == RkSelectDownloadActivity.getToolbar(activity).getLeftAction()) {
            activity.finish();
        }
    }
}
