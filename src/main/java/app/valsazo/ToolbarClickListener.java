/*
 * Handles toolbar taps on the offline download screen by comparing the tapped view with the
 * toolbar's left and right actions. The left action finishes the activity, the right one opens the
 * download manager, and any other view is ignored.
 */
package app.valsazo;

import android.content.Intent;
import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.valsazo.RkDownloadManagerActivity;
import com.elnoren.mobile.valsazo.RkOffLineDownloadActivity;

public class ToolbarClickListener implements CToolbar.OnActionClickListener {
    private final RkOffLineDownloadActivity activity;

    public ToolbarClickListener(RkOffLineDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(View view) {
        // The comparison is by reference, so only the exact action views match.
        if (view == RkOffLineDownloadActivity.getToolbar(activity).getLeftAction()) {
            activity.finish();
        } else if (view == RkOffLineDownloadActivity.getToolbar(activity).getRightAction()) {
            Intent intent = new Intent(activity, RkDownloadManagerActivity.class);
            activity.startActivity(intent);
        }
    }
}
