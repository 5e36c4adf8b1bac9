/*
 * Runnable that redraws every page in the reader's page adapter. When the page mode setting is
 * SIMULATION, it also refreshes the simulation view if the activity has one.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.EpubActivity;
import com.elnoren.reader.epub.animation.PageMode;

public class EpubRefreshTask implements Runnable {
    public final EpubActivity activity;

    public EpubRefreshTask(EpubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EpubActivity.getPageAdapter(activity).notifyDataSetChanged();
        if (EpubActivity.getPresenter(activity).getReaderCore().getSettings().getPageMode() == PageMode.SIMULATION.ordinal()) {
            if (EpubActivity.getSimulationView(activity) != null) {
                EpubActivity.getSimulationView(activity).refresh();
            }
        }
    }
}
