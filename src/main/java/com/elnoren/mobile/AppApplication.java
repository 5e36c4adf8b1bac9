/*
 * Serves as the process-wide Application. When the class loads, a static block sets the
 * refresh-header labels and fills StudyBuildConfig, then copies those values into shared static
 * config classes such as BuildInfo, AppConfig, AppPaths and WebViewConfig, so every path and
 * content URI is fixed before onCreate runs. onCreate then sets up logging, the unique id,
 * cookies, the HTTP stack with a composed user agent, the account manager, the reader, databases
 * and routing, and registers many bridge implementations with singleton registries. Several steps
 * depend on earlier ones: the user agent needs the unique id, the reader needs the user agent, and
 * the account manager's no-argument getter needs its first initialising call. The class is also
 * the lifecycle owner, records first-launch time and version in preferences, and lazily builds one
 * shared video proxy.
 */
package com.elnoren.mobile;

import android.app.ActivityManager;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import app.component.core.init.LibraryInit;
import app.core.AppSettings;
import app.core.BuildInfo;
import app.core.cache.CacheDirManager;
import app.core.command.CommandRegistry;
import app.core.util.AppConfig;
import app.common.util.CommonUtils2;
import app.core.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.core.web.WebViewConfig;
import app.data.db.factory.DbFactory;
import app.media.video.VideoProxy;
import app.study.base.MediaPlayerListener;
import app.study.base.util.DebugHelper;
import app.study.base.util.ListUtils;
import app.study.config.AppPaths;
import app.study.config.ScreenHelper;
import app.course.data.CourseNavigatorProxy;
import app.bookshelf.DownloadManager2;
import app.core.AppFlags;
import app.net.resource.NetworkConfig;
import app.net.resource.NetworkEnv;
import app.net.resource.PersistentCookieJar;
import app.activity.ActivityTracker;
import app.study.infra.tracker.TrackerConfig;
import app.mail.login.ActivityLauncher;
import app.mail.login.EmailAccountHelper;
import app.mail.login.RecipientCache;
import app.api.urls.AppDataClearTask;
import app.api.urls.AppLifecycleHandler;
import app.api.urls.AppLogger;
import app.api.urls.AppNameProvider;
import app.study.mobile.HeaderProvider;
import app.api.urls.IconCacheCleanTask;
import app.api.urls.OcrTokenListener;
import app.api.urls.PreloadTask;
import app.study.mobile.ReaderInitListener;
import app.api.urls.UserDataRefreshTask;
import app.search.ActivityStack;
import app.contacts.ContactServiceImpl;
import app.study.mobile.attachment.AttachmentManager;
import app.study.mobile.bridge.command.SyncCallbackImpl;
import app.study.mobile.bridge.course.CourseNavigatorImpl;
import app.study.mobile.bridge.download.SelectableItemController;
import app.study.mobile.bridge.js.JsCallbackImpl;
import app.study.mobile.bridge.mail.MailLoginCallback;
import app.study.mobile.bridge.note.NoteCallbackImpl;
import webapp.launch.WebAppOpener;
import app.study.mobile.bridge.service.AttachmentForwarderImpl;
import app.study.mobile.bridge.service.AttachmentUtil;
import app.bridge.ChatNavigationImpl;
import app.study.mobile.bridge.service.ChatServiceImpl;
import app.study.mobile.bridge.service.ChooserDialog;
import app.bridge.DalneTiaServiceImpl;
import app.bridge.DownloadServiceImpl;
import app.bridge.FlowerDialogService;
import app.bridge.ForwardServiceImpl;
import app.bridge.FragmentLauncherImpl;
import app.study.mobile.bridge.service.MeetingEventListener;
import app.study.mobile.bridge.service.ParameterizedTypeImpl;
import app.study.mobile.bridge.service.ResourceServiceImpl;
import app.study.mobile.bridge.service.SearchServiceImpl;
import app.study.mobile.bridge.service.StudentListController;
import app.study.mobile.bridge.service.TopicReplyCacheTable;
import app.study.mobile.bridge.tracker.TrackerHandler;
import app.chat.group.ChatManager;
import app.study.mobile.common.bookmark.BookmarkListener;
import app.profile.UniqueIdProvider;
import attachment.forward.AttachmentForwarder;
import app.cache.task.CacheInitTask;
import app.cache.task.TaskQueue;
import app.attachment.media.PreferenceUtils;
import app.push.PushConfig;
import app.webview.cookie.CookieStoreImpl;
import app.download.shelf.DownloadShelfHelper;
import app.study.mobile.startup.PreferenceStore;
import app.study.mobile.startup.StartupHelper;
import app.study.mobile.theme.MediaPlayerManager;
import app.study.mobile.theme.ThemeColors;
import app.study.note.manager.NoteManager;
import app.account.AccountStatusAlarm;
import app.account.LoginEvents;
import app.study.platform.share.core.ShareBridge;
import seat.data.ReserveCallbackManager;
import app.router.RouterInit;
import app.study.tracking.core.Tracker;
import app.study.web.JsCallback;
import app.video.util.StorageConstants;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.ocr.sdk.OCR;
import com.elnoren.document.Global;
import com.elnoren.libencrypt.Encrypt;
import com.elnoren.library.log.CLog;
import com.elnoren.mobile.main.ui.MainTabActivity;
import com.elnoren.reader.CReader;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.ui.WebClient;
import com.iflytek.cloud.SpeechUtility;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.List;
import java.util.Objects;

