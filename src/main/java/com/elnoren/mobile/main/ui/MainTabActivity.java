/*
 * Builds the four bottom tabs (home, message, mine, note) in a FragmentTabHost and keeps account,
 * network, screen projection and invite-code handling running while the screen exists. Most of the
 * work is done by small helper objects that are given this activity. The public static methods
 * take the activity as an argument and read or change its fields, so those fields are the state
 * shared between the helpers. Work that changes tabs or shows UI is posted to the handler instead
 * of running inline. The receivers, listeners and projector binding set up in onCreate are
 * released in onDestroy.
 */
package com.elnoren.mobile.main.ui;

import android.arch.lifecycle.Lifecycle;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import app.account.Operation;
import app.account.api.CourseApi;
import app.activity.ActivityTracker;
import app.chat.group2.ChatTabFragment;
import app.clearcache.ui.ClazzJoinCallback;
import app.clearcache.ui.ClazzPopupMenu;
import app.clearcache.ui.CurrentUserAuthManager;
import app.clearcache.ui.ExitConfirmListener;
import app.clearcache.ui.FragmentTabRunnable;
import app.clearcache.ui.LiveStartListener;
import app.clearcache.ui.LiveTitleDialogListener;
import app.clearcache.ui.LoginCheckRunnable;
import app.clearcache.ui.MainTabCallbackRunnable;
import app.clearcache.ui.MainTabAccountCallback;
import app.clearcache.ui.MainTabChangeListener;
import app.clearcache.ui.MainTabInviteCodeRunnable;
import app.clearcache.ui.MainTabLifecycleCallback;
import app.clearcache.ui.MainTabNotifyTask;
import app.clearcache.ui.MainTabRefreshRunnable;
import app.clearcache.ui.MainTabRequestTask;
import app.clearcache.ui.MainTabResultObserver;
import app.clearcache.ui.MainTabResetRunnable;
import app.clearcache.ui.MainTabTabSelector;
import app.clearcache.ui.MainTabTouchListener;
import app.clearcache.ui.MainTabUnreadClearListener;
import app.clearcache.ui.NetworkChangeReceiver;
import app.clearcache.ui.RemoveViewOnAnimationEnd;
import app.clearcache.ui.ShareLinkHandler;
import app.clearcache.ui.StartScanListener;
import app.clearcache.ui.SubscriptionFragment;
import app.clearcache.ui.TabBarVisibilityListener;
import app.clearcache.ui.TabSwitchOperation;
import app.api.urls.ApiUrls;
import app.api.urls.ServerUrls;
import app.common.task.LoadTask;
import app.home.search.HomeTabFragment;
import app.net.resource.ClientBuilderFactory;
import app.note.editor.SyncManager;
import app.note.video.CloudNoteManager;

import app.note.detail.NoteSortTabFragment;
import app.resource.ui.ResourceTabFragment;

import projector.client.ProjectorServiceConnection;

import com.hyphenate.chat.EMClient;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.widget.TabNumberView;
import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.main.Model.CurrentUserAuth;
import com.elnoren.mobile.projector.ProjectorService;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.widget.FragmentTabHost;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * The app's home screen: the bottom tabs (home, messages, me) in a fragment tab host, with the
 * account, network and invite-code handling that runs while it is open.
 */
@NBSInstrumented
public class MainTabActivity extends FragmentActivity {
    /**
     * Tags that select tabs and look up their fragments; they are not the titles shown on the
     * indicators.
     */
    public static final String TAB_HOME = "tabHome";
    public static final String TAB_MESSAGE = "tabMessage";
    public static final String TAB_MINE = "tabMine";
    public static final String TAB_NOTE = "tabNote";
    /** Request code of the invite-code screen (see MainTabInviteCodeRunnable). */
    public static final int REQUEST_INVITE_CODE = 889;
    /** Request code of the scanner (see StartScanListener). */
    public static final int REQUEST_SCAN = 991;

    public FragmentTabHost tabHost;
    public View tabBarView;
    public View editBarView;
    public TabNumberView unreadView;
    /**
     * Created with the activity on the main thread, so every posted runnable runs on the main
     * thread after the current callback returns.
     */
    public Handler handler = new Handler();

