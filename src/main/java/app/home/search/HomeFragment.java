/*
 * Hosts the home tab: it builds a toolbar and a ViewFlipper whose pages 0 to 3 each hold a child
 * fragment, then chooses what fills the page from the home URL. After the activity is created it
 * registers account and invite-code listeners and posts observeAccountChanges, which, once a user
 * is logged in, subscribes to EventBus and runs applyDefaultInvite. The invite paths
 * (applyDefaultInvite, syncInviteCodes, showDefaultInvite, refreshHomepage) all end in
 * setupHomepage, which calls loadUrl. loadUrl sets toolbarColor from the URL's customizecolor
 * query value and routes to a web page, a panorama view, a search fragment or a group list.
 * toolbarColor is the shared state that every later colour choice reads, so loadUrl has to run
 * before them. The static getters and invoke methods let other classes reach this fragment's
 * private members.
 */
package app.home.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.common.AppConfig;
import app.common.analytics.page.AnalyticsHelper;
import app.common.util.Base64Codec;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.account.LoginEvents;
import app.account.NoOpLoginEvents;
import app.account.Operation;
import app.keyboard.PageTracker;
import core.util.CheckUtils;
import core.util.DimensionUtil;
import app.api.urls.ApiUrls;
import app.search.ResultRelayFragment;
import app.mobile.main.event.home.HomepageRefreshEvent;
import parcel.ScrollToTopEvent;
import app.group.listener.GroupListFragment2;
import app.resource.ui.SearchFragment;
import app.invitecode.InviteCodeHelper;
import app.invitecode.InviteCodeManager;
import app.invitecode.InviteCodeObserver;
import app.invitecode.InviteCodeHelper.InviteCodeAdapter;
import app.mobile.main.record.time.TimeRecorder;
import app.vr.panorama.PanoramaFragment;
import app.scan.listeners.ScanLauncher;

import com.elnoren.library.log.CLog;
import com.elnoren.library.widget.ActionView;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.resource.home.HomeActivity;
import com.elnoren.mobile.resource.ui.CreateCourseActivity;
import com.elnoren.mobile.study.home.InviteCode;
import com.elnoren.mobile.study.home.ToolbarBackground;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;
import com.elnoren.scan.ScanOptions;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.R;
import com.fanzhou.widget.SwipeBackLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Extends ResultRelayFragment, which supplies the isFinishing and onVisibilityChange hooks used
 * below.
 */
public class HomeFragment extends ResultRelayFragment {

    public CToolbar toolbar;
    /**
     * Page 0 holds the web view, page 1 the panorama view, page 2 the search fragment and page 3
     * the group list; loadUrl picks the page.
     */
    public ViewFlipper contentFlipper;
    /**
     * Created in initView with a blank page; loadUrl reloads this instance while it stays added.
     */
    public WebAppViewerFragment webFragment;
    public InviteCodeHelper inviteManager;
    public InviteCodeHelper.SelectionListener inviteListener = new InviteCodeCallback(this);
    /**
     * Built lazily by loadUrl for teacher URLs and reused while it stays added.
     */
    public SearchFragment searchFragment;

    /**
     * Starts white; each loadUrl replaces it with the URL's customizecolor or the home_toolbar
     * resource colour. The status bar, title, arrows and action text all branch on whether it
     * equals home_toolbar.
     */
    public int toolbarColor = Color.WHITE;

    public InviteCodeAdapter inviteAdapter;
    /**
     * Login callbacks: a finished login clears the right toolbar action (mode 2), and a cancelled
     * one restores the new-course button (mode 1). Both do nothing once the host is finishing.
     */
    public LoginEvents accountListener = new NoOpLoginEvents() {

        @Override
        public void onFinish() {
            if (isFinishing()) {
                return;
            }
            // 更新工具栏操作按键
            setRightActionMode(2);
        }

        @Override
        public void onCancel() {
            if (isFinishing()) {
                return;
            }
            // 更新工具栏操作按键
            setRightActionMode(1);
        }
    };

    public InviteCodeObserver inviteDataListener = new UrlActionListener(this);
    public CToolbar.OnActionClickListener toolbarActionListener = new ToolbarActionListener(this);

