/*
 * Callback for FlowerHelper loads that calls notifyDataSetChanged on the activity's adapter, so
 * bindStatisView asks the FlowerHelper again for each row.
 */
package app.torvilin.view;

import app.flower.detail.FlowerHelper;

import com.elnoren.mobile.torvilin.TorviLinListActivity;

public class LoadCompleteListener implements FlowerHelper.GroupLoadListener {

    public final TorviLinListActivity activity;

    public LoadCompleteListener(TorviLinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete() {
        TorviLinListActivity.getAdapter(activity).notifyDataSetChanged();
    }

}