@NBSInstrumented
public class AppApplication extends MediaPlayerListener implements LifecycleOwner {
    /**
     * Returned by getLifecycle; onCreate moves it to CREATED, and no other code in this class
     * advances it.
     */
    public LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Null until the first getVideoProxy call, which builds the proxy and caches it here.
     */
    public VideoProxy videoProxy;
    public WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    public static boolean sFirstRunDone = true;
    /**
     * Registered with AccountManager in onCreate; it is built as a field initialiser so that it
     * receives this instance.
     */
    public LoginEvents accountListener = new AppLifecycleHandler(this);

    static {
        // Labels for the pull-to-refresh header are set on the library's static fields during
        // class loading, so every header built later uses them; the finish label is left empty.
        ClassicsHeader.REFRESH_HEADER_PULLING = "\u4e0b\u62c9\u5237\u65b0";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "\u6b63\u5728\u5237\u65b0...";
        ClassicsHeader.REFRESH_HEADER_LOADING = "\u6b63\u5728\u52a0\u8f7d...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "\u91ca\u653e\u5237\u65b0";
        ClassicsHeader.REFRESH_HEADER_FINISH = "";
        ClassicsHeader.REFRESH_HEADER_FAILED = "\u5237\u65b0\u5931\u8d25";
        ClassicsHeader.REFRESH_HEADER_SECONDARY = "\u91ca\u653e\u8fdb\u5165\u4e8c\u697c";
        // Runs after the labels and still during class loading, so StudyBuildConfig and every
        // static setting derived from it are filled before attachBaseContext or onCreate runs.
        initBuildConfig();
    }

    /**
     * Synchronized on this instance, like recordFirstLaunch, so this read never interleaves with
     * that method's writes.
     */
    public synchronized long getFirstLaunchTime() {
        return PreferenceStore.getLong(this, "first_launch_time");
    }

    /**
     * Passes null as the default, so callers must handle a missing version.
     */
    public synchronized String getFirstLaunchVersion() {
        return PreferenceStore.getString(this, "first_launch_version", null);
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    /**
     * Replaces DownloadManager2's callback with a new SelectableItemController; onCreate calls it
     * once, right after initDependencies.
     */
    public void registerActivityCallback() {
        DownloadManager2.getInstance().setCallback(new SelectableItemController());
    }

    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * Finds the current process name by matching this pid against the running processes reported
     * by ActivityManager. It returns null when that list is unavailable or has no named entry for
     * this pid. onCreate compares the result with the package name, so a null result counts as not
     * being the main process.
     */
    private String getProcessName(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            return null;
        }
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.pid == myPid && processInfo.processName != null) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * Sets the build values first and then calls configureSdks, which reads them; if configureSdks
     * ran first, it would spread the class defaults (empty id, version 1.0) instead.
     */
    public static void initBuildConfig() {
        StudyBuildConfig.DEBUG = false;
        StudyBuildConfig.APPLICATION_ID = "com.elnoren.chengdulearn";
        StudyBuildConfig.BUILD_TYPE = "release";
        StudyBuildConfig.FLAVOR = "beta";
        StudyBuildConfig.VERSION_CODE = 442;
        StudyBuildConfig.VERSION_NAME = "4.2.6.5";
        StudyBuildConfig.IS_BETA = true;
        StudyBuildConfig.STUDY_AGENT_CODE = 17;
        StudyBuildConfig.EASY_PLAYER_KEY = "YOUR_EASY_PLAYER_KEY";
        StudyBuildConfig.EASY_SCREEN_LIVE_KEY = "YOUR_EASY_SCREEN_LIVE_KEY";
        StudyBuildConfig.WX_PAY_ID = "YOUR_WX_PAY_ID";
        StudyBuildConfig.WX_APP_ID = "YOUR_WX_APP_ID";
        StudyBuildConfig.WX_APP_SECRET = "YOUR_WX_APP_SECRET";
        StudyBuildConfig.QQ_APP_ID = "YOUR_QQ_APP_ID";
        StudyBuildConfig.QQ_APP_KEY = "YOUR_QQ_APP_KEY";
        StudyBuildConfig.MZ_APPID = "YOUR_MZ_APP_ID";
        StudyBuildConfig.MZ_APPKEY = "YOUR_MZ_APP_KEY";
        StudyBuildConfig.MI_PUSH_ID = "YOUR_MI_PUSH_ID";
        StudyBuildConfig.MI_PUSH_KEY = "YOUR_MI_PUSH_KEY";
        StudyBuildConfig.HOME_DIR = "chaoxingmobile_chengdulearn";
        StudyBuildConfig.HUAWEI_APPID = "YOUR_HUAWEI_APP_ID";
        configureSdks();
    }

