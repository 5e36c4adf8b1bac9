/*
 * Calls onTabActivated on the given tab fragment when run; MainTabChangeListener posts it to the
 * activity handler, so activation happens after the tab-change callback.
 */
package app.clearcache.ui;

import com.fanzhou.widget.FragmentTabHost;

public class TabActivateRunnable implements Runnable {
    public final MainTabChangeListener listener;
    public final FragmentTabHost.TabFragment tab;

    public TabActivateRunnable(MainTabChangeListener listener, FragmentTabHost.TabFragment tab) {
        this.listener = listener;
        this.tab = tab;
    }

    @Override
    public void run() {
        tab.onTabActivated();
    }
}
