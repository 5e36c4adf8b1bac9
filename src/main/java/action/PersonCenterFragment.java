/*
 * Builds the personal center tab. It inflates the layout, binds each menu row to an icon, title
 * and divider, and routes clicks on bound rows through one onClick dispatcher. Most destinations
 * are wrapped in AccountManager.runWhenLoggedIn with an action object from this package, and those
 * objects reach back into the fragment through the public static accessors. Account listeners and
 * the EventBus subscription are registered in onActivityCreated and released in onDestroyView.
 * Profile, flower statistics and score data are loaded only while an account is logged in.
 */
package action;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.LoginEvents;
import app.account.LogoutCallback;
import app.api.urls.ApiUrls;
import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.flower.detail.FlowerManager;
import app.group.util.ImageUrlUtils;
import app.login.avatar.ProfileDialog;
import app.net.resource.ClientBuilderFactory;
import app.note.detail.NoteListFragment;
import app.oa.schedule.ScheduleNavigator;
import app.search.ResultRelayFragment;
import app.placeholder.EmptyPlaceholder;
import parcel.ScrollToTopEvent;

import b.n.AppConfig;

import com.android.common.utils.CommonUtils;
import com.elnoren.bookshelf.BookShelf;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import com.elnoren.mobile.group.UserProfile;
import com.elnoren.mobile.login.ui.PersonProfileActivity;
import com.elnoren.mobile.main.branch.GradationScrollView;
import com.elnoren.mobile.resource.ResourceActivity;
import com.elnoren.mobile.resource.flower.StatisUserDataView;
import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.widget.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的页面
 */
