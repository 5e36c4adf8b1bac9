package app.reader.pages;

import com.elnoren.reader.pdz.PdgActivity;
import com.elnoren.reader.pdz.widget.BookTopToolbarLayout;

/**
 * Sends the top toolbar's menu button to PdgActivity.showMenu, and its back button to the
 * activity's own onBackPressed, so it acts like the system back key.
 */
public class TopToolbarHandler implements BookTopToolbarLayout.TopToolbarCallback {

    public final PdgActivity activity;

    public TopToolbarHandler(PdgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuClick() {
        PdgActivity.showMenu(activity);
    }


    @Override
    public void onBackClick() {
        activity.onBackPressed();
    }
}
