/*
 * Runnable that calls refreshTab on the given tab when run, so a tab refresh can be posted and
 * done later instead of inline.
 */
package app.clearcache.ui;

import com.elnoren.mobile.main.ui.MainTabActivity;
import com.fanzhou.widget.FragmentTabHost;

public class FragmentTabRunnable implements Runnable {
    public final MainTabActivity activity;
    public final FragmentTabHost.RefreshableTab tabSpec;

    public FragmentTabRunnable(MainTabActivity activity, FragmentTabHost.RefreshableTab tabSpec) {
        this.activity = activity;
        this.tabSpec = tabSpec;
    }

    @Override
    public void run() {
        tabSpec.refreshTab();
    }
}
