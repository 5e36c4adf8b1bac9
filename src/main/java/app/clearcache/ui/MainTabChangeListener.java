/*
 * Handles switches between the main screen's tabs. Every switch first hides the web dialog. Each
 * tab then does its own work, such as applying mirror domains, posting a home-selected event,
 * logging an analytics event or activating the course fragment, and records a tab name on the
 * activity. A second step either tells the home fragment it was selected or, for any other tab,
 * reports that the page was left.
 */
package app.clearcache.ui;

import android.support.v4.app.Fragment;
import android.widget.TabHost;

import com.elnoren.mobile.main.ui.MainTabActivity;
import com.fanzhou.widget.FragmentTabHost;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import app.api.urls.MirrorConfigurator;
import app.core.mobile.clearcache.event.HomeTabSelectedEvent;
import app.home.search.HomeFragment;
import app.home.search.HomeTabFragment;
import app.home.search.WebDialogBroadcaster;
import app.keyboard.PageTracker;

public class MainTabChangeListener implements TabHost.OnTabChangeListener {
    public final MainTabActivity activity;

    public MainTabChangeListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        // 隐藏浏览器内容；
        WebDialogBroadcaster.sendHideWebDialogBroadcast(activity);

        // An unknown tab id matches none of these branches and leaves the current tab name
        // unchanged, but it still reaches the second step below.
        if (tabId.equals("tabMessage")) {
            MirrorConfigurator.applyMirrorDomains();
            activity.setCurrentTabName("Messages");

        } else if (tabId.equals("tabHome")) {
            EventBus.getDefault().post(new HomeTabSelectedEvent());
            activity.setCurrentTabName("Home");

        } else if (tabId.equals("tabNote")) {
            MobclickAgent.onEvent(activity, "openAttention");
            activity.setCurrentTabName("Notes");

        } else if (tabId.equals("tabMine")) {
            MirrorConfigurator.applyMirrorDomains();
            activity.setCurrentTabName("Collections");

        } else if (tabId.equals("tabActive")) {
            Fragment fragment = MainTabActivity.getTabHost(activity).getFragment("tabActive");
            if (fragment != null && fragment instanceof FragmentTabHost.TabFragment) {
                FragmentTabHost.TabFragment tab = (FragmentTabHost.TabFragment) fragment;
                // Activation is posted to the activity's handler, so it runs after this callback
                // returns rather than during it.
                MainTabActivity.getHandler(activity).post(new TabActivateRunnable(this, tab));
            }
            activity.setCurrentTabName("Courses");
        }

        if (tabId.equals("tabHome")) {
            Fragment fragment = MainTabActivity.getTabHost(activity).getFragment("tabHome");
            // instanceof is false for null, so a home tab with no fragment returns here.
            if (!(fragment instanceof HomeTabFragment)) {
                return;
            }
            HomeFragment homeFragment = ((HomeTabFragment) fragment).getHomeFragment();
            // onTabSelected is called only on a home fragment that is currently added.
            if (homeFragment != null && homeFragment.isAdded()) {
                homeFragment.onTabSelected();
            }
        } else {
            PageTracker.onPageLeave(activity);
        }
    }
}
