/*
 * Handles login events for the main tab screen. onStart clears the invite-code check flag.
 * onFinish drops user-bound state: the current auth, the two notification settings and the counts.
 * onCancel rebuilds the screen for the current account by reloading per-account settings and
 * resources, refreshing the user views and tabs, and starting a series of fetches.
 */
package app.clearcache.ui;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.main.Model.CurrentUserAuth;
import com.elnoren.mobile.main.ui.MainTabActivity;
import com.elnoren.study.account.AccountManager;

import app.common.AppConfig;
import app.account.NoOpLoginEvents;
import app.cache.config.ServiceConfigManager;
import action.SettingPreferences;
import app.resource.ui.MyCourseManager;
import app.resource.ui.TorviLinCountManager;
import app.resource.ui.ResourceCenter;
import app.readsubject.ReadSubjectFloatManager;
import app.rights.RightsManager;

public class MainTabAccountCallback extends NoOpLoginEvents {
    public final MainTabActivity activity;

    public MainTabAccountCallback(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Clearing this flag lets MainTabInviteCodeRunnable run its one-time invite-code check
        // again.
        MainTabActivity.setInviteCodeChecked(activity, false);
    }

    @Override
    public void onFinish() {
        MainTabActivity.updateUserState(activity);
        CurrentUserAuthManager.getInstance(activity).setCurrentAuth((CurrentUserAuth) null);
        // 0 and 1 are the same fallbacks onCancel uses when an account has no saved value.
        SettingPreferences.state = 0;
        SettingPreferences.defaultState = 1;
        TorviLinCountManager.getInstance().resetCount();
    }

    @Override
    public void onCancel() {
        activity.resetLoginState();
        MainTabActivity.initAccountServices(activity);
        GroupManager.getInstance(activity).fetchGroups(activity);
        // Assumes a current account exists; its uid forms part of the keys for the settings read
        // next.
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        // Each key is a prefix followed by the uid, so every account keeps its own values; a
        // missing entry gives 0 for state and 1 for defaultState.
        SettingPreferences.state = SettingPreferences.getSettingValue(
                activity,
                SettingPreferences.newMsgKeyPrefix + uid,
                0
        );
        SettingPreferences.defaultState = SettingPreferences.getSettingValue(
                activity,
                SettingPreferences.noticeDetailKeyPrefix + uid,
                1
        );
        ResourceCenter.initForAccount(activity).loadResources(activity);
        MainTabActivity.updateUserState(activity);
        MainTabActivity.loadUserInfo(activity);
        MainTabActivity.refreshTabs(activity);
        // The auth held by the activity is given to the shared manager before checkUserAuth runs.
        CurrentUserAuthManager.getInstance(activity).setCurrentAuth(MainTabActivity.getCurrentAuth(activity));
        MainTabActivity.checkUserAuth(activity);
        activity.setCurrentTabName(activity.getString(R.string.tab_home));
        GroupManager.getInstance(activity).fetchGroups(activity);
        TorviLinCountManager.getInstance().fetchCounts(activity);
        // Rights are loaded only when lite mode is off.
        if (!AppConfig.liteMode) {
            RightsManager.getInstance(activity.getApplicationContext()).loadRights();
        }
        ServiceConfigManager.getInstance(activity.getApplicationContext()).fetchConfig();
        MyCourseManager.getInstance().fetchMyCourses(activity);
        ReadSubjectFloatManager.getInstance().show(activity);
    }
}
