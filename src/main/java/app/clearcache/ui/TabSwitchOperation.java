/*
 * Operation that switches the main activity's tab host to the stored tag and then notifies the tab
 * switcher of that selection.
 */
package app.clearcache.ui;

import com.elnoren.mobile.main.ui.MainTabActivity;

import app.account.Operation;

/**
 * 标签页切换操作
 */
public class TabSwitchOperation implements Operation {

    public final MainTabActivity.TabSwitcher owner;

    public final String tag;

    public TabSwitchOperation(MainTabActivity.TabSwitcher owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void operate() {
        MainTabActivity.getTabHost(owner.outer).setCurrentTabByTag(tag);
        // The switcher is notified after the switch, so its handler sees the new current tab.
        MainTabActivity.TabSwitcher.onTabSelected(owner, tag);
    }

}