    /**
     * Copies the build values into library-wide static settings and derives paths, activity class
     * names and content URIs from APPLICATION_ID and HOME_DIR, so it must run after those fields
     * are set.
     */
    public static void configureSdks() {
        BuildInfo.debug = StudyBuildConfig.DEBUG;
        BuildInfo.applicationId = StudyBuildConfig.APPLICATION_ID;
        BuildInfo.buildType = StudyBuildConfig.BUILD_TYPE;
        BuildInfo.flavor = StudyBuildConfig.FLAVOR;
        BuildInfo.versionCode = StudyBuildConfig.VERSION_CODE;
        BuildInfo.versionName = StudyBuildConfig.VERSION_NAME;
        BuildInfo.isBeta = StudyBuildConfig.IS_BETA;
        AppConfig.appVersion = "8.6";
        AppConfig.platformType = 2;
        AppConfig.appCode = 1000053;
        AppConfig.buildCode = 1000053;
        AppSettings.secureMode = false;
        // With HOME_DIR set to abc this becomes <external storage>/elnoren/abc; usersDir, the
        // video cache directory and the video proxy cache all sit below it.
        AppPaths.homeDir = new File(Environment.getExternalStorageDirectory(), "elnoren/" + StudyBuildConfig.HOME_DIR);
        AppPaths.useHostString = true;
        AppPaths.hostString = "";
        AppPaths.readerUserAgent = "SSREADER/3.9.4.2010_ANDROID_2.6";
        AppPaths.readerClientAgent = "android2.2_SSREADER/4.0.0.0001";
        WebViewConfig.useCache = false;
        // Class names are built by prefixing the application id, for example
        // com.elnoren.chengdulearn.reader.ReaderEx.
        AppPaths.readerActivityClass = StudyBuildConfig.APPLICATION_ID + ".reader.ReaderEx";
        AppPaths.pathRequestActivityClass = "com.elnoren.pathserver.PathRequestActivity";
        AppPaths.bookShelfClass = StudyBuildConfig.APPLICATION_ID + ".bookshelf.BookShelf";
        AppPaths.httpAsyncServiceClass = StudyBuildConfig.APPLICATION_ID + ".HttpAsyncService";
        AppPaths.version = StudyBuildConfig.VERSION_NAME;
        AppPaths.bookDownloadManagerClass = StudyBuildConfig.APPLICATION_ID + ".SsreaderBookDownloadManager";
        AppPaths.bookUploadManagerClass = StudyBuildConfig.APPLICATION_ID + ".SsreaderBookUploadManager";
        // Reuses bookShelfClass, so it must stay after that assignment.
        AppPaths.mainActivityClass = AppPaths.bookShelfClass;
        AppPaths.rssDownloadServiceClass = StudyBuildConfig.APPLICATION_ID + ".RssDownloadService";
        AppPaths.booksUri = Uri.parse("content://" + StudyBuildConfig.APPLICATION_ID + ".dao/books");
        AppPaths.bookUri = Uri.parse("content://" + StudyBuildConfig.APPLICATION_ID + ".dao/book/");
        AppPaths.bookPathUri = Uri.parse("content://" + StudyBuildConfig.APPLICATION_ID + ".dao/bookpath");
        AppPaths.bookMd5Uri = Uri.parse("content://" + StudyBuildConfig.APPLICATION_ID + ".dao/book/md5/");
        AppPaths.shelfSimpleBooksUri = Uri.parse("content://" + StudyBuildConfig.APPLICATION_ID + ".dao/shelf/simple/books");
        AppPaths.shelfSimpleBookUri = Uri.parse("content://" + StudyBuildConfig.APPLICATION_ID + ".dao/shelf/simple/book/");
        AppPaths.shelfBooksUri = Uri.parse("content://" + StudyBuildConfig.APPLICATION_ID + ".dao/shelf/books");
        AppPaths.shelfBookUri = Uri.parse("content://" + StudyBuildConfig.APPLICATION_ID + ".dao/shelf/book/");

        // homeDir plus /Users/, with a trailing slash.
        AppPaths.usersDir = AppPaths.homeDir.getAbsolutePath() + "/Users/";
        AppPaths.useLocalPaths = false;
        AppPaths.useUsersDir = true;
        // Plain video files go in homeDir/video; the video proxy built by createVideoProxy uses a
        // separate homeDir/videoCache.
        StorageConstants.videoCacheDir = AppPaths.homeDir.getAbsolutePath() + "/video";
        AppSettings.logEnabled = true;
        AppSettings.offlineMode = false;

        PushConfig.token = MainTabActivity.class.getName();

        ScreenHelper.loginActivityClass = CommonUtils2.class;
        // These are the broadcast actions AppRunningBroadcastReceiver matches:
        // <applicationId>.startactivity marks the app as foreground and
        // <applicationId>.stopactivity as background.
        ListUtils.startAction = StudyBuildConfig.APPLICATION_ID + ".startactivity";
        ListUtils.stopAction = StudyBuildConfig.APPLICATION_ID + ".stopactivity";
        AppSettings.customHost = null;
        WebViewConfig.cacheEnabled = true;
        WebViewConfig.viewerActivity = StudyBuildConfig.APPLICATION_ID + ".WebAppViewer";
        // Registers the QQ and WeChat credentials from StudyBuildConfig with the share SDK and
        // copies the WeChat id into AppSettings.
        PlatformConfig.setQQZone(StudyBuildConfig.QQ_APP_ID, StudyBuildConfig.QQ_APP_KEY);
        PlatformConfig.setWeixin(StudyBuildConfig.WX_APP_ID, StudyBuildConfig.WX_APP_SECRET);
        AppSettings.wxAppId = StudyBuildConfig.WX_APP_ID;

        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        AppSettings.wxAppId = "YOUR_WX_APP_ID";
    }