    /**
     * When a default invite code exists, this stores its code as the held one and copies the
     * active code's display name onto it. It then rebuilds the homepage with the toolbar
     * background looked up by the active code.
     */
    private void syncInviteCodes() {
        InviteCode defCode = inviteManager.getDefaultCode();

        if (defCode != null) {
            inviteManager.setHoldCode(defCode.getDwcode());

            InviteCode activeCode = inviteManager.getActiveCode();
            if (activeCode != null) {
                defCode.setDisplayname(activeCode.getDisplayname());
            }

            setupHomepage(defCode, inviteManager.getToolbarBackground(activeCode.getDwcode()));
        }
    }

    /**
     * Keeps the active code only if its own code or the held code is the literal "000000"; any
     * other pair counts as no active code and falls back to showDefaultInvite. Example: active
     * "123456" with held "000000" is kept, while active "123456" with held "654321" is dropped.
     */
    private void applyDefaultInvite() {
        InviteCode activeCode = inviteManager.getActiveCode();

        if (activeCode != null
                && !Objects.equals(activeCode.getDwcode(), "000000")
                && !Objects.equals(inviteManager.getHoldCode(), "000000")) {
            activeCode = null;
        }

        // With a kept code, the default code (if any) takes its display name and drives the
        // homepage. The kept code is queried again whether or not a default code exists.
        if (activeCode != null) {
            InviteCode defCode = inviteManager.getDefaultCode();
            if (defCode != null) {
                defCode.setDisplayname(activeCode.getDisplayname());
                setupHomepage(defCode, inviteManager.getToolbarBackground(activeCode.getDwcode()));
            } else {
                showDefaultInvite();
            }

            inviteManager.queryInviteCode(activeCode.getDwcode());
        } else {
            showDefaultInvite();
        }
    }


    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * These static accessors and invoke wrappers give code outside this class access to its fields
     * and private methods.
     */
    public static CToolbar getToolbar(HomeFragment fragment) {
        return fragment.toolbar;
    }

    public static WebAppViewerFragment getWebFragment(HomeFragment fragment) {
        return fragment.webFragment;
    }

    public static SearchFragment getSearchFragment(HomeFragment fragment) {
        return fragment.searchFragment;
    }

    public static InviteCodeHelper getInviteManager(HomeFragment fragment) {
        return fragment.inviteManager;
    }

    public static InviteCodeObserver getInviteDataListener(HomeFragment fragment) {
        return fragment.inviteDataListener;
    }

    public static boolean invokeIsHomeActivity(HomeFragment fragment) {
        return fragment.isHomeActivity();
    }

    public static void invokeApplyDefaultInvite(HomeFragment fragment) {
        fragment.applyDefaultInvite();
    }

    public static void invokeOpenCreateCourse(HomeFragment fragment) {
        fragment.openCreateCourse();
    }

    public static void invokeRegisterEventBus(HomeFragment fragment) {
        fragment.registerEventBus();
    }

    public static void invokeShowUnitPopup(HomeFragment fragment) {
        fragment.showUnitPopup();
    }

    public static void invokeToggleTitleArrow(HomeFragment fragment, boolean show) {
        fragment.toggleTitleArrow(show);
    }

    /**
     * Order matters here: inviteManager must exist before applyDefaultInvite and setupHomepage
     * read it. The login-dependent work is posted to a Handler bound to this thread's Looper, so
     * it runs on a later pass, after this callback returns.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AccountManager.getInstance().addListener(this, accountListener);
        // 设置邀请码管理
        inviteManager = new InviteCodeHelper(this);
        InviteCodeManager.getInstance().addObserver2(this, inviteDataListener);
        inviteManager.setSelectionListener(inviteListener);

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                observeAccountChanges();
            }
        });
    }

    /**
     * Opens CreateCourseActivity with folderId -1 and the fixed mode value. The new-course button
     * and its static wrapper both end here.
     */
    private void openCreateCourse() {
        Intent intent = new Intent(getActivity(), CreateCourseActivity.class);
        // 课程
        intent.putExtra("folderId", -1);
        intent.putExtra("mode", 30721);
        startActivity(intent);
    }

    /**
     * EventBus subscriber: only tab 0 scrolls, and only when the web fragment exists and is added.
     */
    @Subscribe
    public void onBackTop(ScrollToTopEvent outerEvent) {
        if (outerEvent.getTab() != 0) {
            return; // 不滚当前模块
        }
        if (webFragment != null
                && webFragment.isAdded()) {
            webFragment.scrollWebToTop();
        }
    }

