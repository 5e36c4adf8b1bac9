/*
 * Runnable that reads the launch intent's args bundle. If its setCurrentTabTag entry is tabMine,
 * it switches the main tab host to that tab; a missing bundle or any other tag leaves the tab as
 * it is.
 */
package app.clearcache.ui;

import android.content.Intent;
import android.os.Bundle;

import app.common.util.StringUtils3;
import com.elnoren.mobile.main.ui.MainTabActivity;

public class MainTabTabSelector implements Runnable {
    public final MainTabActivity activity;

    public MainTabTabSelector(MainTabActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = activity.getIntent();
        Bundle bundle = intent.getBundleExtra("args");
        if (bundle != null) {
            String tabTag = bundle.getString("setCurrentTabTag");
            if (StringUtils3.isEqual("tabMine", tabTag)) {
                MainTabActivity.getTabHost(activity).setCurrentTabByTag(tabTag);
                // Removing the key means running this again on the same intent does not switch
                // tabs a second time.
                bundle.remove("setCurrentTabTag");
            }
        }
    }
}