    /**
     * Starts the OCR access-token request; OcrTokenListener receives the outcome.
     */
    private void initOcr() {
        OCR.getInstance(this).initAccessToken(new OcrTokenListener(this), getApplicationContext());
    }

    @Override
    public void onCreate() {
        // The begin and end instrumentation calls bracket the whole method: this one comes first
        // and the end call is the last statement.
        NBSAppInstrumentation.applicationCreateBeginIns();

        super.onCreate();
        // this build runs no annotation processor, so RoboGuice injects by reflection
        roboguice.RoboGuice.setUseAnnotationDatabases(false);
        StartupHelper.init(this);
        // the mail account kept from the last sign-in is the mail editor's current user
        app.email.common.AccountManager2.init(this);
        // Marks the lifecycle CREATED, so observers added to this owner later see at least that
        // state.
        lifecycleRegistry.markState(Lifecycle.State.CREATED);
        // Beta builds log at verbose level under the tag LOG_STUDY; all other builds disable
        // logging.
        CLog.init(StudyBuildConfig.IS_BETA ? CLog.LEVEL.VERBOSE : CLog.LEVEL.DISABLED, "LOG_STUDY");
        // Tracker files go under root directory elnoren and the same HOME_DIR that homeDir uses.
        TrackerConfig trackerCfg = new TrackerConfig.Builder().setRootDir("elnoren").setHomeDir(StudyBuildConfig.HOME_DIR).build();
        ActivityTracker.init(this, trackerCfg);
        ActivityStack.init();

        if (StudyBuildConfig.DEBUG) {
            DebugHelper.enable();
        }

        // Creates the unique-id singleton. initUserAgent (reached through initHttpClient) and
        // ElnoRenMobileModule read it through getCachedInstance, so this call must come before
        // them.
        UniqueIdProvider.getInstance(this);

        // CookieSyncManager requires createInstance before any getInstance call.
        CookieSyncManager.createInstance(this);
        // Records the first-launch time and version before anything reads them.
        recordFirstLaunch();

        // Builds the user agent and the network config; initReader later passes
        // NetworkUtils2.userAgent on, so it must stay after this call.
        initHttpClient();
        // This getInstance call with listeners initialises AccountManager, and the no-argument
        // getInstance calls below depend on it.
        AccountManager.getInstance(this, new BookmarkListener(this),
                new AppNameProvider(this));

        AccountManager.getInstance().setPendingSwitch(true);
        AccountManager.getInstance().addListener(this, accountListener);

        AccountStatusAlarm.scheduleCheck(this);

        NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY").withLocationServiceEnabled(true).start(this.getApplicationContext());

        // A failure to initialise the share API is only printed, so startup carries on.
        try {
            UMShareAPI.get(this); // 初始化 UMShareAPI
        } catch (Exception e) {
            e.printStackTrace();
        }

        initDependencies();
        registerActivityCallback();
        initPushService();
        registerSyncHandler();
        registerJsCallback();
        registerListeners();
        initCourseNavigator();
        registerTracker();
        registerTaskHandlers();
        loadVersionInfo();
        registerCacheHandler();
        // Posts PreloadTask to run eight seconds later, but only if the network is available at
        // this moment.
        scheduleDelayedTask();

        AppLogger.getInstance().init(this);


        // The cache root is the same homeDir derived in configureSdks.
        CacheDirManager.getInstance().setRootDir(AppPaths.homeDir);


        // WebView remote debugging is switched on only for debug builds on API 19 or newer, where
        // the method exists.
        if (StudyBuildConfig.DEBUG) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // A stored skin of 0, which is also the default when nothing is stored, selects skin 0;
        // any other stored value selects skin 1.
        AppSettings.appSkin = PreferenceUtils.getInt(this, "appSkin", 0);
        if (AppSettings.appSkin == 0) {
            ThemeColors.setSkin(0);
        } else {
            ThemeColors.setSkin(1);
        }
        AppSettings.primaryColor = MediaPlayerManager.getInstance().getPrimaryColor(this);
        AppSettings.accentColor = MediaPlayerManager.getInstance().getAccentColor(this);
        AppSettings.textColor = MediaPlayerManager.getInstance().getTextColor(this);
        AppSettings.navColor = MediaPlayerManager.getInstance().getNavColor(this);
        AppSettings.statusColor = MediaPlayerManager.getInstance().getStatusColor(this);

        //初始化百度地图key
        SDKInitializer.initialize(this);

        getFirstLaunchTime();

        //初始化上传任务状态
        PreferenceUtils.put(this, "UPLOADTASKSTATE", Boolean.valueOf(false));

        // initReader uses the user agent built by initHttpClient; initComponents then sets up
        // Universal Image Loader.
        initReader();
        initComponents();

        // Mirrors DEBUG, so it is false with the values set in initBuildConfig.
        AppFlags.enabled = StudyBuildConfig.DEBUG;
        // Downloads are moved to the shelf in the background only when the helper reports that
        // they need moving.
        DownloadShelfHelper helper = DownloadShelfHelper.create();
        if (helper.needsMoveToShelf(this)) {
            helper.moveDownloadsAsync(this);
        }
        initOcr();
        // The speech SDK takes its app id as a parameter string of the form appid=<id>.
        SpeechUtility.createUtility(this, "appid=" + "YOUR_IFLYTEK_APP_ID");

        initComponentR();
        // The database factory, the share forwarder and the router are set up after LibraryInit.
        DbFactory.Initializer.init(this);
        ShareBridge.getInstance().setForwarder(new AttachmentForwarder());
        RouterInit.init(this);
        // A failure in the native encryption init is printed and startup continues.
        try {
            Encrypt.native_init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // CacheInitTask is queued only in the main process, whose name equals the package name,
        // and a null process name also skips it. runPending is still called in every process.
        if (Objects.equals(getProcessName(this), getPackageName())) {
            TaskQueue.getInstance().addTask(new CacheInitTask(this));
        }
        TaskQueue.getInstance().runPending();

        // Passes the app_name_study string resource as the analytics channel.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", getResources().getString(R.string.app_name_study), 1, "");

        NBSAppInstrumentation.applicationCreateEndIns();
    }

    /**
     * Stores the installed versionCode and versionName in Global and sets serverVersion to 1. If
     * the first package lookup throws, the exception is printed and none of the three fields is
     * changed.
     */
    private void loadVersionInfo() {
        try {
            Global.localVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            Global.localVerName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            Global.serverVersion = 1;
        } catch (Exception e1) {

            e1.printStackTrace();
        }
    }

    /**
     * Returns without scheduling when ImageLoader reports no network. Otherwise the Handler,
     * created on the thread running onCreate, runs PreloadTask after 8000 ms.
     */
    private void scheduleDelayedTask() {

        if (!ImageLoader.isNetworkAvailable(this))
            return;

        new Handler().postDelayed(new PreloadTask(AppApplication.this), 8000);

    }

    /**
     * Calling getInstance with the application creates the ChatManager singleton during startup.
     */
    private void initDependencies() {
        ChatManager.getInstance(this);
    }

    private void registerTracker() {
        Tracker.getInstance().addTask(new TrackerHandler());
    }

    /**
     * Registers implementations with three separate registries: the imported AttachmentManager,
     * app.module.AttachmentManager and app.attachment.AttachmentManager. DalneTiaServiceImpl,
     * ForwardServiceImpl and ChatNavigationImpl are each registered with two of them as separate
     * instances. ContactServiceImpl is the only one constructed with the application.
     */
    private void registerTaskHandlers() {
        AttachmentManager.register(new ChatNavigationImpl());
        AttachmentManager.register(new MeetingEventListener());
        AttachmentManager.register(new ChooserDialog());
        AttachmentManager.register(new ForwardServiceImpl());
        AttachmentManager.register(new FlowerDialogService());
        AttachmentManager.register(new StudentListController());
        AttachmentManager.register(new TopicReplyCacheTable());
        AttachmentManager.register(new AttachmentForwarderImpl());
        AttachmentManager.register(new DalneTiaServiceImpl());
        AttachmentManager.register(new AttachmentUtil());
        AttachmentManager.register(new SearchServiceImpl());
        AttachmentManager.register(new ParameterizedTypeImpl());
        AttachmentManager.register(new FragmentLauncherImpl());
        AttachmentManager.register(new ResourceServiceImpl());
        AttachmentManager.register(new ChatServiceImpl());
        AttachmentManager.register(new DownloadServiceImpl());
        AttachmentManager.register(new ContactServiceImpl(this));
        AttachmentManager.register(new app.contacts.ContactEventServiceImpl());
        AttachmentManager.register(new app.contacts.ContactPagesImpl());
        AttachmentManager.register(new app.contacts.ContactPagesImpl.FavoritePages());
        AttachmentManager.register(new app.contacts.ContactPagesImpl.NotePages());
        // The editor's resolver and voice playback
        app.module.AttachmentManager.register(new DalneTiaServiceImpl());
        app.module.AttachmentManager.register(app.attachment.ui.SubjectAudioPlayer.getInstance());
        app.module.AttachmentManager.register(new app.bridge.ForwardServiceImpl());
        app.module.AttachmentManager.register(new app.bridge.ChatNavigationImpl());
        app.module.AttachmentManager.register(new app.live.ui.LiveTypeManager());
        app.module.AttachmentManager.register(new app.editor2.WebViewerLauncher());
        app.module.AttachmentManager.register(new app.editor2.MicroCourseLauncher());
        app.module.AttachmentManager.register(new app.editor2.ImagePreviewLauncher());
        app.module.AttachmentManager.register(new app.editor2.EditorPickerLauncher());
        // The editor's attachment handler, live state and call state: the resolver, live types and call monitor above
        app.attachment.AttachmentManager.register(app.module.AttachmentManager.getResolver());
        app.attachment.AttachmentManager.register(app.module.AttachmentManager.getCallManager());
        app.attachment.AttachmentManager.register(app.module.AttachmentManager.getCallMonitor());
    }

    /**
     * Gives CourseNavigatorProxy a CourseNavigatorImpl to forward course navigation to.
     */
    private void initCourseNavigator() {
        CourseNavigatorProxy.getInstance().setNavigator(new CourseNavigatorImpl());
    }

    /**
     * Builds a user-agent suffix from the package name, the fixed id ElnoRenStudy,
     * AppConfig.appCode, the version name and code, STUDY_AGENT_CODE, a build tag and the unique
     * id. The escaped suffix is appended to the system http.agent for NetworkUtils2 and set on its
     * own on WebClient. If any step throws, NetworkUtils2 falls back to the bare system agent and
     * WebClient keeps whatever suffix it had.
     */
    public void initUserAgent() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String cid = "ElnoRenStudy";
            // Eight slots filled in array order; with appCode 1000053 and agent code 17 the result
            // reads " <pkg>/ElnoRenStudy_1000053_<versionName>_android_phone_<versionCode>_17
            // (@Azeroth)_<uniqueId>".
            String agentFormat = " %s/%s_%s_%s_android_phone_%s_%s (%s)_%s";
            String[] args = new String[]{
                    packageInfo.packageName + "",
                    cid + "",
                    AppConfig.appCode + "",
                    packageInfo.versionName + "",
                    packageInfo.versionCode + "",
                    StudyBuildConfig.STUDY_AGENT_CODE + "",
                    "",
                    UniqueIdProvider.getCachedInstance().getUniqueId() + "",
            };

            // Slot 6 is left empty in the array and filled here: debug or beta builds get
            // @Azeroth, others @Kalimdor. IS_BETA is true here, so the tag is @Azeroth.
            if (StudyBuildConfig.DEBUG || StudyBuildConfig.IS_BETA) {
                //测试版或debug版
                args[6] = "@Azeroth";
            } else {
                //正式版
                args[6] = "@Kalimdor";
            }

            String agent = String.format(agentFormat, args);
            agent = escapeUnicode(agent);
            // The suffix starts with a space, which separates it from the system agent.
            NetworkUtils2.userAgent = System.getProperty("http.agent") + agent;
            WebClient.userAgentSuffix = agent;
        } catch (Exception e) {
            e.printStackTrace();
            NetworkUtils2.userAgent = System.getProperty("http.agent");
        }
    }

    /**
     * One MailLoginCallback instance is the callback for the mail account helper and the activity
     * launcher and the source for the recipient cache, so all three share its state.
     */
    private void registerListeners() {
        MailLoginCallback callback = new MailLoginCallback();
        EmailAccountHelper.getInstance().setCallback(callback);
        RecipientCache.getInstance().setSource(callback);
        ActivityLauncher.getInstance().setCallback(callback);
    }

    /**
     * Universal Image Loader must be initialised once before its getInstance users display images;
     * this uses its default configuration.
     */
    private void initComponents() {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
                com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));
    }


    /**
     * Each call starts a new thread running UserDataRefreshTask with this application and the
     * application context of the given context.
     */
    private void startBackgroundThread(Context app) {
        Context context = app.getApplicationContext();
        Thread thread = new Thread(new UserDataRefreshTask(this, context));
        thread.start();
    }

    /**
     * Static entry point that starts the refresh thread on the given application instance.
     */
    public static void initBackground(AppApplication app, Context context) {
        app.startBackgroundThread(context);
    }

    /**
     * Each call starts a new thread running AppDataClearTask with this application and the given
     * one.
     */
    private void startHandlerThread(Application application) {
        Thread thread = new Thread(new AppDataClearTask(this, application));
        thread.start();
    }

    /**
     * Static entry point that starts the data-clear thread on the given application instance.
     */
    public static void delegateInitThread(AppApplication appApplication, Application application) {
        appApplication.startHandlerThread(application);
    }

    /**
     * initUserAgent must run first because the builder reads NetworkUtils2.userAgent. Requests get
     * the locale from NetworkEnv, extra headers from HeaderProvider and cookies kept by
     * PersistentCookieJar.
     */
    private void initHttpClient() {
        initUserAgent();

        NetworkConfig config = new NetworkConfig.Builder()
                .setDebug(true)
                .setUserAgent(NetworkUtils2.userAgent)
                .setLanguage(NetworkEnv.getLocale())
                .setHeaders(new HeaderProvider(this))
                .setCookieJar(new PersistentCookieJar())
                .build();

        NetworkEnv.init(this, config);
    }


    private void initComponentR() {

        LibraryInit.init(this);
    }

    /**
     * Gives NoteManager a NoteCallbackImpl as its callback.
     */
    private void registerSyncHandler() {
        NoteManager.getInstance().setCallback(new NoteCallbackImpl());
    }

    /**
     * Gives the JsCallback singleton a JsCallbackImpl as its handler.
     */
    private void registerJsCallback() {
        JsCallback.getInstance().setHandler(new JsCallbackImpl());
    }

    /**
     * Gives ReserveCallbackManager a WebAppOpener as its callback.
     */
    private void registerCacheHandler() {
        ReserveCallbackManager.getInstance().setCallback(new WebAppOpener());
    }

    /**
     * Registers SyncCallbackImpl with the CommandRegistry created for the application context.
     */
    private void initPushService() {
        CommandRegistry.getInstance(getApplicationContext()).register(new SyncCallbackImpl());
    }

    /**
     * Initialises the reader with a listener, then passes it the user agent and a cookie store.
     * DEVELOP is on for debug or beta builds, so it is true here.
     */
    public void initReader() {
        CReader.get().init(new ReaderInitListener(this));
        CReader.get().initHTTP(NetworkUtils2.userAgent, new CookieStoreImpl());
        CReader.DEVELOP = StudyBuildConfig.DEBUG || StudyBuildConfig.IS_BETA;
    }

    /**
     * MultiDex.install runs right after super.attachBaseContext and before onCreate, so classes in
     * secondary dex files can load during startup; the instrumentation calls bracket both.
     */
    @Override
    public void attachBaseContext(Context base) {
        NBSAppInstrumentation.attachBaseContextBeginIns(base);

        super.attachBaseContext(base);
        MultiDex.install(this);

        NBSAppInstrumentation.attachBaseContextEndIns();
    }

    /**
     * Returns the one VideoProxy held by the application and builds it on the first call. The
     * context is used only to reach the application object, which must be an AppApplication or the
     * cast throws.
     */
    public static VideoProxy getVideoProxy(Context context) {
        VideoProxy proxy = ((AppApplication) context.getApplicationContext()).videoProxy;
        if (proxy == null) {
            proxy = ((AppApplication) context.getApplicationContext()).createVideoProxy();
            ((AppApplication) context.getApplicationContext()).videoProxy = proxy;
        }
        return proxy;
    }

    /**
     * The cache size limit is Integer.MAX_VALUE and the directory is homeDir/videoCache.
     */
    private VideoProxy createVideoProxy() {
        return new VideoProxy.Builder(AppApplication.this)
                .setMaxCacheSize(Integer.MAX_VALUE)
                .setCacheDirectory(new File(AppPaths.homeDir.getAbsolutePath() + "/videoCache"))
                .build();
    }

    /**
     * Runs the parent hook first, reports the app start to CommonUtils2, then executes
     * IconCacheCleanTask with no arguments.
     */
    @Override
    public void onAppInit() {
        super.onAppInit();
        CommonUtils2.onAppStart(getApplicationContext());

        IconCacheCleanTask task = new IconCacheCleanTask();
        task.execute(new Void[0]);

    }

    private String escapeUnicode(String input) {
        StringBuffer unicodes = new StringBuffer();
        int ch;
        int n = input.length();

        for (int i = 0; i < n; i++) {
            ch = input.charAt(i);
            if (ch > 31 && ch < 127) {
                unicodes.append((char) ch);
            } else {
                unicodes.append(String.format("\\u%04x", ch));
            }
        }

        return unicodes.toString();
    }

    /**
     * A stored time above zero and not later than now counts as already recorded, and then only a
     * missing version is filled in: the two listed package names get 3.2.2 and any other gets the
     * installed versionName. Otherwise, for example when the stored value is 0 or lies ahead of
     * the clock, both the time and the version are reset to now and the installed version.
     */
    public synchronized void recordFirstLaunch() {
        long time = System.currentTimeMillis();
        long firstLaunchTime = PreferenceStore.getLong(this, "first_launch_time");
        if (firstLaunchTime > 0 && firstLaunchTime <= time) {
            String firstLaunchVersion = PreferenceStore.getString(this, "first_launch_version", null);
            if (StringUtils3.isEmpty(firstLaunchVersion)) {
                try {
                    String packageName = getPackageName();
                    firstLaunchVersion = "com.elnoren.mobile".equals(packageName) || "com.elnoren.mobileinhouse".equals(packageName) ? "3.2.2" : getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    PreferenceStore.put(this, "first_launch_version", firstLaunchVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // 第一次启动
            PreferenceStore.put(this, "first_launch_time", time);
            String currentVersion = null;
            try {
                currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                PreferenceStore.put(this, "first_launch_version", currentVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the service for each class name in serviceClassNames; a name whose class cannot be
     * loaded is printed and skipped, and the remaining services are still stopped.
     */
    public void stopAllServices() {
        for (String serviceClassName : serviceClassNames) {
            try {
                stopService(new Intent(this, Class.forName(serviceClassName)));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

}
