/*
 * Closes the download manager screen when the toolbar's left action is clicked; clicks on other
 * toolbar actions do nothing.
 */
package app.valsazo;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.valsazo.RkDownloadManagerActivity;

public class DownloadManagerToolbarListener implements CToolbar.OnActionClickListener {

    private final RkDownloadManagerActivity activity;

    public DownloadManagerToolbarListener(RkDownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(View view) {
        // Compares view identity with the activity toolbar's left action.
        if (view == RkDownloadManagerActivity.getToolbar(activity).getLeftAction()) {
            activity.finish();
        }
    }

}
