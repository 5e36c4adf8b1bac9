/*
 * Click handler that opens the download manager screen from the offline download activity. It
 * ignores which view was clicked and starts a new RkDownloadManagerActivity on each click.
 */
package app.valsazo;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.valsazo.RkDownloadManagerActivity;
import com.elnoren.mobile.valsazo.RkOffLineDownloadActivity;

public class DownloadManagerClickListener implements View.OnClickListener {
    private final RkOffLineDownloadActivity activity;

    public DownloadManagerClickListener(RkOffLineDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RkDownloadManagerActivity.class);
        activity.startActivity(intent);
    }
}