    /**
     * Inside HomeActivity the layout is wrapped in a SwipeBackLayout with its gesture switched off
     * and a SwipeBackCallback attached. In any other host the inflated root is returned unchanged.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(com.elnoren.mobile.R.layout.fragment_home, container, false);
        initView(root);

        if (isHomeActivity()) {
            SwipeBackLayout sbLayout = new SwipeBackLayout(getContext());
            sbLayout.setup();
            if (getActivity() instanceof HomeActivity) {
                sbLayout.setEnableGesture(false);
            }
            sbLayout.setOnSwipeBackListener(new SwipeBackCallback(this));
            return sbLayout.wrap(root);
        } else {
            return root;
        }
    }

    private boolean isHomeActivity() {
        return getActivity() instanceof HomeActivity;
    }


    private void initView(View root) {
        toolbar = root.findViewById(com.elnoren.mobile.R.id.toolbar);
        View mLeftActionLayout = toolbar.getLeftActionLayout();
        // Adds 10dp to the right padding of the left action area and keeps its other three
        // paddings.
        mLeftActionLayout.setPadding(mLeftActionLayout.getPaddingLeft(), mLeftActionLayout.getPaddingTop(), mLeftActionLayout.getPaddingRight() + DimensionUtil.dp2px(getContext(), 10.0F), mLeftActionLayout.getPaddingBottom());
        // 显示底线
        toolbar.getBottomLine().setVisibility(View.VISIBLE);
        toolbar.setOnClickListener(new ChildFragmentClickListener(this));
        toolbar.setOnActionClickListener(toolbarActionListener);
        toolbar.getTitleView().setOnClickListener(new TitleClickListener(this));
        // The left action shows only under HomeActivity; setupHomepage hides it again for other
        // hosts after it restyles the toolbar.
        if (isHomeActivity()) {
            toolbar.getLeftAction().setVisibility(View.VISIBLE);
        } else {
            toolbar.getLeftAction().setVisibility(View.GONE);
        }
        // No popup is open yet, so the second right action starts in its closed state.
        updateRightAction(false);

        contentFlipper = root.findViewById(com.elnoren.mobile.R.id.vf_fragment);
        {
            // 默认情况下直接插入空白web
            WebViewerParams params = new WebViewerParams();
            params.setUrl("about:blank");
            params.setUseClientTool(0);
            params.setCanPull(true);

            webFragment = WebAppViewerFragment.newInstance(params);
            // commitAllowingStateLoss does not throw if state was already saved, but the
            // transaction can then be lost on restore.
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container, webFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with registerEventBus and onActivityCreated, so that no event or login callback
        // reaches this fragment after its view is gone.
        EventBus.getDefault().unregister(this);     // 解除事件订阅
        AccountManager.getInstance().removeListener(this);
        {
            // 页面关闭
            AnalyticsHelper.track(getActivity(), "", "");
        }
        super.onDestroyView();
    }

    @Override
    public void onVisibilityChange(boolean visible) {
        // Each time the tab becomes visible, the current web page may be told to refresh; hiding
        // the tab does nothing.
        if (visible) {
            updateWebFragmentState();
        }
    }

    /**
     * Sends at most one refresh per call. A positive recorded time triggers a refresh, resets the
     * time to 0 and sets flag to 1; otherwise a logged-in user gets a refresh anyway. Example:
     * time 0 with the user logged out sends nothing; time 5 with a web child sends one refresh and
     * stores 0. If the time is positive but the container holds no web fragment, flag stays 0 and
     * the login check still applies.
     */
    private void updateWebFragmentState() {
        int flag = 0;
        long etime = TimeRecorder.getTime(getActivity());
        if (etime > 0) {
            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment != null && fragment instanceof WebAppViewerFragment) {
                ((WebAppViewerFragment) fragment).sendRefreshEvent(1);
                TimeRecorder.setTime(getActivity(), 0L);
                flag = 1;
            }
        }
        if (flag == 0 && AccountManager.getInstance().isLoggedIn()) {
            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment != null && fragment instanceof WebAppViewerFragment) {
                ((WebAppViewerFragment) fragment).sendRefreshEvent(1);
            }
        }
    }

    /**
     * Lists the home_popupwindow_unit strings under the second right action. Whichever item is
     * tapped, MenuItemClickListener opens the scanner.
     */
    private void showUnitPopup() {
        // 显示单位邀请码搜索
        List<String> listData = new ArrayList<>();
        listData.addAll(Arrays.asList(getResources().getStringArray(com.elnoren.mobile.R.array.home_popupwindow_unit)));
        toolbar.showPopupMenu(toolbar.getRightAction2(), listData, new MenuItemClickListener());
    }

    /**
     * The isRegistered check matters because EventBus throws when the same subscriber registers
     * twice, which would happen if this method ran again. Any error is printed, and
     * applyDefaultInvite still runs.
     */
    private void registerEventBus() {
        try {
            if (!(EventBus.getDefault().isRegistered(this))) {
                EventBus.getDefault().register(this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        applyDefaultInvite();
    }

    @Subscribe
    public void refreshHomepage(HomepageRefreshEvent event) {
        if (isFinishing()) {
            return;
        }
        showDefaultInvite();
    }

    /**
     * Defers registerEventBus, and with it the first applyDefaultInvite, until AccountManager
     * reports a logged-in user.
     */
    public void observeAccountChanges() {
        AccountManager.getInstance().runWhenLoggedIn(this, new Operation() {
            @Override
            public void operate() {
                registerEventBus();
            }
        });
    }

    /**
     * The home tab was selected again: the status bar takes the home page's colour back.
     */
    public void onTabSelected() {
        updateStatusBar();
    }

    public void updateStatusBar() {
        // Color.WHITE has the int value -1, so a white toolbar gets the light status-bar variant
        // and any other colour gets the plain one.
        if (toolbarColor == -1 || toolbarColor == Color.WHITE) {
            PageTracker.applyLightColor(getActivity(), this.toolbarColor);
        } else {
            PageTracker.applyColor(getActivity(), this.toolbarColor);
        }
    }

    /**
     * show is true while the invite popup is open. When open, the second right action becomes a
     * 15dp "hide" label with no icon. When closed, it is cleared in HomeActivity, or else shows an
     * 8dp invite-code label with a scan icon above it. Text is black on the home_toolbar colour
     * and white on any custom colour, so toolbarColor must already be set.
     */
    private void updateRightAction(boolean show) {
        TextView actionTv = toolbar.getRightAction();
        if (toolbarColor == getResources().getColor(com.elnoren.mobile.R.color.home_toolbar)) {
            actionTv.setTextColor(Color.BLACK);
        } else {
            actionTv.setTextColor(Color.WHITE);
        }


        ActionView rightAction2 = toolbar.getRightAction2();
        if (show) {
            rightAction2.setActionText(getString(com.elnoren.mobile.R.string.string_home_toolbar_hide));
            rightAction2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
            if (toolbarColor == getResources().getColor(com.elnoren.mobile.R.color.home_toolbar)) {
                rightAction2.setTextColor(Color.BLACK);
            } else {
                rightAction2.setTextColor(Color.WHITE);
            }

            // Removes the top scan icon that the closed state adds.
            rightAction2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            rightAction2.setCompoundDrawablePadding(DimensionUtil.dp2px(getContext(), 0.0F));
        } else {
            if (isHomeActivity()) { // 仅在主界面管理邀请码
                rightAction2.clear();
            } else {
                rightAction2.setActionText(com.elnoren.mobile.R.string.string_home_toolbar_invite_code);
                rightAction2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8.0F);
                if (toolbarColor == getResources().getColor(com.elnoren.mobile.R.color.home_toolbar)) {
                    rightAction2.setTextColor(Color.BLACK);
                    rightAction2.setCompoundDrawablesWithIntrinsicBounds(0, com.elnoren.mobile.R.drawable.icon_invite_scan_black, 0, 0);
                } else {
                    rightAction2.setTextColor(Color.WHITE);
                    rightAction2.setCompoundDrawablesWithIntrinsicBounds(0, com.elnoren.mobile.R.drawable.icon_invite_scan, 0, 0);
                }
                rightAction2.setCompoundDrawablePadding(DimensionUtil.dp2px(getContext(), 2.0F));
            }
        }
    }

    /**
     * Mode 1 shows the new-course button wired to newCourseClickListener. Any other value, such as
     * the 2 sent after login, clears both the text and the click listener.
     */
    public void setRightActionMode(int mode) {
        if (mode == 1) {
            // 展示新建课程按钮
            toolbar.getRightAction().setActionText(getString(com.elnoren.mobile.R.string.string_home_toolbar_new_course));
            toolbar.getRightAction().setOnClickListener(newCourseClickListener);
        } else {
            toolbar.getRightAction().clear();
            toolbar.getRightAction().setOnClickListener(null);
        }
    }

    public void openScanner() {
        // Logs a "scanner" analytics event, then starts a single-scan session with request code
        // 991 on the host activity.
        MobclickAgent.onEvent(getActivity(), "scanner");

        ScanLauncher.start(getActivity(), 991,
                new ScanOptions.Builder().setSingleScan(true).build());
    }

    public View.OnClickListener newCourseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            openCreateCourse();
        }
    };

    public View.OnClickListener scanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            openScanner();
        }
    };

    /**
     * Picks the first stored code whose isActive is 1, in list order; if there is none, the
     * homepage is set up with no code. Either way setupHomepage runs once.
     */
    public void showDefaultInvite() {
        for (InviteCode code : InviteCodeManager.getInstance().loadData(getContext()).getList()) {
            if (code.getIsActive() == 1) {
                setupHomepage(code, null);
                return;
            }
        }
        setupHomepage(null, null);
    }

    public void setupHomepage(InviteCode invite, ToolbarBackground background) {
        // Returns early until both this fragment and webFragment are added, so calls made before
        // initView's transaction has run do nothing.
        if (!isAdded()) {
            return;
        }
        if (webFragment == null || !webFragment.isAdded()) {
            return;
        }
        CLog.d("setupHomepage");

        String url = ApiUrls.homeUrl();

        toolbar.setTitle("晨光课堂");

        // loadUrl must run before the lines below, because it resets toolbarColor, which the
        // status bar, background and colour branches all read.
        loadUrl(null, url);

        updateStatusBar();

        toolbar.setBackgroundColor(toolbarColor);
        toolbar.getBackgroundView().setImageResource(android.R.color.transparent);

        // The home_toolbar colour gets a dark title, the dark-on-light arrow and the bottom line;
        // a custom colour gets a white title, the light arrow and no line.
        if (toolbarColor == getResources().getColor(com.elnoren.mobile.R.color.home_toolbar)) {
            toolbar.getLeftAction().setActionIcon(toolbar.getIconArrowLeft());
            toolbar.getTitleView().setTextColor(Color.BLACK);
            toolbar.getBottomLine().setVisibility(View.VISIBLE);
        } else {
            toolbar.getLeftAction().setActionIcon(toolbar.getIconDarkArrowLeft());
            toolbar.getTitleView().setTextColor(Color.WHITE);
            toolbar.getBottomLine().setVisibility(View.GONE);
        }

        updateTitleArrow();

        if (!isHomeActivity()) {
            toolbar.getLeftAction().setVisibility(View.GONE);
        }

        if (AppConfig.customHome) {
            toolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            if (!AccountManager.getInstance().isLoggedIn()) {
                boolean showing = false;
                if (inviteManager != null) {
                    showing = inviteManager.isShowing();
                }
                if (toolbarColor == getResources().getColor(com.elnoren.mobile.R.color.home_toolbar)) {
                    if (showing) {
                        toolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, com.elnoren.mobile.R.drawable.blue_ic_up, 0);
                    } else {
                        toolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, com.elnoren.mobile.R.drawable.blue_ic_down, 0);
                    }
                } else {
                    if (showing) {
                        toolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, com.elnoren.mobile.R.drawable.white_ic_up, 0);
                    } else {
                        toolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, com.elnoren.mobile.R.drawable.white_ic_down, 0);
                    }
                }
            } else {
                toolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        // 去除标题中的箭头
        toolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        if (!isHomeActivity()) {
            toolbar.getLeftAction().setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the URL in this order: a non-blank AppConfig.customHomeUrl when customHome is on,
     * then loadUrl, then ApiUrls.homeUrl() if loadUrl is empty.
     */
    private void loadUrl(InviteCode invite, String loadUrl) {
        try {
            String headColor = null;
            String url;

            if (AppConfig.customHome && !StringUtils3.isBlank(AppConfig.customHomeUrl)) {
                url = AppConfig.customHomeUrl;
            } else {
                url = StringUtils3.isEmpty(loadUrl) ? ApiUrls.homeUrl() : loadUrl;
            }

            URL urlObj = new URL(url);
            Map<String, List<String>> params = NetworkUtils2.getQueryParams(urlObj);
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                if (StringUtils3.equals(entry.getKey(), "customizecolor")) {
                    // Only the first value given for customizecolor is used.
                    List<String> values = entry.getValue();
                    if (values != null && !values.isEmpty()) {
                        headColor = values.get(0);
                    }
                }
            }
            // The default is set first, so a missing or unparsable customizecolor leaves the
            // home_toolbar resource colour in place.
            toolbarColor = getResources().getColor(com.elnoren.mobile.R.color.home_toolbar);
            if (CheckUtils.isNotEmpty(headColor)) {
                try {
                    // Example: "0x1a2b3c" becomes "1A2B3C", parses to 0x1A2B3C, and the OR sets
                    // full alpha, giving opaque 0xFF1A2B3C. An eight-digit value such as
                    // "FF1A2B3C" is too large for parseInt, so it throws and the default stays.
                    headColor = headColor.replace("0x", "").trim().toUpperCase();
                    toolbarColor = Integer.parseInt(headColor, 16);
                    toolbarColor |= 0xFF000000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The check looks at the raw text, so a URL that names customizecolor with an
                // empty value is left as is. Example: if the home_toolbar colour were 0xFFFFFFFF,
                // ".../home" would become ".../home?customizecolor=0xFFFFFF"; the mask drops alpha
                // and %06X pads to six digits.
                if (!url.contains("customizecolor")) { // 没有配置颜色，就追加上默认颜色
                    if (url.contains("?")) {
                        url = url + "&customizecolor=" + String.format("0x%06X", (0xFFFFFF & toolbarColor));
                    } else {
                        url = url + "?customizecolor=" + String.format("0x%06X", (0xFFFFFF & toolbarColor));
                    }
                }
            }

            WebViewerParams webParams = null;

            // Cleared before routing, so only the non-guest teacher branch and the group branch
            // put a right action back.
            toolbar.getRightAction().clear();
            toolbar.getRightAction().setOnClickListener(null);

            // Checks run in this order: VR, then teacher, then group, then plain web. Flipper
            // pages 1, 2, 3 and 0 show them, each in its own container.
            if (isVrUrl(url)) {
                Fragment vrFragment = new PanoramaFragment();
                Bundle bundle = new Bundle();
                bundle.putString("vrUrl", url);
                vrFragment.setArguments(bundle);
                // A new PanoramaFragment replaces container1 on every call and receives the full
                // URL as vrUrl.
                getChildFragmentManager().beginTransaction().replace(com.elnoren.mobile.R.id.fragment_container1, vrFragment).commitAllowingStateLoss();

                contentFlipper.setDisplayedChild(1);
            } else if (isTeacherUrl(url)) {
                // Guests get the courses web page on flipper page 0 in place of the search
                // fragment.
                if (AccountManager.getInstance().isGuest()) {
                    webParams = new WebViewerParams();
                    webParams.setUrl(ApiUrls.getCoursesUrl());
                    webParams.setTitle("课程");
                    webParams.setUseClientTool(0);
                    webParams.setCanPull(true);
                } else {
                    toolbar.getRightAction().setActionText(getString(com.elnoren.mobile.R.string.string_home_toolbar_new_course));
                    toolbar.getRightAction().setOnClickListener(newCourseClickListener);

                    // The search fragment is reused while it stays added, so its
                    // searchBarBackgroundColor keeps the colour from the time it was created.
                    if (searchFragment == null || !searchFragment.isAdded()) {
                        searchFragment = new SearchFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("toolBar", 2);
                        bundle.putInt("searchBarBackgroundColor", toolbarColor);
                        searchFragment.setHostFragment(this);
                        searchFragment.setArguments(bundle);
                    }

                    if (!searchFragment.isAdded()) {
                        getChildFragmentManager().beginTransaction().replace(com.elnoren.mobile.R.id.fragment_container2, searchFragment).commitAllowingStateLoss();
                    }

                    contentFlipper.setDisplayedChild(2);
                }
            } else if (isGroupUrl(url)) {
                toolbar.getRightAction().setActionText(getString(com.elnoren.mobile.R.string.string_home_toolbar_new_group));
                toolbar.getRightAction().setOnClickListener(newGroupClickListener);

                // The group list is rebuilt on every call, with its own toolbar and search bar off
                // and the group market on.
                Fragment groupFragment = new GroupListFragment2();
                Bundle bundle = new Bundle();
                bundle.putBoolean("toolbarEnable", false);
                bundle.putBoolean("searchbarEnable", false);
                bundle.putBoolean("groupMarketEnable", true);
                groupFragment.setArguments(bundle);
                getChildFragmentManager().beginTransaction().replace(com.elnoren.mobile.R.id.fragment_container3, groupFragment).commitAllowingStateLoss();

                contentFlipper.setDisplayedChild(3);
            } else {
                webParams = new WebViewerParams();
                webParams.setUrl(url);
                webParams.setUseClientTool(0);
                webParams.setCanPull(true);
            }

            // An added web fragment is reloaded in place and keeps its instance. Otherwise a new
            // one replaces whatever sits in fragment_container.
            if (webParams != null) {
                if (webFragment == null || !webFragment.isAdded()) {
                    webFragment = WebAppViewerFragment.newInstance(webParams);
                }
                webFragment.setScrollListener(scrollListener);
                if (webFragment.isAdded()) {
                    webFragment.reloadWithParams(webParams);
                } else {
                    getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, webFragment).commitAllowingStateLoss();
                }

                contentFlipper.setDisplayedChild(0);
            }
        } catch (Throwable th) {
            // Any failure, such as new URL rejecting the text, is printed. Steps already done stay
            // done, and the later ones are skipped.
            th.printStackTrace();
        }
    }

    public WebAppViewerFragment.OnScrollListener scrollListener = new WebAppViewerFragment.OnScrollListener() {
        @Override
        public void onScroll(WebView webView) {
            int scrollY = webView.getScrollY();
            // The bottom line is hidden while the page sits at the very top (scrollY 0) and shown
            // once it has scrolled.
            if (scrollY == 0) {
                toolbar.getBottomLine().setVisibility(View.GONE);
            } else {
                toolbar.getBottomLine().setVisibility(View.VISIBLE);
            }
        }
    };

    public View.OnClickListener newGroupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Creating a group waits until the user is logged in; CreateGroupOperation runs at
            // that point.
            AccountManager.getInstance().runWhenLoggedIn(HomeFragment.this, new CreateGroupOperation(HomeFragment.this));
        }
    };

    /**
     * Opening shows the invite popup on the toolbar, flips the title arrow up, hides the first
     * right action and turns the second into "hide". Closing reverses each step. The arrow colour
     * follows toolbarColor, as in setupHomepage.
     */
    private void toggleTitleArrow(boolean show) {
        if (show) {
            inviteManager.showPopup(toolbar);

            if (toolbarColor == getResources().getColor(com.elnoren.mobile.R.color.home_toolbar)) {
                toolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, com.elnoren.mobile.R.drawable.blue_ic_up, 0);
            } else {
                toolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, com.elnoren.mobile.R.drawable.white_ic_up, 0);
            }

            toolbar.getRightAction().setVisibility(View.GONE);
            updateRightAction(true);

        } else {
            if (toolbarColor == getResources().getColor(com.elnoren.mobile.R.color.home_toolbar)) {
                toolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, com.elnoren.mobile.R.drawable.blue_ic_down, 0);
            } else {
                toolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, com.elnoren.mobile.R.drawable.white_ic_down, 0);
            }

            toolbar.getRightAction().setVisibility(View.VISIBLE);
            updateRightAction(false);
        }
    }

    /**
     * Brings the second right action in line with the popup state; with no inviteManager yet, the
     * popup counts as closed.
     */
    private void updateTitleArrow() {
        boolean isShowing = false;
        if (inviteManager != null) {
            isShowing = inviteManager.isShowing();
        }
        updateRightAction(isShowing);
    }

    /**
     * True when the part after '#' holds a config JSON whose model is "vr"; no enc value is
     * compared here. A missing or malformed config, or a decode error, is caught and gives false.
     */
    private boolean isVrUrl(String url) {
        boolean isVrUrl = false;
        try {
            Map<String, String> params = parseFragmentParamsLegacy(url);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (StringUtils3.equals(entry.getKey(), "config")) {
                    JSONObject config = new JSONObject(entry.getValue());
                    String model = config.optString("model");
                    if (StringUtils3.equals(model, "vr")) {
                        isVrUrl = true;
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isVrUrl;
    }

    /**
     * Requires config.model to be "group" and config.enc, lowercased, to equal Base64Codec.encode
     * of the fixed prefix joined to everything before the last '#'. The parameters are read after
     * the first '#', so a URL with several '#' compares two different parts. With no '#' there is
     * never a match, and a missing enc reads as the empty string.
     */
    private boolean isGroupUrl(String url) {
        boolean isGroupUrl = false;
        try {
            Map<String, String> params = parseFragmentParams(url);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (StringUtils3.equals(entry.getKey(), "config")) {
                    JSONObject config = new JSONObject(entry.getValue());
                    String model = config.optString("model");
                    String enc = config.optString("enc");
                    int fragIndex = url.lastIndexOf("#");
                    if (fragIndex != -1) {
                        String prefix = url.substring(0, fragIndex);
                        String digest = "gy?}1biq" + prefix;
                        digest = Base64Codec.encode(digest);
                        if (StringUtils3.equals(digest, enc.toLowerCase()) && StringUtils3.equals(model, "group")) {
                            isGroupUrl = true;
                            break;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isGroupUrl;
    }

    /**
     * Same steps as isGroupUrl, but model must be "teacher"; loadUrl tests this before the group
     * check.
     */
    private boolean isTeacherUrl(String url) {
        boolean isTeacherUrl = false;
        try {
            Map<String, String> params = parseFragmentParams(url);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (StringUtils3.equals(entry.getKey(), "config")) {
                    JSONObject config = new JSONObject(entry.getValue());
                    String model = config.optString("model");
                    String enc = config.optString("enc");
                    int fragIndex = url.lastIndexOf("#");
                    if (fragIndex != -1) {
                        String prefix = url.substring(0, fragIndex);
                        String digest = "gy?}1biq" + prefix;
                        digest = Base64Codec.encode(digest);
                        if (StringUtils3.equals(digest, enc.toLowerCase()) && StringUtils3.equals(model, "teacher")) {
                            isTeacherUrl = true;
                            break;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isTeacherUrl;
    }

    /**
     * With no '#', indexOf gives -1 and the whole URL is split. Example: "h/p#config=%7B%7D&x"
     * yields config -> "{}" and x -> null. "k=" gives k -> null, "=v" has eqIndex 0 and is kept
     * whole as the key, and a repeated key keeps its first position but takes the later value.
     */
    private Map<String, String> parseFragmentParams(String url) throws UnsupportedEncodingException {
        int index = url.indexOf("#");
        url = url.substring(index + 1);
        String[] params = url.split("&");
        Map<String, String> tags = new LinkedHashMap<>();
        if (params != null) {
            for (String param : params) {
                int eqIndex = param.indexOf("=");
                String key = null;
                String val = null;
                if (eqIndex > 0) {
                    key = URLDecoder.decode(param.substring(0, eqIndex), "UTF-8");
                }
                if (eqIndex > 0
                        && param.length() > eqIndex + 1) {
                    val = URLDecoder.decode(param.substring(eqIndex + 1), "UTF-8");
                }

                tags.put(key != null ? key : param, val);
            }
        }
        return tags;
    }

    /**
     * Splits and decodes exactly as parseFragmentParams; isVrUrl is the method that calls it.
     */
    private Map<String, String> parseFragmentParamsLegacy(String url) throws UnsupportedEncodingException {
        int index = url.indexOf("#");
        url = url.substring(index + 1);
        String[] params = url.split("&");
        Map<String, String> tags = new LinkedHashMap<>();
        if (params != null) {
            for (String param : params) {
                int eqIndex = param.indexOf("=");
                String key = null;
                String val = null;
                if (eqIndex > 0) {
                    key = URLDecoder.decode(param.substring(0, eqIndex), "UTF-8");
                }
                if (eqIndex > 0
                        && param.length() > eqIndex + 1) {
                    val = URLDecoder.decode(param.substring(eqIndex + 1), "UTF-8");
                }

                tags.put(key != null ? key : param, val);
            }
        }
        return tags;
    }

    /**
     * Ignores which item was tapped: every position opens the scanner.
     */
    private class MenuItemClickListener implements CToolbar.OnMenuItemClickListener {
        @Override
        public void onMenuItemClick(View v, int pos) {
            openScanner();
        }
    }
}