@NBSInstrumented
public class PersonCenterFragment extends ResultRelayFragment
        implements View.OnClickListener {

    /**
     * Request code passed with the PersonProfileActivity launch in openProfileOrLogin.
     */
    public static final int REQUEST_CODE_PERSON_PROFILE = 61185;
    /**
     * Set in onAttach and used as the Context for launches, image loading and pixel conversions.
     */
    public Activity hostActivity;
    public LoaderManager mLoaderManager;
    public RelativeLayout topBarLayout;
    public RelativeLayout topProfileLayout;
    public TextView titleView;

    public CircleImageView photoView;
    public TextView nameView;
    public StatisUserDataView statisView;

    public ImageView qrCodeView;
    public TextView scoreView;
    public RelativeLayout myCourseLayout;
    public RelativeLayout noteLayout;
    public RelativeLayout subscripLayout;
    public RelativeLayout groupLayout;
    public RelativeLayout purseLayout;
    public RelativeLayout createSubjectLayout;
    public RelativeLayout createSubjectEntryLayout;
    public RelativeLayout yunPanLayout;
    public RelativeLayout settingLayout;
    public RelativeLayout interactToolLayout;
    public RelativeLayout learnRecordLayout;
    public RelativeLayout settingEntryLayout;
    public RelativeLayout videoMeetingLayout;
    public RelativeLayout moreLayout;
    public RelativeLayout scheduleLayout;
    /**
     * Not looked up in initView. bindScheduleItem finds it inside the schedule row, so it stays
     * null until bindMenuItems has run.
     */
    public TextView unreadCountView;
    public RelativeLayout createToolLayout;
    public RelativeLayout commonToolLayout;
    public RelativeLayout gridItem1Layout;
    public RelativeLayout gridItem2Layout;
    public RelativeLayout gridItem3Layout;

    public GradationScrollView scrollView;

    /**
     * Stays null until setUserProfile stores a loaded profile; openProfileOrLogin passes it on
     * even while it is null.
     */
    public UserProfile userProfile;
    /**
     * Set in onAttach to 90 dp converted to pixels; setPhotoSize can replace it.
     */
    public int photoSize;
    public UserProfileLoader profileLoader;
    /**
     * Never created here; only setUserDataManager assigns it, so it is null until then.
     */
    public ProfileDialog userDataManager;
    public FlowerManager userInfoManager;

    /**
     * Both account listeners are registered with this fragment as owner in onActivityCreated and
     * removed by owner in onDestroyView.
     */
    public LoginEvents accountChangeListener = new PersonCenterLogoutCallback(this);
    public LogoutCallback accountStateListener = new RefreshAction(this);


    public int scrollState = 0;
    /**
     * Starts empty and changes only through setScoreUrl, so a score click before that passes an
     * empty string to openWebPage.
     */
    public String scoreUrl = "";

    public static PersonCenterFragment newInstance() {
        return new PersonCenterFragment();
    }

    private void registerScrollListeners() {
        topProfileLayout.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightListener(this));

        scrollView.setScrollViewListener(new GradationScrollListener(this));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AccountManager.getInstance().addListener(this, accountChangeListener);
        AccountManager.getInstance().addJob(this, accountStateListener);
        EventBus.getDefault().register(this);
        if (!AccountManager.getInstance().isLoggedOut()) {
            loadUserProfile();
            loadRecommendations();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
        mLoaderManager = getLoaderManager();
        profileLoader = new UserProfileLoader();
        userInfoManager = FlowerManager.getInstance();
        photoSize = DisplayUtils.dipToPx(hostActivity, 90F);
    }

    @Subscribe
    public void onBackTop(ScrollToTopEvent event) {
        if (event.getType() == 2) {
            if (scrollView != null) {
                scrollView.scrollTo(0, 0);
            }
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if(CommonUtils.isFastClick(500L)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (view == topProfileLayout) {
            openProfileOrLogin();
        } else if (view == qrCodeView) {
            openQrCode();
        } else if (view == purseLayout) {
            openPurse();
        } else if (view == createSubjectLayout) {
            openWorkBench();
        } else if (view == createSubjectEntryLayout) {
            openCreateSubject();
        } else if (view == yunPanLayout) {
            openDalneTia();
        } else if (view == settingLayout) {
            openSettings();
        } else if (view == interactToolLayout) {
            openUrl(ApiUrls.toolsHudongUrl(), getString(R.string.mine_teachtool));
        } else if (view == learnRecordLayout) {
            openWebPage(ApiUrls.appIndexUrl());
        } else if (view == settingEntryLayout) {
            openScoreDetail();
        } else if (view == videoMeetingLayout) {
            openWebPage(ApiUrls.toMeetUrl());
        } else if (view == moreLayout) {
            openWebPage(ApiUrls.toolsMoreUrl());
        } else if (view == scheduleLayout) {
            openSchedule();
        } else if (view == createToolLayout) {
            openUrl(ApiUrls.toolsCreativeUrl(), getString(R.string.mine_createTool));
        } else if (view == commonToolLayout) {
            openUrl(ApiUrls.toolsMoreV2Url(), getString(R.string.mine_common_tool));
        } else if (view == noteLayout) {
            openNote();
        } else if (view == subscripLayout) {
            openResource();
        } else if (view == groupLayout) {
            openGroups();
        } else if (view == myCourseLayout) {
            openMyCourse();
        } else if (view == scoreView || view.getId() == R.id.tvRightArrow) {
            openWebPage(scoreUrl);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_person_center_new, null);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // These calls undo the registrations made in onActivityCreated and must stay paired with
        // them.
        EventBus.getDefault().unregister(this);
        AccountManager.getInstance().removeListener(this);
        AccountManager.getInstance().removeJob(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Refreshes the unread schedule count on every resume. This needs unreadCountView, which
        // exists once onCreateView has bound the schedule row.
        super.onResume();
        refreshUnreadCount();
    }

    @Override
    public void onVisibilityChange(boolean visible) {
        if (isFinishing()) {
            return;
        }
        if (!AccountManager.getInstance().isLoggedOut()) {
            loadUserProfile();
            loadRecommendations();
        }
        refreshUserInfo();
    }

    @Subscribe
    public void onUpdateConfig(EmptyPlaceholder event) {
        bindMenuItems();
    }

    /**
     * A null, empty or whitespace-only URL shows the default portrait. A URL containing the
     * matched host text is rewritten by ImageUrlUtils, and any other URL gets the fixed size
     * suffix appended. The same portrait serves as the loader's fallback image.
     */
    public void showAvatar(String url) {
        if (url != null && !url.trim().equals("")) {
            if (url.contains("photo.example")) {
                url = ImageUrlUtils.getLargePhotoUrl(hostActivity, url);
            }
            else {
                url += "w=256&h=256";
            }
            ImageLoader.loadImage(hostActivity, url, photoView, com.fanzhou.R.drawable.icon_user_head_portrait);
        } else {
            photoView.setImageResource(com.fanzhou.R.drawable.icon_user_head_portrait);
        }
    }

    /**
     * Looks up every view field used later and hides the top bar's back button. It finishes with
     * bindMenuItems, which needs the fields found above.
     */
    private void initView(View view) {
        topProfileLayout = (RelativeLayout) view.findViewById(R.id.rlTop);

        photoView = (CircleImageView) view.findViewById(R.id.ivPhoto);
        nameView = (TextView) view.findViewById(R.id.tvName);
        statisView = (StatisUserDataView) view.findViewById(R.id.statisView);

        qrCodeView = (ImageView) view.findViewById(R.id.ivQRCode);


        subscripLayout = (RelativeLayout) view.findViewById(R.id.mySubscrip);
        groupLayout = (RelativeLayout) view.findViewById(R.id.myGroup);
        purseLayout = (RelativeLayout) view.findViewById(R.id.myPurse);
        createSubjectEntryLayout = (RelativeLayout) view.findViewById(R.id.createSubject);
        yunPanLayout = (RelativeLayout) view.findViewById(R.id.yunPan);
        settingLayout = (RelativeLayout) view.findViewById(R.id.setting);
        interactToolLayout = (RelativeLayout) view.findViewById(R.id.interactTool);
        learnRecordLayout = (RelativeLayout) view.findViewById(R.id.learnRecord);
        scrollView = (GradationScrollView) view.findViewById(R.id.svContent);
        topBarLayout = (RelativeLayout) view.findViewById(R.id.topBar);

        // The title is looked up inside the top bar, so the top bar must be found first.
        titleView = (TextView) topBarLayout.findViewById(R.id.tvTitle);

        View backView = topBarLayout.findViewById(R.id.btnLeft);
        backView.setVisibility(View.GONE);
        videoMeetingLayout = (RelativeLayout) view.findViewById(R.id.videoMeeting);
        moreLayout = (RelativeLayout) view.findViewById(R.id.more);
        scheduleLayout = (RelativeLayout) view.findViewById(R.id.mySchedule);
        createToolLayout = (RelativeLayout) view.findViewById(R.id.createTool);
        noteLayout = (RelativeLayout) view.findViewById(R.id.note);

        commonToolLayout = view.findViewById(R.id.commonTool);
        myCourseLayout = view.findViewById(R.id.myCourse);
        gridItem1Layout = view.findViewById(R.id.rlGridItem1);
        gridItem2Layout = view.findViewById(R.id.rlGridItem2);
        gridItem3Layout = view.findViewById(R.id.rlGridItem3);

        scoreView = (TextView) view.findViewById(R.id.tvScore);

        titleView.setText(R.string.tab_my);
        scoreView.setOnClickListener(this);
        view.findViewById(R.id.tvRightArrow).setOnClickListener(this);
        bindMenuItems();
    }

    /**
     * Shows the ScheduleNavigator count when it is above zero; for example, 3 becomes the text
     * "3". Zero or less hides the badge.
     */
    private void refreshUnreadCount() {
        int unreadCount = ScheduleNavigator.countSchedules(getContext());
        if (unreadCount > 0) {
            unreadCountView.setText(unreadCount + "");
            unreadCountView.setVisibility(View.VISIBLE);
        } else {
            unreadCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs at view creation and again for every EmptyPlaceholder event, so it must stay safe to
     * repeat. The group item is shown only when AppConfig.showGroup is set.
     */
    private void bindMenuItems() {
        // Runs before the rows are bound, so the name, avatar and score visibility reflect the
        // current login on every rebind.
        refreshUserInfo();
        bindScheduleItem();
        bindMenuItem(myCourseLayout, R.drawable.ic_my_course, getString(R.string.mine_course), null, View.VISIBLE);
        bindMenuItem(subscripLayout, R.drawable.ic_my_subscrip, getString(R.string.mine_title), null, View.VISIBLE);
        if (AppConfig.showGroup) {
            groupLayout.setVisibility(View.VISIBLE);
            bindMenuItem(groupLayout, R.drawable.ic_my_group, getString(R.string.mine_group), null, View.VISIBLE);
        } else {
            groupLayout.setVisibility(View.GONE);
        }
        bindMenuItem(yunPanLayout, R.drawable.ic_my_yunpan, getString(com.fanzhou.R.string.mine_header_clond), null, View.GONE);
        bindMenuItem(learnRecordLayout, R.drawable.ic_my_learnrecord, getString(R.string.mine_learnrecod), null, View.GONE);
        bindMenuItem(noteLayout, R.drawable.ic_my_note, getString(R.string.mine_title_booknote), null, View.VISIBLE);
        bindMenuItem(settingLayout, R.drawable.ic_my_setting, getString(com.fanzhou.R.string.setting), null, View.GONE);

        // setOnClickListener replaces any earlier listener, so repeating it on each rebind still
        // leaves one listener per view.
        qrCodeView.setOnClickListener(this);
        topProfileLayout.setOnClickListener(this);
    }

    /**
     * Hides the QR code and score first, then shows the score only for a logged-in account. When
     * logged out, the name becomes the unlogin string and showAvatar gets an empty URL, which
     * selects the default portrait.
     */
    private void refreshUserInfo() {
        qrCodeView.setVisibility(View.GONE);
        scoreView.setVisibility(View.GONE);
        if (!AccountManager.getInstance().isLoggedOut()) {
            nameView.setText(AccountManager.getInstance().getCurrentAccount().getName());
            showAvatar(AccountManager.getInstance().getCurrentAccount().getPic());
            if (!AccountManager.getInstance().isLoggedOut()) {
                scoreView.setVisibility(View.VISIBLE);
            }
        } else {
            nameView.setText(R.string.unlogin);
            showAvatar("");
        }
    }

    /**
     * Returns early while logged out because the current account is read for its uid. The same uid
     * is passed as both uid arguments, and the results arrive in FlowerCountCallback.
     */
    private void loadUserProfile() {
        if(AccountManager.getInstance().isLoggedOut())return;
        userInfoManager.startUserFlowerLoader(getActivity(), getLoaderManager(), AccountManager.getInstance().getCurrentAccount().getUid(),
                AccountManager.getInstance().getCurrentAccount().getUid(), "", new FlowerCountCallback(this));
    }

    private void loadProfileIfNeeded() {
        if (userProfile == null) {
            profileLoader.loadUserProfile(hostActivity, mLoaderManager, new UserProfileLoadCallback(false));
        }
    }

    /**
     * While logged out, this only resets the account manager's operation callback. When logged in,
     * it opens the profile screen for a result, carrying userProfile under the qrcodeinfo key.
     */
    private void openProfileOrLogin() {
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
        } else {
            Intent intent = new Intent();
            intent.setClass(hostActivity, PersonProfileActivity.class);
            intent.putExtra("qrcodeinfo", userProfile);
            startActivityForResult(intent, REQUEST_CODE_PERSON_PROFILE);
        }
    }

    /**
     * Also reached through callOpenQrCode and from UserProfileLoadCallback. The dialog action runs
     * only once an account is logged in.
     */
    private void openQrCode() {
        AccountManager.getInstance().runWhenLoggedIn(this, new ShowDialogAction(this));
    }

    private void openPurse() {
        AccountManager.getInstance().runWhenLoggedIn(this, new SyncAction(this));
    }

    private void openWorkBench() {
        AccountManager.getInstance().runWhenLoggedIn(this, new OpenUseRecordAction(this));
    }

    private void openCreateSubject() {
        AccountManager.getInstance().runWhenLoggedIn(this, new OpenSubjectListAction(this));
    }

    private void openDalneTia() {
        AccountManager.getInstance().runWhenLoggedIn(this, new OpenCloudFileListAction(this));
    }

    private void openSettings() {
        AccountManager.getInstance().runWhenLoggedIn(this, new OpenAppSettingAction(this));
    }

    private void openMyCourse() {
        AccountManager.getInstance().runWhenLoggedIn(this, new OpenCourseAction(this));
    }

    private void openBookShelf() {
        BookShelf.launch(hostActivity);
    }

    private void openGroups() {
        AccountManager.getInstance().runWhenLoggedIn(this, new OpenHomeGroupAction(this));
    }

    private void openSchedule() {
        AccountManager.getInstance().runWhenLoggedIn(this, new OpenScheduleAction(this));
    }

    /**
     * Unlike most rows, this opens without a login check. The back-button flag travels in a nested
     * bundle under the args key.
     */
    private void openResource() {
        Intent intent = new Intent(hostActivity, ResourceActivity.class);
        Bundle args = new Bundle();
        args.putBoolean("isShowBackBtn", true);
        intent.putExtra("args", args);
        hostActivity.startActivity(intent);
    }

    /**
     * Logged-out users go through runWhenLoggedIn with RefreshAction2, while logged-in users open
     * the note list at once.
     */
    private void openNote() {
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().runWhenLoggedIn(this, new RefreshAction2(this));
        } else {
            openContainerFragment();
        }
    }

    /**
     * Opens the swipe-back container activity and tells it by class name to host NoteListFragment.
     */
    private void openContainerFragment() {
        Intent intent = new Intent(hostActivity, SwipeBackFragmentContainerActivity.class);
        intent.putExtra("fragment", NoteListFragment.class.getName());
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        hostActivity.startActivity(intent);
    }

    // Accessors used by the listener classes of this package.
    public static void refreshUserInfo(PersonCenterFragment fragment) {
        fragment.refreshUserInfo();
    }

    public static void loadUserProfile(PersonCenterFragment fragment) {
        fragment.loadUserProfile();
    }

    public static UserProfile getUserProfile(PersonCenterFragment fragment) {
        return fragment.userProfile;
    }

    public static Activity getHostActivity(PersonCenterFragment fragment) {
        return fragment.hostActivity;
    }

    public static UserProfileLoader getProfileLoader(PersonCenterFragment fragment) {
        return fragment.profileLoader;
    }

    public static ProfileDialog getUserDataManager(PersonCenterFragment fragment) {
        return fragment.userDataManager;
    }

    public static void openContainerFragment(PersonCenterFragment fragment) {
        fragment.openContainerFragment();
    }

    public static void layoutNameAndStatis(PersonCenterFragment fragment) {
        fragment.layoutNameAndStatis();
    }

    public static void callOpenQrCode(PersonCenterFragment fragment) {
        fragment.openQrCode();
    }

    public static TextView getScoreView(PersonCenterFragment fragment) {
        return fragment.scoreView;
    }

    public static void loadRecommendations(PersonCenterFragment fragment) {
        fragment.loadRecommendations();
    }

    public static void openMyCourse(PersonCenterFragment fragment) {
        fragment.openMyCourse();
    }

    public static void openGroups(PersonCenterFragment fragment) {
        fragment.openGroups();
    }

    public static void openResource(PersonCenterFragment fragment) {
        fragment.openResource();
    }

    public static int getPhotoSize(PersonCenterFragment fragment) {
        return fragment.photoSize;
    }

    public static RelativeLayout getTopProfileLayout(PersonCenterFragment fragment) {
        return fragment.topProfileLayout;
    }

    public static RelativeLayout getTopBarLayout(PersonCenterFragment fragment) {
        return fragment.topBarLayout;
    }

    /**
     * The setters in this group return the value they store, so a caller can use the assignment
     * inside an expression.
     */
    public static UserProfile setUserProfile(PersonCenterFragment fragment, UserProfile profile) {
        fragment.userProfile = profile;
        return profile;
    }

    public static void updateFlowerData(PersonCenterFragment fragment, UserFlowerData data) {
        fragment.showFlowerData(data);
    }

    public static int setPhotoSize(PersonCenterFragment fragment, int size) {
        fragment.photoSize = size;
        return size;
    }

    /**
     * Hides the statistics view for null data, or when bindUserData returns 0 for the current
     * account; any other return value shows it.
     */
    private void showFlowerData(UserFlowerData data) {
        if (data == null) {
            statisView.setVisibility(View.GONE);
        } else {
            if (statisView.bindUserData(data, AccountManager.getInstance().getCurrentAccount()) == 0) {
                statisView.setVisibility(View.GONE);
            } else {
                statisView.setVisibility(View.VISIBLE);
            }
        }

    }

    public static ProfileDialog setUserDataManager(PersonCenterFragment fragment, ProfileDialog manager) {
        fragment.userDataManager = manager;
        return manager;
    }

    /**
     * Measures with UNSPECIFIED width and height, so the result is the view's natural width
     * without any parent constraint. The view's measured size is updated as a side effect.
     */
    private int measureWidth(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredWidth();
    }

    /**
     * Stores a non-null profile, and a null result keeps the old one. Only when built with
     * refreshWhenVisible true and the fragment is visible does success reopen the QR code, or
     * failure show the description as a toast.
     */
    class UserProfileLoadCallback implements UserProfileLoader.UserProfileCallback {

        public boolean refreshWhenVisible;

        public UserProfileLoadCallback(boolean refreshWhenVisible) {
            this.refreshWhenVisible = refreshWhenVisible;
        }

        @Override
        public void onProfileLoaded(UserProfile profile) {
            if (profile != null) {
                setUserProfile(PersonCenterFragment.this, profile);
            }
            if (refreshWhenVisible && isVisible()) {
                openQrCode();
            }
        }

        @Override
        public void onLoadFailed(String description) {
            if (refreshWhenVisible && isVisible()) {
                ToastUtils2.showToast(getActivity(), description);
            }
        }
    }

    public static String setScoreUrl(PersonCenterFragment fragment, String url) {
        fragment.scoreUrl = url;
        return url;
    }

    private void bindGridItems() {
        ImageView ivItem = gridItem1Layout.findViewById(R.id.ivItem1);
        TextView tvItem = gridItem1Layout.findViewById(R.id.tvItem1);
        ivItem.setImageResource(R.drawable.ic_my_course);
        tvItem.setText(R.string.mine_course);
        gridItem1Layout.setOnClickListener(new FirstButtonClickListener(this));

        ivItem = gridItem2Layout.findViewById(R.id.ivItem2);
        tvItem = gridItem2Layout.findViewById(R.id.tvItem2);
        ivItem.setImageResource(R.drawable.ic_my_group);
        tvItem.setText(R.string.mine_group);
        gridItem2Layout.setOnClickListener(new SecondButtonClickListener(this));

        ivItem = gridItem3Layout.findViewById(R.id.ivItem3);
        tvItem = gridItem3Layout.findViewById(R.id.tvItem3);
        ivItem.setImageResource(R.drawable.ic_my_subscrip);
        tvItem.setText(R.string.mine_title);
        gridItem3Layout.setOnClickListener(new ThirdButtonClickListener(this));

    }

    /**
     * Also captures unreadCountView from the schedule row. The image is cleared to 0 before the
     * schedule icon is set.
     */
    private void bindScheduleItem() {
        ImageView ivTag = scheduleLayout.findViewById(R.id.ivTag);
        TextView tvTitle = scheduleLayout.findViewById(R.id.tvTitle);
        unreadCountView = scheduleLayout.findViewById(R.id.tvUnreadCount);
        ivTag.setImageResource(0);
        tvTitle.setText(R.string.mine_schedule);
        ivTag.setImageResource(R.drawable.ic_my_schedule);
        scheduleLayout.setOnClickListener(this);
    }

    /**
     * A null or empty title or desc leaves the row's existing text. desc goes into the tvArrow
     * view, lineVisibility sets the row's divider, and the row's clicks go to onClick.
     */
    private void bindMenuItem(RelativeLayout item, int resId, String title, String desc, int lineVisibility) {
        ImageView ivTag = (ImageView) item.findViewById(R.id.ivTag);
        TextView tvTitle = (TextView) item.findViewById(R.id.tvTitle);
        TextView tvDesc = (TextView) item.findViewById(R.id.tvArrow);
        View vLine = item.findViewById(R.id.vLine);
        ivTag.setImageResource(resId);
        if (!StringUtils3.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!StringUtils3.isEmpty(desc)) {
            tvDesc.setText(desc);
        }
        vLine.setVisibility(lineVisibility);
        item.setOnClickListener(this);
    }

    /**
     * Every web entry passes through the login gate, and the page opens through OpenWebAppAction
     * with the given title and URL; openWebPage below uses an empty title.
     */
    private void openUrl(String url, String title) {
        AccountManager.getInstance().runWhenLoggedIn(this, new OpenWebAppAction(this, title, url));
    }

    private void openWebPage(final String uri) {
        openUrl(uri, "");
    }

    /**
     * The settingEntry row runs RegisterThirdPartyAction behind the same login gate.
     */
    private void openScoreDetail() {
        AccountManager.getInstance().runWhenLoggedIn(this, new RegisterThirdPartyAction(this));
    }

    /**
     * Requests points info from a fixed base URL with a client that parses through
     * RawResultParser. The result goes to ScoreObserver, with this fragment as the observing
     * owner.
     */
    private void loadRecommendations() {
        ClientBuilderFactory.createInterceptorClientBuilder()
                .parser(new RawResultParser(this))
                .baseUrl("https://rec.example/")
                .create(PointsApi.class)
                .getPointsInfo().observe(this, new ScoreObserver(this));
    }

    /**
     * Reserves 52 dp, 42 dp and 15 dp on each side, 124 dp in all, from the screen width. If the
     * name and statistics are wider than what remains, the statistics stack below the name with a
     * -5 px top margin; otherwise they sit to the right of it. For example, if 124 dp came to 372
     * px on a 1080 px screen, 708 px would remain, and a 400 px name plus a 350 px statistics view
     * (750 px) would stack.
     */
    private void layoutNameAndStatis() {
        int screenWidth = DisplayUtils.getScreenWidth(hostActivity);
        int nameWidth = measureWidth(nameView);
        int statisWidth = measureWidth(statisView);
        int actualWidth = screenWidth - DisplayUtils.dipToPx(hostActivity, 52F) - DisplayUtils.dipToPx(hostActivity, 42F) - DisplayUtils.dipToPx(hostActivity, 15F) * 2;
        if (actualWidth < nameWidth + statisWidth) {
            RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            nameView.setLayoutParams(nameParams);

            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            llp.addRule(RelativeLayout.BELOW, nameView.getId());
            llp.topMargin = -5;
            statisView.setLayoutParams(llp);
        } else {
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            llp.addRule(RelativeLayout.RIGHT_OF, nameView.getId());
            llp.addRule(RelativeLayout.CENTER_VERTICAL, nameView.getId());
            llp.topMargin = 0;
            statisView.setLayoutParams(llp);
        }
    }

}