    /** Projection to a computer, switched by ProjectorManager's broadcast ("args": status, device). */
    public static final String ACTION_SCREEN_CAPTURE = "com.elnoren.mobile.broadcast.screen_capture";
    public ProjectorServiceConnection projectorConnection;
    /**
     * Every broadcast with args first ends any current binding. Only status 1 then binds a new
     * connection and passes the args on to the service. Two starts in a row leave one connection,
     * and any other status leaves none.
     */
    public BroadcastReceiver captureReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle args = intent.getBundleExtra("args");
            // The capture's own end notice (no "args") leaves the binding to the next start or stop.
            if (args == null) {
                return;
            }
            unbindProjector();
            if (args.getInt("status") == 1) {
                projectorConnection = new ProjectorServiceConnection(MainTabActivity.this);
                bindService(new Intent(MainTabActivity.this, ProjectorService.class).putExtra("args", args),
                        projectorConnection, BIND_AUTO_CREATE);
            }
        }
    };

    /**
     * With no binding this does nothing. Clearing the field means a later call, such as the one in
     * onDestroy, does not unbind the same connection twice.
     */
    public void unbindProjector() {
        if (projectorConnection != null) {
            unbindService(projectorConnection);
            projectorConnection = null;
        }
    }
    public LoadTask taskManager = new LoadTask();
    /**
     * Set through setInviteCodeChecked and cleared by resetLoginState when a new account signs in.
     */
    public boolean inviteCodeChecked;
    /**
     * refreshTabs rebuilds the tabs only while this is false; it is set through setTabsReset and
     * cleared by resetLoginState.
     */
    public boolean tabsReset;
    /** A reset of the tabs asked for while another screen (the sign-in) was over this one: done on resume. */
    public boolean tabsResetPending;
    /**
     * The type name from getNetworkType, or null if the device was offline when it was last
     * recorded.
     */
    public String lastNetworkType;
    public String currentTabName;
    public CurrentUserAuth currentAuth;
    /**
     * When set and its onTouch returns true, a touch never reaches the views of the screen.
     */
    public OnTouchListener touchListener;
    public NetworkChangeReceiver networkReceiver;
    public MainTabLifecycleCallback lifecycleCallback;
    public LiveTabOwner liveTabOwner = new LiveTabOwner(this);
    public TabSwitcher tabSwitcher = new TabSwitcher(this);
    public ShareLinkHandler shareLinkHandler = new ShareLinkHandler(this);

    /**
     * Touches on the whole screen go first to the page that asked for them (a panorama in a tab).
     */
    public interface OnTouchListener {
        boolean onTouch(MotionEvent ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        tabBarView = findViewById(R.id.tab_bar);
        editBarView = findViewById(R.id.edit_bar);
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // The index given to each tab's touch listener matches the order the tabs are added in, 0
        // to 3.
        addTab(TAB_HOME, R.string.tab_home, HomeTabFragment.class, 0);
        addTab(TAB_MESSAGE, R.string.tab_message, ChatTabFragment.class, 1);
        addTab(TAB_MINE, R.string.tab_mine, ResourceTabFragment.class, 2);
        addTab(TAB_NOTE, R.string.tab_note, NoteSortTabFragment.class, 3);
        tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
        // The first title comes from the string resource, not from the tag.
        setCurrentTabName(getString(R.string.tab_home));

        // Registered under this activity, which is the key onDestroy uses to remove it.
        AccountManager.getInstance().addListener(this, new MainTabAccountCallback(this));
        // Recorded before the connectivity receiver is registered.
        lastNetworkType = getNetworkType(this);
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerReceiver(captureReceiver, new IntentFilter(ACTION_SCREEN_CAPTURE));
        lifecycleCallback = new MainTabLifecycleCallback(this);
        ActivityTracker.getInstance().addListener(lifecycleCallback);

        // Posted rather than run now, so they start after onCreate has returned: tab selection
        // first, then the login check, then the invite-code check if signed in.
        handler.post(new MainTabTabSelector(this));
        handler.post(new LoginCheckRunnable(this));
        if (AccountManager.getInstance().isLoggedIn()) {
            handler.post(new MainTabInviteCodeRunnable(this));
        }
        // The launching intent is handled here as well as in onNewIntent.
        shareLinkHandler.handleViewIntent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share link handler sees every result before the invite-code check below.
        shareLinkHandler.onActivityResult(requestCode, resultCode, data);
        // Only a successful invite-code result with data whose "refreshTabHost" extra is true
        // marks the tabs for a rebuild; any other result leaves the flag unchanged.
        if (requestCode == REQUEST_INVITE_CODE && resultCode == RESULT_OK && data != null
                && data.getBooleanExtra("refreshTabHost", false)) {
            // The invite code page bound a unit: the tabs are rebuilt when this screen shows again.
            tabsResetPending = true;
        }
    }

    private void addTab(String tag, int titleRes, Class<?> fragmentClass, int index) {
        // Each tab gets its own indicator view, inflated without a parent because the tab host
        // adds it.
        View indicator = LayoutInflater.from(this).inflate(R.layout.item_main_tab, null);
        TextView title = (TextView) indicator.findViewById(R.id.tv_tab_title);
        title.setText(titleRes);
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator), fragmentClass, null);
        indicator.setOnTouchListener(new MainTabTouchListener(this, tag, index));
        // Only the message tab has the unread badge, so unreadView is always set once onCreate has
        // added the tabs.
        if (TAB_MESSAGE.equals(tag)) {
            unreadView = (TabNumberView) indicator.findViewById(R.id.tv_tab_unread);
            unreadView.setDragViewListener(new MainTabUnreadClearListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume; it stays null while the auth has not been loaded.
        currentAuth = CurrentUserAuthManager.getInstance(this).getCurrentAuth();
        if (tabsResetPending) {
            // The flag is cleared before posting, so a second resume does not post a second reset.
            tabsResetPending = false;
            handler.post(new MainTabResetRunnable(this));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets later getIntent calls, including the tab selector posted
        // below, see the new one.
        setIntent(intent);
        if (intent.getBooleanExtra("switchToHomeTab", false)) {
            tabHost.setCurrentTabByTag(TAB_HOME);
        }
        handler.post(new MainTabTabSelector(this));
    }

    /**
     * The subscription page swaps the tab bar for its edit bar while it is in edit mode.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof SubscriptionFragment) {
            ((SubscriptionFragment) fragment).setEditModeListener(new TabBarVisibilityListener(this));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch the registered listener consumes goes no further; otherwise normal dispatch
        // runs.
        if (touchListener != null && touchListener.onTouch(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Back on any other tab returns to home. Only on home does it ask to exit, and cancel just
        // closes the dialog.
        if (!TAB_HOME.equals(tabHost.getCurrentTabTag())) {
            tabHost.setCurrentTabByTag(TAB_HOME);
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_app_confirm)
                .setPositiveButton(R.string.ok, new ExitConfirmListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onDestroy() {
        // Posted, so it runs after onDestroy has finished and the activity is already destroyed.
        handler.post(new MainTabNotifyTask(this));
        unregisterReceiver(networkReceiver);
        unregisterReceiver(captureReceiver);
        unbindProjector();
        ActivityTracker.getInstance().removeListener(lifecycleCallback);
        AccountManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    public void setTouchListener(OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setCurrentTabName(String currentTabName) {
        this.currentTabName = currentTabName;
    }

    /**
     * Shows the current tab's name on the screen title, as the tab change listener records it.
     */
    public void refreshViews() {
        // Also shows the tab bar again, so a refresh after edit mode brings it back.
        setTitle(currentTabName);
        tabBarView.setVisibility(View.VISIBLE);
    }

    /**
     * Called when an account has signed in: the flags of the last session are cleared, so the tabs
     * and the invite-code check run again for the account now signed in.
     */
    public void resetLoginState() {
        inviteCodeChecked = false;
        tabsReset = false;
        currentAuth = null;
    }

    /**
     * Dragging the unread badge away: every conversation is marked read and the unread count of
     * the message tab is cleared.
     */
    public void clearAllNoReadMessage(Object unused) {
        // The argument is not used. All conversations are marked read before the badge is set to
        // 0.
        EMClient.getInstance().chatManager().markAllConversationsAsRead();
        unreadView.setNumber(0);
    }

    /**
     * A touch on any tab: the tab bar is shown again if a page hid it.
     */
    public void onTabTouched() {
        // The edit bar is hidden before the tab bar is shown, so the two are never both visible
        // after a tab touch.
        editBarView.setVisibility(View.GONE);
        tabBarView.setVisibility(View.VISIBLE);
    }

    public static FragmentTabHost getTabHost(MainTabActivity activity) {
        return activity.tabHost;
    }

    public static View getTabBarView(MainTabActivity activity) {
        return activity.tabBarView;
    }

    public static View getEditBarView(MainTabActivity activity) {
        return activity.editBarView;
    }

    public static Handler getHandler(MainTabActivity activity) {
        return activity.handler;
    }

    public static LoadTask getTaskManager(MainTabActivity activity) {
        return activity.taskManager;
    }

    public static boolean isInviteCodeChecked(MainTabActivity activity) {
        return activity.inviteCodeChecked;
    }

    public static void setInviteCodeChecked(MainTabActivity activity, boolean checked) {
        activity.inviteCodeChecked = checked;
    }

    public static void setTabsReset(MainTabActivity activity, boolean reset) {
        activity.tabsReset = reset;
    }

    public static String getLastNetworkType(MainTabActivity activity) {
        return activity.lastNetworkType;
    }

    public static void setLastNetworkType(MainTabActivity activity, String type) {
        activity.lastNetworkType = type;
    }

    /**
     * The type name of the active network ("WIFI", "MOBILE"...), or null when offline.
     */
    public static String getNetworkType(MainTabActivity activity) {
        // Only a network that is connected counts; one that is still connecting also gives null.
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return null;
        }
        return info.getTypeName();
    }

    public static CurrentUserAuth getCurrentAuth(MainTabActivity activity) {
        return activity.currentAuth;
    }

    /**
     * The signed-in state changed: the screen is refreshed, and a signed-in user gets the
     * invite-code check.
     */
    public static void updateUserState(MainTabActivity activity) {
        // The refresh is always posted; the invite-code check is added only while signed in.
        activity.handler.post(new MainTabRefreshRunnable(activity));
        if (AccountManager.getInstance().isLoggedIn()) {
            activity.handler.post(new MainTabInviteCodeRunnable(activity));
        }
    }

    /**
     * Loads the signed-in user's info (with the role) from the server again.
     */
    public static void loadUserInfo(MainTabActivity activity) {
        // Does nothing when signed out; the load runs through this activity's loader manager.
        if (AccountManager.getInstance().isLoggedIn()) {
            CurrentUserAuthManager.getInstance(activity).loadCurrentAuth(activity.getSupportLoaderManager());
        }
    }

    /**
     * Rebuilds the tabs once for the new account, then lets each tab that can refresh do so.
     */
    public static void refreshTabs(MainTabActivity activity) {
        // A called while another screen, such as sign-in, is on top sees a state below RESUMED and
        // only sets the pending flag; onResume then posts the reset. Refreshable tabs are posted
        // in both cases.
        if (!activity.tabsReset) {
            // The tabs' fragments can't change once the screen has saved its state (another screen is over it).
            if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                activity.handler.post(new MainTabResetRunnable(activity));
            } else {
                activity.tabsResetPending = true;
            }
        }
        String[] tags = {TAB_HOME, TAB_MESSAGE, TAB_MINE, TAB_NOTE};
        for (String tag : tags) {
            Fragment fragment = activity.tabHost.getFragment(tag);
            // A tag with no fragment, or a fragment that can't refresh, is skipped, because
            // instanceof is false for null.
            if (fragment instanceof FragmentTabHost.RefreshableTab) {
                activity.handler.post(new FragmentTabRunnable(activity, (FragmentTabHost.RefreshableTab) fragment));
            }
        }
    }

    /**
     * Takes up the user's auth (role) once it is loaded, and refreshes the screen for it.
     */
    public static void checkUserAuth(MainTabActivity activity) {
        // A null auth keeps the one held before, but the refresh is posted either way.
        CurrentUserAuth auth = CurrentUserAuthManager.getInstance(activity).getCurrentAuth();
        if (auth != null) {
            activity.currentAuth = auth;
        }
        activity.handler.post(new MainTabRefreshRunnable(activity));
    }

    /**
     * Reports joining a class (its name and type) to the server, off the main thread.
     */
    public static void joinClazz(MainTabActivity activity, String name, String type) {
        String url = ApiUrls.buildJoinClazzUrl(name, type);
        // Each call starts a new thread for the request; nothing keeps track of it or waits for
        // it.
        new Thread(new MainTabRequestTask(activity, url)).start();
    }

    /**
     * Asks whether to open the scanner; its result comes back under REQUEST_SCAN.
     */
    public static void showScanDialog(MainTabActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.menu_group_list_scan)
                .setPositiveButton(R.string.ok, new StartScanListener(activity))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Lets the user pick one of the classes at the bottom of the screen; picking one joins the
     * class of the given name and type.
     */
    public static ClazzPopupMenu showClazzMenu(MainTabActivity activity, List<Clazz> clazzs, String name, String type) {
        // init must run before the listener is set and the menu is shown; the listener is given
        // the menu so it can act on it after a pick.
        ClazzPopupMenu menu = new ClazzPopupMenu();
        menu.init(activity, clazzs);
        menu.setItemListener(new ClazzJoinCallback(activity, name, type, menu));
        menu.showAt(activity.tabHost, Gravity.BOTTOM);
        return menu;
    }

    /**
     * Requests the address; its text answer is shown once it has arrived.
     */
    public static void requestAndShow(MainTabActivity activity, String url) {
        // The text answer goes to MainTabResultObserver, which observes it with this activity.
        ClientBuilderFactory.createClientBuilder()
                .baseUrl(ServerUrls.DEFAULT_URL)
                .create(CourseApi.class)
                .observeText(url)
                .observe(activity, new MainTabResultObserver(activity));
    }

    /**
     * Fades the view out, then takes it off the tab host.
     */
    public static void removeFromTabHost(MainTabActivity activity, View view) {
        // Fades from full opacity to none over 300 ms; the view is taken off only when the
        // animation ends.
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        animation.setAnimationListener(new RemoveViewOnAnimationEnd(activity, view));
        view.startAnimation(animation);
    }

    /**
     * A request's text result: shown to the user.
     */
    public static void applyResult(MainTabActivity activity, String data) {
        // A null or empty answer shows no toast.
        if (data != null && data.length() > 0) {
            android.widget.Toast.makeText(activity, data, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the services bound to the signed-in account: its cookies on the pending domains and
     * the note sync.
     */
    public static void initAccountServices(MainTabActivity activity) {
        // Pending domains are synced and note sync is started before the cloud note callback is
        // posted.
        AccountManager.getInstance().syncPendingDomains();
        SyncManager.getInstance().startSync(activity);
        // The notes left unsent in the cloud note store go out once the account is there.
        activity.handler.post(new MainTabCallbackRunnable(activity, CloudNoteManager.getInstance(activity)));
    }

    public static void exitApp(MainTabActivity activity) {
        // Only this activity is finished.
        activity.finish();
    }

    /**
     * Owner of the dialogs of a live session opened from a tab.
     */
    public static class LiveTabOwner {
        /**
         * The activity that is used as the context of the live dialogs.
         */
        public final MainTabActivity outer;

        public LiveTabOwner(MainTabActivity outer) {
            this.outer = outer;
        }

        /**
         * Asks whether to watch the replay of the ended live or to close it.
         */
        public void showLiveEnded(String replayUrl, LiveParams params) {
            // params must not be null: its title is read for the dialog, and both buttons are
            // given it.
            new AlertDialog.Builder(outer)
                    .setTitle(params.getLiveTitle())
                    .setPositiveButton(R.string.live_replay, new LiveTitleDialogListener(this, replayUrl, params))
                    .setNegativeButton(R.string.live_end, new LiveStartListener(this, params))
                    .show();
        }
    }

    /**
     * Switches to a tab that needs a signed-in user, logging in first when needed.
     */
    public static class TabSwitcher {
        public final MainTabActivity outer;

        public TabSwitcher(MainTabActivity outer) {
            this.outer = outer;
        }

        public void switchTo(String tag) {
            // The switch runs as an Operation through operateOrLogin with this activity, so it can
            // wait for a login first.
            Operation operation = new TabSwitchOperation(this, tag);
            AccountManager.getInstance().operateOrLogin(0, outer, operation);
        }

        public static void onTabSelected(TabSwitcher owner, String tag) {
            // Records the tag itself, e.g. "tabMine", as the current tab name that refreshViews
            // shows as the title.
            owner.outer.setCurrentTabName(tag);
        }
    }
}
