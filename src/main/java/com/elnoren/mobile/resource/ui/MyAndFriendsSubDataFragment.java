/*
 * Runs a list page that shows the user's folder entries, followed by one of three paged feeds
 * picked by tabIndex: recommended resources (0), friends' shared items (1) or talent users (any
 * other value). Each feed is fetched through a LoaderManager loader keyed by a LOADER_* id. The
 * loader callbacks append results into lists that the one MyAndFriendsAdapter holds by reference,
 * then set the list footer to offer more, show loading or report no more data. Recommended and
 * talent pages are requested in a shuffled order drawn from page pools, and the first request
 * picks a random page. Folder reloads go through requestResourceRefresh, which a broadcast,
 * resource-manager changes and edits all reach, and the refreshing flag drops requests made while
 * one is pending. Many actions pass through AccountManager.runWhenLoggedIn and are carried out by
 * separate listener classes, which reach this page's state through the static accessors at the
 * end.
 */
package com.elnoren.mobile.resource.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.analytics.page.AnalyticsHelper;
import app.common.image.loader.ImageSize;
import ui.popup.GsonHelper;
import app.common.util.CommonUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.common.util.ImageLoader;
import app.common.util.AtParser;
import app.account.LoginEvents;
import app.main.base.BaseFragment;
import app.search.BaseFragment2;
import app.common.dialog.CustomDialog;
import app.config.AppPaths;
import app.api.urls.ApiUrls;
import app.main.module.contact.ui.UserInfoLauncher;
import app.downloadcenter.adapter.manager.DownloadManager2;
import app.attachment.media.MediaHelper;
import app.attachment.media.FileDownloader;
import app.chat.forward.ForwardHelper;
import bookmark.ui.ContainerTargetFragment;
import parcel.ScrollToTopEvent;
import action.PersonCenterFragment;
import app.clearcache.ui.PopupMenuHelper;
import app.group.util.ImageUrlUtils;
import app.main.module.record.store.TimeRecorder;
import app.resource.ui.AddSubjectDialogLauncher;
import app.resource.ui.FolderHelper;
import app.resource.ui.FolderShareManager;
import app.resource.ui.FolderCache;
import app.resource.ui.NameValueSyncTask;
import app.resource.ui.ResourceCache;
import app.resource.ui.ResourceCollector;
import app.resource.ui.ResourceManager2;
import app.resource.ui.ResourceParser;
import app.resource.ui.ResourceUtils2;
import app.resource.ui.ResultAsyncTask;
import app.resource.cache.db.ResourceDatabase;
import app.main.module.resource.helper.ResourceHelper;
import app.market.AppMarketFragment;
import app.resource.folder.AccountOperator;
import app.resource.folder.MyAndFriendsRefreshListener;
import app.resource.folder.CloudFileLauncher;
import app.main.module.resource.ui.CommonUseClickListener;
import app.resource.folder.StartContainerOperation;
import app.main.module.resource.ui.ContinueScanListener;
import app.resource.folder.CreateFolderOperation;
import app.resource.folder.DeleteConfirmListener;
import app.main.module.resource.ui.DeleteFolderCancelListener;
import app.resource.folder.ConfirmClickListener;
import app.resource.folder.DeleteResourceConfirmListener;
import app.main.module.resource.ui.DownloadCenterClickListener;
import app.main.module.resource.ui.DownloadCenterLoginCallback;
import app.resource.folder.FolderMoveCallback2;
import app.main.module.resource.ui.GotoBookshelfListener;
import app.resource.folder.MyAndFriendsAdapter;
import app.resource.folder.MyAndFriendsCountListener;
import app.resource.folder.MyAndFriendsItemLongClickListener;
import app.resource.folder.MyAndFriendsLoadCallback;
import app.resource.folder.MyAndFriendsRefreshCallback;
import app.resource.folder.MyAndFriendsRefreshListener2;
import app.resource.folder.MyAndFriendsScrollListener;
import app.resource.folder.MyAndFriendsSubDataListener;
import app.resource.folder.MyFriendsSubDataListener;
import app.main.module.resource.ui.MyCourseClickListener;
import app.main.module.resource.ui.MyCourseLoginCallback;
import app.resource.folder.StartPbContainerOperation;
import app.main.module.resource.ui.NoteLoginCallback;
import app.resource.folder.MyFriendsResourceListener;
import app.resource.folder.MyAndFriendsSubTaskListener;
import app.resource.folder.ResourceDownloadOperation;
import app.resource.folder.ResourceSaveTask;
import app.resource.folder.RetryUploadListener;
import app.main.module.resource.ui.ScanAddLoginCallback;
import app.resource.folder.ScrollToTopRunnable;
import app.resource.folder.SearchEditorListener;
import app.resource.folder.SearchOperation;
import app.resource.folder.ShelfTabFragment;
import app.resource.folder.ShowKeyboardTask;
import app.resource.folder.FolderEditOperation;
import app.resource.folder.SubDataActions;
import app.resource.folder.OperationCallbackAdapter;
import app.resource.folder.ProfileShareCallback;
import app.resource.folder.SubDataUpdateListener;
import app.resource.folder.MyAndFriendsPageListener;
import app.resource.folder.SubjectLauncher;
import app.resource.folder.SubscribeCheckTask;
import app.resource.folder.SubDataFragmentTapListener;
import app.resource.folder.SubscriptCallback;
import app.resource.folder.FileUploadCallback;
import app.resource.folder.MyAndFriendsClickListener;
import app.resource.folder.OpenSystemAppOperation;
import app.main.module.resource.ui.TalentLoginCallback;
import app.resource.folder.SubscribeCallback;
import app.main.module.web.ui.WebViewerFlags;
import app.scan.listeners.ScanLauncher;

import com.elnoren.bookshelf.BookShelf;
import com.elnoren.document.Book;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.library.log.CLog;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.attention.model.SharedData;
import com.elnoren.mobile.attention.model.SharedDataList;
import com.elnoren.mobile.common.LabelHeader;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.AddGroupByQRCodeActivity;
import com.elnoren.mobile.group.ui.ContainerFragmentActivity;
import com.elnoren.mobile.login.ui.InvitationCodeActivity;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.RecommendResource;
import com.elnoren.mobile.resource.RecommendSubscripData;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.SubscribePublicCnt;
import com.elnoren.mobile.resource.TalentData;
import com.elnoren.mobile.resource.TalentDataList;
import com.elnoren.mobile.resource.flower.StatisUserDataView;
import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.mobile.scan.CaptureISBNLoading;
import com.elnoren.mobile.search.widget.SearchBar;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.scan.ScanOptions;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.bookstore.ui.OpdsBookDetailActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.to.TData;
import com.fanzhou.widget.CircleImageView;
import com.fanzhou.widget.ListFooter;
import com.fanzhou.widget.SwipeListView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click listener for its own buttons and headers, item-click listener for the list,
 * ResourceManager2 change listener, footer load-more listener, and completion listener for every
 * DataLoader it creates; the last role lets onCompleteInBackground turn raw loader text into
 * parsed results.
 */
@NBSInstrumented
public class MyAndFriendsSubDataFragment extends BaseFragment
        implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        ResourceManager2.ChangeListener,
        ListFooter.OnLoadMoreListener,
        DataLoader.OnCompleteListener {

    /**
     * Format string for the related-content page opened by openWebCommon: the first %s takes the
     * resource id, after a prefix is cut for one category, and the second takes the category id.
     */
    public static final String RELATIVE_URL_FORMAT = "http://market.example/circlemarket/relative?resourceId=%s&cataid=%s";

    public static final String FOLDER_ID_EXTRA = "folderId";

    /**
     * Request code for a resource detail page; onActivityResult reads a "resource" parcelable from
     * the returned "data" bundle.
     */
    public static final int REQUEST_RESOURCE_DETAIL = 65520;

    public static final int TAB_FIRST = 1;

    public static final int TAB_SECOND = 2;

    /**
     * Loader ids must stay distinct, because each load destroys and re-creates its loader by id
     * and ResultLoaderCallback picks its handler by id; this one serves the friends' shared list.
     */
    public static final int LOADER_SHARED_ID = 1;
    /**
     * Loader id for the talent user list, loaded by loadTalentList and handled by
     * TalentLoaderCallback.
     */
    public static final int LOADER_TALENT_ID = 4;
    public static final int REQUEST_SUB_DETAIL = 65440;
    public static final int REQUEST_SUB_LIST = 61409;
    /**
     * Loader id whose raw result onCompleteInBackground hands to the common status parser.
     */
    public static final int LOADER_STATUS_ID = 61410;
    /**
     * Loader id for the subscription counts of one batch of talent users, requested by
     * loadTalentSubCount.
     */
    public static final int LOADER_TALENT_SUB_ID = 61411;
    /**
     * Request code for SystemAppEditActivity; on RESULT_OK the edited resource is saved on a
     * background thread and the folder list is reloaded.
     */
    public static final int REQUEST_EDIT_RESOURCE = 61412;
    /**
     * Loader id for the recommended resource pages, parsed by parseRecommendChannels and handled
     * by handleResourcePage.
     */
    public static final int LOADER_RESOURCE_ID = 3846;
    /**
     * Loader id for recommended subscription data; its loader is the only one created with a
     * multipart entity.
     */
    public static final int LOADER_RECOMMEND_ID = 3847;
    /**
     * Items per request. It also turns totals into page counts by ceiling division (45 items give
     * 3 pages) and the shared-list size into the next page number.
     */
    public static final int PAGE_SIZE = 20;
    public static final String FRAGMENT_CLASS_NAME = "com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment";
    /**
     * Unzipped subscription packages live in SUBSCRIPT_DIR/<key>, and their downloaded zips in
     * SUBSCRIPT_TEMP_DIR/<key>.zip; openLocalSubscript builds the same paths by hand, so the two
     * must stay in step.
     */
    public static final String SUBSCRIPT_DIR = AppPaths.ROOT_DIR + File.separator + "subscript" + File.separator;
    public static final String SUBSCRIPT_TEMP_DIR = AppPaths.ROOT_DIR + File.separator + "subscript" + File.separator + "temp" + File.separator;

    public TextView titleText;
    public View waitView;
    public Button myButton;
    public Button scanButton;
    public SearchBar searchBar;
    /**
     * Set in onResume; onVisible sends the folder refresh check only once this is true.
     */
    public boolean resumed;
    public List<Resource> displayedResources;  // 界面显示的文件夹列表
    /**
     * The entry a row action works on. onMove sets it before the move dialog or edit page opens,
     * and request 1 in onActivityResult moves it into the chosen folder.
     */
    public Resource currentResource;
    /**
     * Total the server reports for the friends' shared list; comparing it with sharedList.size()
     * decides whether the footer offers another page.
     */
    public int totalSharedCount;
    /**
     * Placeholder entry with cataid "CATA_TAG", made lazily by ensureCataTagResource;
     * isFolderEmpty treats a folder list holding only this entry as empty.
     */
    public Resource cataTagResource;
    public ImageView toTopView;
    public View manualInputView;
    public EditText isbnInput;
    public ArrayList<Group> groups;
    public Button isbnCancelButton;
    public Button isbnSearchButton;
    /**
     * A shared item kept while the login page runs, so request 992 can open it once the user is
     * logged in.
     */
    public SharedData pendingSharedData;
    public Animation fadeInAnimation;
    public View bottomView;
    public Animation fadeOutAnimation;
    public Group currentGroup;
    /**
     * Registered in onCreateView and unregistered in onDestroyView, while systemAppReceiver stays
     * registered until onDestroy.
     */
    public RefreshFolderReceiver refreshReceiver;
    public SystemAppEditReceiver systemAppReceiver;
    public RelativeLayout avatarLayout;
    public CircleImageView avatarView;
    public StatisUserDataView flowerView;
    public Button backButton;
    public int screenHeight;
    public UserFlowerData flowerData;
    /**
     * Avatar width and height read from integer resources in onAttach.
     */
    public ImageSize imageSizeSpec;
    public ResourceHelper resourceHelper;
    /** The container page this page sits in, which shows the pages it opens; null when it stands alone. */
    public BaseFragment2 fragmentHost;
    /** Set while a subscription package downloads. */
    public boolean pending;
    /** Set once the resource tree was fetched after the folders loaded; cleared when the account changes. */
    public boolean loading;
    /**
     * FolderCache singleton; syncListener is added to it in onAttach and removed in onDestroy.
     */
    public FolderCache syncManager;
    public FolderShareManager subscriptionHelper;
    /**
     * Set and read only through the static accessors below.
     */
    public int talentSubCount;
    public ListFooter listFooter;
    /**
     * Page count reported with the last talent page; loadTalentList wraps talentPage back to 1
     * past it, and shuffleTalentIds fills the pool with 1..count.
     */
    public int talentPageCount;
    /**
     * Derived in handleResourcePage from the total item count by ceiling division over PAGE_SIZE.
     */
    public int resourcePageCount;
    public Button noteButton;
    /**
     * The course, cloud and system-app headers are hidden in initViews when no account is logged
     * in.
     */
    public LabelHeader courseHeader;
    public HeaderCommonUse commonUseHeader;
    public LabelHeader cloudHeader;
    public LabelHeader systemAppHeader;
    public Activity activity;
    public SwipeListView listView;
    public boolean toTopVisible;
    /**
     * Built over the fragment's own list objects, so changing a list and calling
     * notifyDataSetChanged updates the rows; swapping in a new list object after construction
     * would leave the adapter showing the old one.
     */
    public MyAndFriendsAdapter adapter;
    /**
     * Set by requestResourceRefresh and cleared only through setRefreshingFlag; while it is set,
     * further refresh requests are dropped.
     */
    public boolean refreshing;
    public Handler handler = new Handler();
    /**
     * FolderHelper that receives the container page in initListViews.
     */
    public FolderHelper sharedDataHolder = new FolderHelper();
    /**
     * Folder time last seen from TimeRecorder; sendRefreshFolderBroadcast compares it with the
     * stored time to decide whether folders changed.
     */
    public long lastFolderTime = 0L;
    /**
     * Folder entries shown right after the list headers; onItemClick subtracts their count to
     * index into the shared or talent lists that follow.
     */
    public List<Resource> resourceEntries = new ArrayList<>();
    // 未读分享的数量最多显示的条数
    public int maxItems = 5;
    public List<SharedData> sharedList = new ArrayList<>();  // 当前文件夹的学友收藏
    /**
     * Set whenever a row below the headers is clicked.
     */
    public boolean selecting = false;
    public boolean dataChanged = false;
    /**
     * Selects the feed: 0 recommended resources, 1 friends' shared items, and any other value
     * talent users, as the else branches in the load and footer code show.
     */
    public int tabIndex = 0;
    public List<TalentData> talentList = new ArrayList<>();
    /**
     * 1-based talent page. On the first load it is replaced by a random page from 1 to 9.
     */
    public int talentPage = 1;
    /**
     * 1-based recommended-resource page, chosen the same way as talentPage.
     */
    public int resourceRequestPage = 1;
    /**
     * Shuffled talent page numbers not yet loaded; each loaded page is removed, and a load-more
     * request takes the head. An empty pool with items shown means no more pages.
     */
    public List<Integer> talentIdPool = new ArrayList<>();
    /**
     * Shuffled recommended page numbers not yet loaded, kept the same way as talentIdPool.
     */
    public List<Integer> resourceIdPool = new ArrayList<>();
    /**
     * True during a footer load-more and false on refresh or when the page becomes visible; while
     * true, the page requested is taken from the head of the shuffled pool.
     */
    public boolean loadingMore = false;
    public List<Resource> resourceList = new ArrayList<>();
    public List<RecommendResource> recommendList = new ArrayList<>();
    /**
     * Filled by handleSharedResult while tab 0 is shown; ListDataCallback searches it by course
     * id.
     */
    public List<RecommendSubscripData> recommendSubscriptions = new ArrayList<>();
    /**
     * Added to ResourceCache in onAttach and removed in onDestroy.
     */
    public ResourceCache.StateListener subscriptionListener = new MyFriendsSubDataListener(this);
    /**
     * Passed to ResourceCache.createFolder on every folder reload.
     */
    public ResourceCache.CreateFolderCallback subscriptionDataListener = new MyAndFriendsLoadCallback(this);
    public FolderCache.UpdateListener syncListener = new SubDataUpdateListener(this);
    /**
     * One plus the number of talent pages loaded so far; while it is at most 1, the next request
     * uses a random page and the pool is reshuffled when the page arrives.
     */
    public int talentLoadCount = 1;
    /**
     * Gives the number of resources in a folder by folder id; used by the adapter and by
     * confirmDeleteFolder.
     */
    public MyAndFriendsAdapter.MyAndFriendsCountProvider folderCounter = new MyAndFriendsCountListener(this);
    /**
     * Added to AccountManager in onCreateView and removed in onDestroyView.
     */
    public LoginEvents accountListener = new MyAndFriendsRefreshCallback(this);
    /**
     * Written only through the setResourcePage accessor.
     */
    public int resourceLoadCount = 1;
    public int resourceSubCount = 0;
    public int resourceOffset = 0;
    /**
     * Counterpart of talentLoadCount for recommended pages: 1 before the first page arrives, then
     * incremented per page.
     */
    public int resourceRequestCount = 1;
    public HeaderSubscripItemView.OnItemClickListener subscripItemListener = new SubscriptCallback(this);

    /**
     * Attaches an empty argument bundle, so code reading getArguments later gets a bundle instead
     * of null.
     */
    public static MyAndFriendsSubDataFragment newInstance() {
        MyAndFriendsSubDataFragment fragment = new MyAndFriendsSubDataFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Broadcasts a folder refresh only when the stored folder time differs from the last one seen
     * or no real folder entry is held, then records the new time, so repeated calls without change
     * send nothing. RefreshFolderReceiver turns the broadcast into requestResourceRefresh.
     */
    private void sendRefreshFolderBroadcast() {
        // getActivity is used below to send the broadcast, so a gone activity ends the call early.
        if (ImageLoader.isActivityGone(getActivity())) {
            return;
        }
        long lastTime = TimeRecorder.getLastFolderTime(activity);
        if (lastTime != lastFolderTime || isFolderEmpty()) {
            Intent intent = new Intent("action_broadcast_resource_refresh_folder");
            getActivity().sendBroadcast(intent);
            lastFolderTime = lastTime;
        }
    }

    /**
     * Opening the course list is handed to AccountManager.runWhenLoggedIn with a
     * MyCourseLoginCallback; the other checkLoginFor methods below follow the same pattern with
     * their own callback class.
     */
    private void checkLoginForMyCourse() {
        AccountManager.getInstance().runWhenLoggedIn(this, new MyCourseLoginCallback(this));
    }

    /**
     * 点击使用帮助
     */
    private void openHomeActivity() {
        // CLEAR_TOP brings an existing instance of the home activity forward and finishes the
        // activities stacked above it.
        Intent intent = new Intent(AppPaths.HOME_ACTION);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void openSearchPage() {
        AccountManager.getInstance().runWhenLoggedIn(this, new SearchOperation(this));
    }

    /**
     * 进入个人信息页。
     */
    private void showAddMenu() {
        openFragment(new PersonCenterFragment());
    }

    private void checkLoginForDownloadCenter() {
        AccountManager.getInstance().runWhenLoggedIn(this, new DownloadCenterLoginCallback(this));
    }

    /**
     * Creates the placeholder only once; it needs the attached activity for its label and must
     * exist before isFolderEmpty compares against it.
     */
    private void ensureCataTagResource() {
        if (cataTagResource == null) {
            cataTagResource = new Resource();
            cataTagResource.setCataid("CATA_TAG");
            cataTagResource.setCataName(activity.getString(R.string.bookCollections_recommend_resource));
        }
    }

    /**
     * Must run after initViews, since it uses titleText and listView.
     */
    private void initListViews() {
        setTitleText();
        displayedResources = new ArrayList<>();
        groups = new ArrayList<>();
        // talentList is replaced before the adapter is built so the adapter and this page hold the
        // same list object.
        talentList = new ArrayList<>();
        adapter = new MyAndFriendsAdapter(activity, resourceEntries, sharedList, talentList, recommendList);
        // Row actions such as delete, move, rename and pin go to ConfirmDeleteCallback; the other
        // setters attach the recommendation lookup, share, count, item-update and paging helpers.
        adapter.setFolderActionListener(new ConfirmDeleteCallback());
        adapter.setRecommendCallback(new ListDataCallback());
        adapter.setProfileShareListener(new ProfileShareCallback(this));
        adapter.setCountProvider(folderCounter);
        adapter.setItemUpdateCallback(new OperationCallbackAdapter(this));
        adapter.setPageListener(new MyAndFriendsPageListener(this));
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new MyAndFriendsScrollListener(this));
        sharedDataHolder.setFragmentHost(fragmentHost);
    }

    /**
     * Example: an empty list or one holding just the placeholder gives true; the placeholder plus
     * one folder gives false.
     */
    private boolean isFolderEmpty() {
        return resourceEntries.isEmpty()
                || resourceEntries.size() == 1 && resourceEntries.contains(cataTagResource);
    }

    /**
     * Asks ResourceCache to fetch the resource tree for the current activity.
     */
    private void stopDataService() {
        ResourceCache.getInstance().fetchResourceTree(getActivity());
    }

    /**
     * Refreshes are serialized: the flag is set here and cleared through setRefreshingFlag, so a
     * second call before that is ignored. A parent folder id of -1 is passed with the load
     * callback.
     */
    private void requestResourceRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        ResourceCache.getInstance().createFolder(getActivity(), -1L, subscriptionDataListener);
    }

    /**
     * Acts only when the last row, the footer, is visible. Tab 0 and the talent tab show "no more
     * data" once their page pool is empty and items are shown, and otherwise show loading. Tab 1
     * disables the footer when nothing is held and the total is 0, and shows loading while fewer
     * items than the total are held (20 of 45, say).
     */
    private void updateFooterState() {
        if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
            int tab = this.tabIndex;
            if (tab == 0) {
                if (resourceIdPool.size() <= 0 && !recommendList.isEmpty()) {
                    listFooter.showNoMoreData();
                } else {
                    listFooter.setLoadEnable(true);
                    listFooter.showLoading();
                }
            } else if (tab == 1) {
                if (sharedList.isEmpty() && totalSharedCount == 0) {
                    listFooter.setLoadEnable(false);
                } else if (sharedList.size() < totalSharedCount || sharedList.isEmpty()) {
                    listFooter.setLoadEnable(true);
                    listFooter.showLoading();
                }
            } else if (talentIdPool.size() <= 0 && !talentList.isEmpty()) {
                listFooter.showNoMoreData();
            } else {
                listFooter.setLoadEnable(true);
                listFooter.showLoading();
            }
        }
    }

    /**
     * ContainerFragmentActivity is told which fragment to host through its "class" extra.
     */
    private void openGroupContainer() {
        Intent intent = new Intent(getActivity(), ContainerFragmentActivity.class);
        intent.putExtra("class", ContainerTargetFragment.class.getName());
        activity.startActivity(intent);
    }

    private void checkLoginForCloudDrive() {
        AccountManager.getInstance().runWhenLoggedIn(this, new CloudFileLauncher(this));
    }

    private void checkLoginForSystemApp() {
        AccountManager.getInstance().runWhenLoggedIn(this, new OpenSystemAppOperation(this));
    }

    /**
     * java.util.Timer runs ShowKeyboardTask on its own background thread after 300 ms, not on the
     * UI thread.
     */
    private void scheduleDelayedScan() {
        new Timer().schedule(new ShowKeyboardTask(this), 300L);
    }

    private void checkLoginForScanAdd() {
        AccountManager.getInstance().runWhenLoggedIn(this, new ScanAddLoginCallback(this));
    }

    private void openBookshelf() {
        BookShelf.launch(activity);
    }

    private void checkLoginForCreateFolder() {
        AccountManager.getInstance().runWhenLoggedIn(this, new CreateFolderOperation(this));
    }

    /**
     * The page URL is built from a fixed label and the logged-in account's fid, and is opened with
     * the client toolbar on.
     */
    private void openTopicMarket() {
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(1);
        params.setTitle(getString(R.string.subscrip_res_center));
        params.setUrl(ApiUrls.circleMarketUrl("\u4e13\u9898\u5e02\u573a", AccountManager.getInstance().getAccount().getFid()));
        params.setShowCloseBtnOnForwardPage(0);
        intent.putExtra("webViewerParams", params);
        activity.startActivity(intent);
    }

    /**
     * Nothing happens when the page stands alone, because the market page is shown through the
     * container page.
     */
    private void openAppMarket() {
        if (fragmentHost != null) {
            AppMarketFragment fragment = AppMarketFragment.newInstance(ApiUrls.recMarketsUrl(activity, 0L),
                    activity.getResources().getString(R.string.app_market_title));
            fragmentHost.showFragment(fragment);
        }
    }

    /**
     * Listens for the refresh-folder action that sendRefreshFolderBroadcast and
     * broadcastResourceRefresh send.
     */
    private void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_broadcast_resource_refresh_folder");
        refreshReceiver = new RefreshFolderReceiver();
        activity.registerReceiver(refreshReceiver, filter);
    }

    /**
     * The action string equals the edit activity's class name; SystemAppEditReceiver checks it
     * again before reloading.
     */
    private void registerSystemAppReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.elnoren.mobile.resource.ui.SystemAppEditActivity");
        systemAppReceiver = new SystemAppEditReceiver();
        activity.registerReceiver(systemAppReceiver, filter);
    }

    /**
     * 在手动输入ISBN的界面下，点击“搜索”按钮的执行逻辑
     */
    private void searchIsbn() {
        // An empty entry shows a toast and leaves the panel open; otherwise the panel and keyboard
        // are hidden before the ISBN goes to the loading page.
        String isbn = isbnInput.getText().toString();
        if (StringUtils3.isEmpty(isbn)) {
            ToastUtils2.showShort(activity, R.string.scan_please_input_isbn);
            return;
        }
        toggleSearchBar(false);
        Intent intent = new Intent(activity, CaptureISBNLoading.class);
        intent.putExtra("CaptureIsbn", isbn);
        startActivity(intent);
    }

    /**
     * The cancel button leads to the bookshelf and the OK button continues scanning.
     */
    private void showAlreadyAddedDialog() {
        new CustomDialog(getActivity()).setMessageRes(R.string.already_add_to_bookshelf)
                .setCancelButtonRes(R.string.goto_bookshelf, new GotoBookshelfListener(this))
                .setOkButtonRes(R.string.continue_to_scan, new ContinueScanListener(this)).show();
    }

    private void checkLoginForTalent() {
        AccountManager.getInstance().runWhenLoggedIn(this, new TalentLoginCallback(this));
    }

    private void openMyResources() {
        AccountManager.getInstance().runWhenLoggedIn(this, new StartPbContainerOperation(this));
    }

    private void checkLoginForNote() {
        AccountManager.getInstance().runWhenLoggedIn(this, new NoteLoginCallback(this));
    }

    private void checkLoginForCommonUse() {
        AccountManager.getInstance().runWhenLoggedIn(this, new StartContainerOperation(this));
    }

    /**
     * Already at the top does nothing. Otherwise, when rows past index 10 are visible, the list
     * first jumps to row 10, then ScrollToTopRunnable runs 20 ms later; for example, with rows 35
     * to 42 on screen it jumps to 10 first.
     */
    private void scrollToTopOrReset() {
        int firstVisibleItem = listView.getFirstVisiblePosition();
        int lastVisibleItem = listView.getLastVisiblePosition();
        if (firstVisibleItem == 0) {
            return;
        }
        if (lastVisibleItem > 10) {
            listView.setSelection(10);
        }
        listView.postDelayed(new ScrollToTopRunnable(this), 20L);
    }

    private void openInvitationCode() {
        Intent intent = new Intent(getActivity(), InvitationCodeActivity.class);
        intent.putExtra("fromWhere", "home_update");
        // Started from the host activity with request code 889, so the result goes to the
        // activity's onActivityResult rather than straight to this fragment.
        getActivity().startActivityForResult(intent, 889);
    }

    /**
     * On tab 0 the recommended feed is reloaded as a refresh, with loadingMore cleared so the page
     * is not taken from the pool; after the first resume it also checks whether folders need
     * reloading.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        if (tabIndex == 0) {
            loadingMore = false;
            checkAccountLoadResourcesPage(true);
        }
        if (resumed) {
            sendRefreshFolderBroadcast();
        }
    }

    /**
     * A logged-out account or a blank avatar URL shows the default head image.
     */
    public void refreshUserAvatar() {
        if (AccountManager.getInstance().isLoggedOut()) {  // 尚未登录
            avatarView.setImageResource(R.drawable.icon_user_head_portrait);
            return;
        }
        String avatarUrl = AccountManager.getInstance().getAccount().getPic();
        if (avatarUrl != null && !avatarUrl.trim().equals("")) {
            // Other avatar URLs get the size as query parameters, e.g. "?w=256&h=256".
            String url = avatarUrl.contains("photo.example") ? ImageUrlUtils.getLargePhotoUrl(activity, avatarUrl) : avatarUrl + (avatarUrl.contains("?") ? "&" : "?") + "w=256&h=256";
            ImageLoader.loadImage(activity, url, avatarView, R.drawable.icon_user_head_portrait);
        } else {
            avatarView.setImageResource(R.drawable.icon_user_head_portrait);
        }
    }

    public void setTitleText() {
        titleText.setText(R.string.maintab_maetag);
    }

    /**
     * Called by ResourceManager2; isAdded guards it, since the reload uses getActivity, which is
     * null when detached.
     */
    @Override
    public void onChanged() {
        if (isAdded()) {
            requestResourceRefresh();
        }
    }

    /**
     * An ISBN carried by the intent that launched the activity is handled as soon as the activity
     * exists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleCaptureIntent(getActivity().getIntent());
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Routes results by request code: 991 scanner, 992 login for a pending shared item, 887
     * invitation code, 1 folder picker for a move, and the detail and edit codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Scanner result: the code is handled first, and when the user asked for manual input, the
        // ISBN panel opens empty and focused with the keyboard shown.
        if (requestCode == 991 && intent != null) {
            boolean inputIsbn = intent.getBooleanExtra("inputIsbn", false);
            handleCaptureIntent(intent);
            if (inputIsbn) {
                toggleSearchBar(true);
                isbnInput.setText("");
                isbnInput.requestFocus();
                scheduleDelayedScan();
                CommonUtils2.showKeyboard(activity);
            }
        } else if (requestCode == 992) {
            if (resultCode == Activity.RESULT_OK) {
                SharedData sharedData = pendingSharedData;
                if (sharedData != null) {
                    openSharedData(sharedData);
                }
            }
        } else if (requestCode != 993 || resultCode != 1) {
            if (requestCode == 887 && resultCode == Activity.RESULT_OK) {
                openInvitationCode();
            } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                listView.closeOpenedItems();
                if (intent != null) {
                    FolderInfo folderInfo = (FolderInfo) intent.getParcelableExtra("folder");
                    if (folderInfo != null) {
                        long cfid = folderInfo.getCfid();
                        if (cfid != -1L) {
                            Resource resource = currentResource;
                            if (resource != null) {
                                if (resourceEntries.contains(resource)) {
                                    resourceEntries.remove(currentResource);
                                }
                                currentResource.setCfid(cfid);
                                currentResource.setOrder(ResourceDatabase.getInstance(activity).getNextOrder());
                                ResourceDatabase.getInstance(activity).saveResource(currentResource);
                                folderInfo.setSubsCount(folderInfo.getSubsCount() + 1);
                                ResourceDatabase.getInstance(activity).updateResource(ResourceUtils2.toResource(folderInfo));
                                ResultAsyncTask task = new ResultAsyncTask();
                                task.setIgnoreCache(true);
                                task.start(new String[]{ApiUrls.moveFolderUrl(activity, cfid, currentResource.getKey(), currentResource.getCataid())});
                            }
                        }
                    }
                }
            } else if (requestCode == REQUEST_RESOURCE_DETAIL && resultCode == Activity.RESULT_OK && intent != null) {
                Bundle data = intent.getBundleExtra("data");
                if (data != null) {
                    Resource resource = data.getParcelable("resource");
                }
            } else if (requestCode == REQUEST_EDIT_RESOURCE && resultCode == Activity.RESULT_OK && intent != null) {
                Resource resource = intent.getBundleExtra("data").getParcelable("resource");
                new Thread(new ResourceSaveTask(this, resource)).start();
                requestResourceRefresh();
            }
        }
    }

    /**
     * Every registration here has a matching removal in onDestroy. The activity is stored first
     * because onCreate and later methods read it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        ResourceCache.getInstance().addStateListener(subscriptionListener);
        ResourceManager2.getInstance().addListener(this);
        int width = getResources().getInteger(R.integer.avatar_width);
        int height = getResources().getInteger(R.integer.avatar_height);
        imageSizeSpec = new ImageSize(width, height);
        syncManager = FolderCache.getInstance();
        syncManager.addListener(syncListener);
        subscriptionHelper = new FolderShareManager(this.activity);
        EventBus.getDefault().register(this);
    }

    /**
     * The first back press only closes an open swiped row; the next one goes to the base class.
     */
    @Override
    public void onBackPressed() {
        if (listView.hasOpenedItem()) {
            listView.closeOpenedItems();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Scrolls to the top when a ScrollToTopEvent arrives for tab 2 and the page is still attached
     * and its activity is not finishing.
     */
    @Subscribe
    public void onBackTop(ScrollToTopEvent event) {
        //检测fragment是否可用 以及点击tab是否可以让列表滑到顶部
        if (isAdded() && !isFinishing() && event.getTab() == 2) {
            ListView list = this.listView;
            if (list != null && list.getSelectedItemPosition() != 0) {
                this.listView.setSelection(0);
            }
        }
    }

    /**
     * The instrumentation enter and exit calls bracket the dispatch. Buttons are matched by view
     * id, and the search bar by its runtime id.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btnScan) { // 扫码
            showScanMenu(v, false);
        } else if (id == R.id.btnHome) { // 首页
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
        } else if (id == searchBar.getId()) { // 搜索栏
            openSearchPage();
        } else if (id == R.id.btnMy) {
            openMyResources();
        } else if (id == R.id.to_top) { // 回到列表顶部
            listView.setSelection(0);
        } else if (id == R.id.rlLeft) { // 个人信息
            showAddMenu();
        } else if (id == R.id.btnBack) {
            activity.finish();
        } else if (id == R.id.headerBar) {
            scrollToTopOrReset();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * DataLoader calls this for loaders this page creates, and it fills the Result from raw text
     * by loader id; an empty raw payload leaves the result unparsed and its handler sees its
     * default status.
     */
    @Override
    public void onCompleteInBackground(Context ctx, int id, Result result) {
        if (StringUtils3.isEmpty(result.getRawData())) {
            return;
        }
        switch (id) {
            case LOADER_RESOURCE_ID:
                parseRecommendChannels(result);
                break;
            case LOADER_RECOMMEND_ID:
                DataParser.parseList3(ctx, result, RecommendSubscripData.class);
                break;
            case LOADER_STATUS_ID:
                parseResultStatus(ctx, id, result);
                break;
            case LOADER_TALENT_SUB_ID:
                parseTalentResult(result);
                break;
            default:
                break;
        }
    }

    /**
     * The folder time is seeded from TimeRecorder so the first sendRefreshFolderBroadcast only
     * fires on a real change or an empty list; fragmentHost is set only when the parent is a
     * BaseFragment2.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lastFolderTime = TimeRecorder.getLastFolderTime(activity);
        resourceHelper = ResourceHelper.getInstance();
        if (getParentFragment() instanceof BaseFragment2) {
            fragmentHost = (BaseFragment2) getParentFragment();
        }
    }

    /**
     * Order matters: the placeholder exists before the list, views before the adapter, and the
     * first recommended request comes after both. That first call moves the page from 1 to 2,
     * wraps it back to 1 because resourcePageCount is still 0, then replaces it with a random page
     * from 1 to 9 because resourceRequestCount is 1.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup contenView, Bundle savedInstanceState) {
        AccountManager.getInstance().addListener(this, accountListener);
        ensureCataTagResource();
        View view = inflater.inflate(R.layout.my_and_friends_sub_data, contenView, false);
        initViews(inflater, view);
        initListViews();
        checkAccountLoadResourcesPage(true);
        // The inflated view is detached from any parent before it is returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        listFooter.showLoading();
        registerRefreshReceiver();
        registerSystemAppReceiver();
        return view;
    }

    /**
     * Undoes the registrations made in onAttach and the system-app receiver made in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ResourceCache.getInstance().removeStateListener(subscriptionListener);
        ResourceManager2.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
        FolderCache tree = this.syncManager;
        if (tree != null) {
            tree.removeListener(syncListener);
        }
        if (systemAppReceiver != null) {
            getActivity().unregisterReceiver(systemAppReceiver);
        }
    }

    /**
     * Undoes the account listener and refresh receiver set up in onCreateView, before the base
     * class tears down the view.
     */
    @Override
    public void onDestroyView() {
        AccountManager.getInstance().removeListener(this);
        releaseResources();
        AnalyticsHelper.track(activity, "", "");
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Positions count header rows first, then folder entries, then shared or talent items. With 2
     * headers and 3 entries, position 6 is index 1 of sharedList. Shared types 100000001 and
     * 100000006 open in the common web viewer; type 100000004 goes through openSharedData.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int whichItem, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, whichItem, this);
        // headerview
        if (whichItem < listView.getHeaderViewsCount()) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        selecting = true;
        if (whichItem - listView.getHeaderViewsCount() < resourceEntries.size()) {
            Resource targetResource = resourceEntries.get(whichItem - listView.getHeaderViewsCount());
        } else {
            Object data = adapterView.getItemAtPosition(whichItem);
            if (data instanceof SharedData) {
                SharedData sharedData = sharedList.get(whichItem - listView.getHeaderViewsCount() - resourceEntries.size());
                if (!StringUtils3.isEqual("" + sharedData.getType(), "100000001")
                        && !StringUtils3.isEqual("" + sharedData.getType(), "100000006")) {
                    if (StringUtils3.isEqual("" + sharedData.getType(), "100000004")) {
                        openSharedData(sharedData);
                    }
                } else {
                    openSharedWebPage(sharedData, 2);
                }
            } else if (data instanceof TalentData) {
                openTalentDetail(talentList.get(whichItem - listView.getHeaderViewsCount() - resourceEntries.size()));
            } else if (data instanceof RecommendResource && sharedDataHolder != null) {
                ((RecommendResource) data).getResource();
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * The flag is set before the base onResume runs.
     */
    @Override
    public void onResume() {
        resumed = true;
        super.onResume();
    }

    /**
     * The tab index travels with the FolderEditOperation through the login check.
     */
    private void checkAccountLoadResources(int tabIndex) {
        AccountManager.getInstance().runWhenLoggedIn(this, new FolderEditOperation(this, tabIndex));
    }

    /**
     * Takes the visible child at the index equal to the header count, multiplies its height by the
     * index, and returns -1 if no such child is laid out; a 120 px row and index 3 give 360.
     */
    private int getChildHeight(int childrenViewIndex) {
        ListView list = this.listView;
        View targetChildView = list.getChildAt(list.getHeaderViewsCount());
        if (targetChildView == null) {
            return -1;
        }
        return targetChildView.getHeight() * childrenViewIndex;
    }

    /**
     * The dialog opens at the entry's current folder and leaves the entry itself out of the
     * choices; picking a folder goes to FolderMoveCallback2 with the row position.
     */
    private void showMoveToFolderDialog(int position) {
        AddSubjectDialogLauncher launcher = new AddSubjectDialogLauncher(getActivity());
        launcher.setTitle(R.string.sub_moveToFolder);
        launcher.setCallback(new FolderMoveCallback2(this, position));
        launcher.setOnCancelListener(new MyAndFriendsRefreshListener2(this));
        List<Resource> ignoredResources = new ArrayList<>();
        ignoredResources.add(currentResource);
        launcher.show(currentResource.getCfid(), -1L, false, true, ignoredResources);
    }

    /**
     * Redirect asks for page 1; otherwise the page is size / 20 + 1, so 40 held items ask for page
     * 3. The loader is destroyed first because initLoader would reuse an existing loader with the
     * same id and ignore the new URL.
     */
    private void loadSharedList(boolean redirect) {
        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        getLoaderManager().destroyLoader(LOADER_SHARED_ID);
        Bundle bs = new Bundle();
        int index = !redirect ? sharedList.size() / PAGE_SIZE + 1 : 1;
        bs.putString("url", ApiUrls.dataActivityUrl(AccountManager.getInstance().getAccount().getUid(),
                AccountManager.getInstance().getAccount().getPuid(), index, PAGE_SIZE));
        getLoaderManager().initLoader(LOADER_SHARED_ID, bs, new SharedDataLoaderCallback(redirect));
    }

    /**
     * Fills the pool with 1..pageCount in random order; a count of 0 or less leaves the pool as it
     * was.
     */
    private void shuffleTalentIds(int pageCount) {
        if (pageCount <= 0) {
            return;
        }
        talentIdPool.clear();
        for (int i = 1; i <= pageCount; i++) {
            talentIdPool.add(Integer.valueOf(i));
        }
        Collections.shuffle(talentIdPool);
    }

    /**
     * Redirect moves to the next page and wraps past talentPageCount to 1. While talentLoadCount
     * is at most 1, a random page from 1 to 9 is used instead, and during load-more the head of
     * the shuffled pool overrides both.
     */
    private void loadTalentList(boolean redirect) {
        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        getLoaderManager().destroyLoader(LOADER_TALENT_ID);
        Bundle bs = new Bundle();
        if (redirect) {
            this.talentPage++;
            if (this.talentPage > talentPageCount) {
                this.talentPage = 1;
            }
        }
        int index = this.talentPage;
        if (talentLoadCount <= 1) {
            // Math.random() is in [0,1), so this yields 1 to 9 after truncation.
            index = (int) (Math.random() * 9.0 + 1.0);
            this.talentPage = index;
        }
        if (loadingMore) {
            List<Integer> pool = this.talentIdPool;
            if (pool != null && !pool.isEmpty()) {
                index = this.talentIdPool.get(0).intValue();
            }
        }
        bs.putString("url", ApiUrls.getUserTalentsUrl(index, PAGE_SIZE, 1));
        getLoaderManager().initLoader(LOADER_TALENT_ID, bs, new TalentLoaderCallback(redirect));
    }

    /**
     * Fade animations are loaded on first use and reused. Hiding also dismisses the soft keyboard
     * that the ISBN field may have raised.
     */
    private void toggleSearchBar(boolean show) {
        if (show) {
            if (fadeInAnimation == null) {
                fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.alpha_in);
            }
            manualInputView.setVisibility(View.VISIBLE);
            manualInputView.startAnimation(fadeInAnimation);
        } else {
            if (fadeOutAnimation == null) {
                fadeOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.alpha_out);
            }
            manualInputView.setVisibility(View.GONE);
            manualInputView.startAnimation(fadeOutAnimation);
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(isbnInput.getWindowToken(), 0);
            }
        }
    }

    /**
     * Copies the first file whose name contains "images\" into the images folder and stops there;
     * for "images\a.png" the 7-character prefix is cut, giving "a.png". A missing folder or
     * unreadable listing does nothing.
     */
    private void restoreSubscriptImages(String key) {
        File dir = new File(SUBSCRIPT_DIR + key);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    String name = file.getName();
                    if (name.contains("images\\")) {
                        copySubscriptImage(name.substring(7), name, key);
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Returns the text after the first underscore, so "ab_12_c" gives "12_c"; a code without an
     * underscore comes back unchanged.
     */
    private String stripPrefixUnderscore(String code) {
        int position = code.indexOf("_");
        if (position != -1 && code != null) {
            position++;
            code = code.substring(position);
        }
        return code;
    }

    /**
     * The edit page is started from the host activity with REQUEST_EDIT_RESOURCE.
     */
    private void openResourceEdit(Resource resource) {
        Intent intent = new Intent(activity, SystemAppEditActivity.class);
        intent.putExtra("resource", resource);
        activity.startActivityForResult(intent, REQUEST_EDIT_RESOURCE);
    }

    /**
     * Forwards only folder entries (cataid 100000017) as source type 11; the owner is attached as
     * the user only when the owner id is not empty.
     */
    private void openSourceData(Resource resource) {
        if (!StringUtils3.isEqual("100000017", resource.getCataid())) { //文件夹类型
            return;
        }
        SourceData sourceData = new SourceData();
        sourceData.setSourceType(11);
        sourceData.setResource(resource);
        Account account = new Account();
        account.setUid(resource.getOwner());
        if (!StringUtils3.isEmpty(account.getUid())) {
            sourceData.setUser(account);
        }
        ForwardHelper.forward(activity, sourceData);
        listView.closeOpenedItems();
    }

    /**
     * The resource is converted to a Clazz, and its id is checked by a SubscribeCheckTask.
     */
    private void loadClazzInfo(Resource resource) {
        Object clazz = ResourceUtils2.toClazz(resource);
        new SubscribeCheckTask(this).execute(new String[]{((Clazz) clazz).id});
    }

    /**
     * Passes the resource to ResourceCache.operateOnResource with a listener bound to the same
     * resource.
     */
    private void showResourceDetail(Resource res) {
        ResourceCache.getInstance().operateOnResource(getActivity(), res, new MyFriendsResourceListener(this, res));
    }

    /**
     * When index.html is missing, the user is told, the partial folder and zip are deleted, the
     * download task for the key is removed and the list is redrawn. Otherwise the local page opens
     * in the web viewer, flagged as local and offline.
     */
    private void openLocalSubscript(String key, String title) {
        String indexPath = AppPaths.ROOT_DIR + File.separator + "subscript" + File.separator + key + File.separator + "index.html";
        String dirPath = AppPaths.ROOT_DIR + File.separator + "subscript" + File.separator + key;
        String zipPath = AppPaths.ROOT_DIR + File.separator + "subscript" + File.separator + "temp" + File.separator + key + ".zip";
        if (!new File(indexPath).exists()) {
            Activity context = this.activity;
            ToastUtils2.showText(context, context.getString(R.string.downloadres_localfilenotexists));
            File dir = new File(dirPath);
            File zipFile = new File(zipPath);
            if (dir.exists()) {
                MediaHelper.deleteRecursively(dir);
            }
            if (zipFile.exists()) {
                MediaHelper.deleteRecursively(zipFile);
            }
            DownloadTask task = new DownloadTask(key, null, null, null, null, null, 0);
            DownloadManager2.getInstance(this.activity).removeTask(task);
            adapter.notifyDataSetChanged();
            return;
        }
        String url = "file://" + AppPaths.ROOT_DIR + File.separator + "subscript" + File.separator + key + File.separator
                + "index.html";
        WebViewerParams params = new WebViewerParams();
        params.setTitle(title);
        params.setUrl(url);
        params.setUseClientTool(1);
        Intent intent = new Intent(this.activity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        intent.putExtra("isLocal", true);
        WebViewerFlags.online = false;
        this.activity.startActivity(intent);
    }

    /**
     * Sends the puids of one talent batch as a JSON array, such as ["11","12"]. The callback gets
     * that same batch, whose objects are also put into talentList, so filling their counts updates
     * the shown rows.
     */
    private void loadTalentSubCount(List<TalentData> talents) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < talents.size(); i++) {
            jsonArray.put(talents.get(i).getPuid());
        }
        getLoaderManager().destroyLoader(LOADER_TALENT_SUB_ID);
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", ApiUrls.cntForPubSubUrl(NBSJSONArrayInstrumentation.toString(jsonArray)));
        getLoaderManager().initLoader(LOADER_TALENT_SUB_ID, bundle, new ResultLoaderCallback(talents));
    }

    /**
     * The flag acts as "refresh": true from onVisible and onRefresh replaces the recommended list,
     * and false from onLoadMore appends. With 3 pages at page 3, true moves to 4 and wraps to 1;
     * on the first request a random page is used; during load-more the pool head wins.
     */
    private void checkAccountLoadResourcesPage(boolean more) {
        getLoaderManager().destroyLoader(LOADER_RESOURCE_ID);
        Bundle bundle = new Bundle();
        if (more) {
            this.resourceRequestPage++;
            if (this.resourceRequestPage > resourcePageCount) {
                this.resourceRequestPage = 1;
            }
        }
        int requestPage = this.resourceRequestPage;
        if (resourceRequestCount <= 1) {
            requestPage = (int) (Math.random() * 9.0 + 1.0);
            this.resourceRequestPage = requestPage;
        }
        if (loadingMore) {
            List<Integer> pool = this.resourceIdPool;
            if (pool != null && !pool.isEmpty()) {
                requestPage = this.resourceIdPool.get(0).intValue();
            }
        }
        bundle.putString("apiUrl", ApiUrls.getSubjectRecommendUrl(AccountManager.getInstance().getAccount().getPuid(), requestPage, PAGE_SIZE));
        getLoaderManager().initLoader(LOADER_RESOURCE_ID, bundle, new ResultLoaderCallback(requestPage, more));
    }

    /**
     * A missing "CaptureIsbn" extra does nothing. Codes containing BORROWMACHINE: or GEDE: go to
     * the loading page for result 993; GROUP: opens group joining; userInfoQR: opens the user info
     * with the prefix removed. URLs open in the web viewer, a recognised site builds an AppInfo
     * entry, and anything else shows a toast.
     */
    public void handleCaptureIntent(Intent data) {
        String captureIsbn = data.getStringExtra("CaptureIsbn");
        if (captureIsbn != null) {
            CommonUtils2.playScanFeedback(activity);
            Intent loadingIntent = new Intent(activity, CaptureISBNLoading.class);
            loadingIntent.putExtra("CaptureIsbn", captureIsbn);
            if (!captureIsbn.contains("BORROWMACHINE:") && !captureIsbn.contains("GEDE:")) {
                if (captureIsbn.startsWith("GROUP:")) {
                    Intent groupIntent = new Intent(activity, AddGroupByQRCodeActivity.class);
                    groupIntent.putExtra("CaptureIsbn", captureIsbn);
                    activity.startActivity(groupIntent);
                } else if (captureIsbn.startsWith("userInfoQR:")) {
                    String userInfo = captureIsbn.replace("userInfoQR:", "");
                    UserInfoLauncher.open(activity, userInfo);
                } else if (AtParser.isUrl(captureIsbn)) {
                    WebViewerParams params = new WebViewerParams();
                    params.setUseClientTool(1);
                    params.setUrl(captureIsbn);
                    Intent webIntent = new Intent(activity, WebAppViewerActivity.class);
                    webIntent.putExtra("webViewerParams", params);
                    startActivity(webIntent);
                } else if (AtParser.findSiteInfo(captureIsbn) != null) {
                    AppInfo info = new AppInfo();
                    info.setCataId("100000009");
                    info.setAppId(getString(R.string.site_id_scan));
                    info.setResourceType(0);
                    info.setAvailable(1);
                    info.setNeedLogin(1);
                    info.setLoginId(1);
                    info.setDescription(captureIsbn);
                } else {
                    ToastUtils2.showShort(getActivity(), R.string.scan_result_cannot_process);
                }
            } else {
                getActivity().startActivityForResult(loadingIntent, 993);
            }
        }
    }

    /**
     * Same as shuffleTalentIds, but for recommended pages.
     */
    private void shuffleResourceIds(int pageCount) {
        if (pageCount <= 0) {
            return;
        }
        resourceIdPool.clear();
        for (int i = 1; i <= pageCount; i++) {
            resourceIdPool.add(Integer.valueOf(i));
        }
        Collections.shuffle(resourceIdPool);
    }

    /**
     * The keyboard's search action goes to SearchEditorListener; the panel's buttons and text
     * views report to this page's onClick.
     */
    private void initIsbnInputViews(View view) {
        manualInputView = view.findViewById(R.id.manualInputIsbn);
        isbnInput = (EditText) manualInputView.findViewById(R.id.etISBN);
        isbnInput.setOnEditorActionListener(new SearchEditorListener(this));
        isbnCancelButton = (Button) manualInputView.findViewById(R.id.btnCancel);
        isbnSearchButton = (Button) manualInputView.findViewById(R.id.btnSearch);
        isbnCancelButton.setOnClickListener(this);
        isbnSearchButton.setOnClickListener(this);
        ((TextView) manualInputView.findViewById(R.id.tvTop)).setOnClickListener(this);
        ((TextView) manualInputView.findViewById(R.id.tvBottom)).setOnClickListener(this);
    }

    /**
     * Binds the header bar, avatar, list and buttons, then builds the list headers, the footer and
     * the ISBN panel.
     */
    private void initViews(LayoutInflater inflater, View view) {
        view.findViewById(R.id.headerBar).setOnClickListener(this);
        avatarView = (CircleImageView) view.findViewById(R.id.ivPhoto);
        avatarLayout = (RelativeLayout) view.findViewById(R.id.rlLeft);
        avatarLayout.setOnClickListener(this);
        flowerView = (StatisUserDataView) view.findViewById(R.id.userFlower);
        flowerView.setOnClickListener(this);
        flowerView.setStarNum(3);
        toTopView = (ImageView) view.findViewById(R.id.to_top);
        toTopView.setOnClickListener(this);
        listView = (SwipeListView) view.findViewById(R.id.listView);
        titleText = (TextView) view.findViewById(R.id.tvAppTitle);
        waitView = view.findViewById(R.id.pbWait);
        waitView.setVisibility(View.GONE);
        myButton = (Button) findView(view, R.id.btnMy);
        myButton.setVisibility(View.GONE);
        scanButton = (Button) findView(view, R.id.btnScan);
        scanButton.setOnClickListener(this);
        backButton = (Button) findView(view, R.id.btnBack);
        backButton.setOnClickListener(this);
        noteButton = (Button) findView(view, R.id.btnNote);
        noteButton.setOnClickListener(null);
        noteButton.setVisibility(View.GONE);
        Bundle args = activity.getIntent().getBundleExtra("args");
        // The back button shows only when the launching intent's "args" bundle sets isShowBackBtn.
        if (args != null ? args.getBoolean("isShowBackBtn") : false) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
        searchBar = new SearchBar(activity);
        searchBar.setSearchText(R.string.elnoren_finding);
        searchBar.setOnClickListener(this);
        // Rows added with addHeaderView count in getHeaderViewsCount, which onItemClick subtracts
        // before indexing the data lists.
        listView.addHeaderView(searchBar);
        commonUseHeader = new HeaderCommonUse(activity);
        commonUseHeader.setOnClickListener(new CommonUseClickListener(this));
        LabelHeader subscripHeader = new LabelHeader(activity);
        subscripHeader.setIcon(R.drawable.ic_resource_bookmark);
        subscripHeader.showDivider();
        subscripHeader.setLabel(getString(R.string.subscrip_res_center));
        subscripHeader.setLabelTextColor(-16750900);
        subscripHeader.setLabelBold();
        subscripHeader.setOnClickListener(new SubDataFragmentTapListener(this));
        listView.addHeaderView(subscripHeader);
        courseHeader = new LabelHeader(getActivity());
        courseHeader.setIcon(R.drawable.ic_resource_course);
        courseHeader.setLabel(getString(R.string.bookCollections_myCourse));
        courseHeader.setOnClickListener(new MyCourseClickListener(this));
        if (AccountManager.getInstance().isLoggedOut()) {
            courseHeader.hide();
        }
        LabelHeader downloadHeader = new LabelHeader(activity);
        downloadHeader.setIcon(R.drawable.ic_resource_download);
        downloadHeader.setLabel(getString(R.string.downloadcenter_title));
        downloadHeader.setOnClickListener(new DownloadCenterClickListener(this));
        cloudHeader = new LabelHeader(getActivity());
        cloudHeader.setIcon(R.drawable.ic_resource_cloud);
        cloudHeader.setLabel(getString(R.string.bookCollections_PCSyncCloudDrive));
        cloudHeader.setOnClickListener(new MyAndFriendsRefreshListener(this));
        if (AccountManager.getInstance().isLoggedOut()) {
            cloudHeader.hide();
        }
        systemAppHeader = new LabelHeader(activity);
        systemAppHeader.setIcon(R.drawable.ic_folder_private);
        systemAppHeader.setLabel(getResources().getString(R.string.system_app));
        systemAppHeader.setOnClickListener(new MyAndFriendsClickListener(this));
        if (AccountManager.getInstance().isLoggedOut()) {
            systemAppHeader.hide();
        }
        listView.setSwipeMode(SwipeListView.SWIPE_MODE_DEFAULT);
        listView.setOnItemLongClickListener(new MyAndFriendsItemLongClickListener(this));
        listView.setOnItemClickListener(this);
        // The list's own load-more and pull refresh are off; paging goes through listFooter, which
        // starts disabled until a page result enables it.
        listView.setHasMoreData(false);
        listView.setRefreshEnabled(false);
        listFooter = new ListFooter(activity);
        listFooter.setOnLoadMoreListener(this);
        listFooter.setLoadEnable(false);
        listView.addFooterView(listFooter);
        initIsbnInputViews(view);
        initExtraViews();
    }

    /**
     * Acts only for category 100000001 with a key; the folder and zip are named by the key's part
     * after the first underscore, so key "s_abc" removes SUBSCRIPT_DIR/abc and the temp abc.zip.
     */
    private void deleteSubscriptFiles(String cataId, String key) {
        if ("100000001".equals(cataId) && key != null) {
            String name = stripPrefixUnderscore(key);
            String zipPath = SUBSCRIPT_TEMP_DIR + name + ".zip";
            File dir = new File(SUBSCRIPT_DIR + name);
            File zipFile = new File(zipPath);
            if (dir.exists()) {
                MediaHelper.deleteRecursively(dir);
            }
            if (zipFile.exists()) {
                zipFile.delete();
            }
        }
    }

    /**
     * The dialog and the package details go to FileUploadCallback; extraction into SUBSCRIPT_DIR
     * starts only if the zip exists.
     */
    private void unzipSubscript(String zipPath, String key, String title) {
        FileDownloader extractor = new FileDownloader();
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setTitle("\u63d0\u793a");
        dialog.setMessageText("\u4e13\u9898\u5305\u6b63\u5728\u89e3\u538b\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85");
        dialog.setCancelable(false);
        extractor.setCallback(new FileUploadCallback(this, dialog, key, title, zipPath));
        File file = new File(zipPath);
        if (file.exists()) {
            extractor.unzip(file, SUBSCRIPT_DIR, "ZIP_PASSWORD", true);
        }
    }

    /**
     * 加载具体图书的轮廓信息
     */
    private void openSharedData(SharedData sharedData) {
        // Sources 0 and 2 go through the login check with an AccountOperator. Book-store sources
        // open the OPDS book detail by book uid, and other sources do nothing.
        int source = sharedData.getSource();
        if (source != 0 && source != 2) {
            if (Book.isFromShuCheng(source)) {
                Intent intent = new Intent(activity, OpdsBookDetailActivity.class);
                intent.putExtra(OpdsBookDetailActivity.EXTRA_BOOK_UID, sharedData.getBookuid());
                activity.startActivity(intent);
            }
        } else {
            AccountManager.getInstance().runWhenLoggedIn(this, new AccountOperator(this, sharedData));
        }
    }

    /**
     * Sets the status from the "result" field. Status 0 carries "errorMsg"; any other value builds
     * a ListData with page, page count, total and the parsed "channelList" entries. A parse
     * exception is printed and leaves the result as far as it got.
     */
    private void parseRecommendChannels(Result result) {
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(result.getRawData());
            int status = object.optInt("result");
            result.setStatus(status);
            if (status == 0) {
                result.setMessage(object.optString("errorMsg"));
            } else {
                ListData<RecommendResource> data = new ListData<>();
                int page = object.optInt("cpage");
                int pageCount = object.optInt("totalPage");
                int count = object.optInt("count");
                ArrayList<RecommendResource> list = new ArrayList<>();
                addRecommendResources(list, object.optJSONArray("channelList"));
                data.setPage(page);
                data.setPageCount(pageCount);
                data.setList(list);
                data.setAllCount(count);
                result.setData(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the "msg" array into SubscribePublicCnt objects through Gson, using the list type
     * taken from SubscribeCallback, and marks the result status 1 for applySubCounts.
     */
    private void parseTalentResult(Result result) {
        if (result == null) {
            return;
        }
        try {
            JSONArray countsData = NBSJSONObjectInstrumentation.init(result.getRawData()).optJSONArray("msg");
            List<SubscribePublicCnt> subscribePublicCnts = new ArrayList<>();
            Gson gson = GsonHelper.getGson();
            String json;
            if (!(countsData instanceof JSONArray)) {
                json = countsData.toString();
            } else {
                json = NBSJSONArrayInstrumentation.toString(countsData);
            }
            Type type = new SubscribeCallback(this).getType();
            subscribePublicCnts = (List<SubscribePublicCnt>) (!(gson instanceof Gson) ? gson.fromJson(json, type)
                    : NBSGsonInstrumentation.fromJson(gson, json, type));
            result.setStatus(1);
            result.setData(subscribePublicCnts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * OK retries extraction through RetryUploadListener with the same zip path, key and title;
     * cancel only closes.
     */
    private void showUnzipFailedDialog(String zipPath, String key, String title) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageText("\u4e13\u9898\u89e3\u538b\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u70b9\u51fb\u8fdb\u884c\u89e3\u538b\uff01");
        dialog.setOkButton(getString(R.string.comment_ok), new RetryUploadListener(this, zipPath, key, title))
                .setCancelButton(getString(R.string.comment_cancle), null).show();
    }

    private void setTabTextColors(RadioButton selected, RadioButton unselected) {
        selected.setTextColor(activity.getResources().getColor(R.color.white));
        unselected.setTextColor(activity.getResources().getColor(R.color.blue_0099ff));
    }

    /**
     * Removes the first entry whose key equals currentResource's and reports whether one was
     * removed; currentResource must be set.
     */
    private boolean removeCurrentResource(List<Resource> resources) {
        for (int i = 0; i < resources.size(); i++) {
            if (currentResource.getKey().equals(resources.get(i).getKey())) {
                resources.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the request through a NameValueSyncTask, adding form pairs only when a list is given.
     */
    private void postAppAction(String url, List<NameValuePair> values) {
        NameValueSyncTask task = new NameValueSyncTask(activity);
        if (values != null) {
            task.setNameValuePairs(values);
        }
        task.start(new String[]{url});
    }

    /**
     * Menu items come from the home_popup_Add array and picks go to SubDataActions; the flag
     * chooses bottom placement over a drop-down.
     */
    private void showScanMenu(View view, boolean isBottomMenu) {
        PopupMenuHelper menuHelper = new PopupMenuHelper(getActivity());
        menuHelper.setItemsResId(R.array.home_popup_Add);
        menuHelper.setListener(new SubDataActions(this));
        if (isBottomMenu) {
            menuHelper.showAtBottom(view);
        } else {
            menuHelper.showAsDropDown(view);
        }
    }

    /**
     * The talent's name, puid and tid travel in a "data" bundle to ShelfTabFragment in the
     * container activity.
     */
    private void openTalentDetail(TalentData talent) {
        Intent intent = new Intent(activity, ContainerFragmentActivity.class);
        intent.putExtra("class", ShelfTabFragment.class.getName());
        Bundle bundle = new Bundle();
        bundle.putString("name", talent.getName());
        bundle.putParcelable("talentData", talent);
        bundle.putString("puid", talent.getPuid());
        bundle.putString("uid", talent.getTid());
        intent.putExtra("data", bundle);
        activity.startActivity(intent);
    }

    /**
     * The last path segment of the detail URL names the package; for ".../pkg/abc" the key is
     * "abc". With a download task, it opens the unzipped folder or unzips temp/abc.zip; with no
     * task but an unzipped folder, it opens that; otherwise it returns false.
     */
    private boolean openSharedDataIfDownloaded(SharedData sharedData) {
        DownloadManager2 downloadManager = DownloadManager2.getInstance(activity);
        String url = sharedData.getInterfdetailurl();
        int index = url.lastIndexOf("/");
        if (index != -1) {
            String folderName = url.substring(index + 1);
            if (folderName != null) {
                String subscriptPath = SUBSCRIPT_TEMP_DIR + folderName + ".zip";
                DownloadTask task = downloadManager.getTask(folderName);
                File unzipFile = new File(SUBSCRIPT_DIR + folderName);
                if (task != null) {
                    if (unzipFile.exists()) {
                        openLocalSubscript(folderName, sharedData.getTitle());
                        return true;
                    }
                    unzipSubscript(subscriptPath, folderName, sharedData.getTitle());
                    return true;
                }
                if (unzipFile.exists()) {
                    openLocalSubscript(folderName, sharedData.getTitle());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tool 2 picks the common web viewer; any other value picks the app viewer, and the tool value
     * is also passed into the viewer's parameters.
     */
    private void openSharedWebPage(SharedData sharedData, int tool) {
        Intent intent;
        if (tool == 2) {
            intent = new Intent(activity, WebAppCommonViewer.class);
        } else {
            intent = new Intent(activity, WebAppViewerActivity.class);
        }
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(tool);
        params.setUrl(sharedData.getInterfdetailurl());
        params.setTitle(sharedData.getTitle());
        intent.putExtra("webViewerParams", params);
        activity.startActivity(intent);
    }

    /**
     * The entry's contents must be a FolderInfo. A folder holding resources asks for confirmation
     * and shows the count; an empty folder closes the swiped row and goes straight to
     * showResourceDetail.
     */
    public void confirmDeleteFolder(int position, Resource resource) {
        int count = folderCounter.getResourceCount(((FolderInfo) resource.getContents()).getCfid());
        if (count > 0) {
            CustomDialog dialog = new CustomDialog(activity);
            dialog.setMessageText("\u8be5\u6587\u4ef6\u5939\u6709" + count
                    + "\u4e2a\u6536\u85cf\uff0c\u662f\u5426\u5168\u90e8\u5220\u9664\uff1f");
            dialog.setCancelButton(getString(R.string.comment_cancle), new DeleteFolderCancelListener(this, dialog));
            dialog.setOkButton(getString(R.string.comment_ok), new ConfirmClickListener(this, resource));
            dialog.show();
        } else {
            listView.closeOpenedItems();
            showResourceDetail(resource);
        }
    }

    /**
     * Sets loadingMore first so the request takes its page from the shuffled pool, then appends to
     * the current tab's list.
     */
    @Override
    public void onLoadMore() {
        loadingMore = true;
        int tab = this.tabIndex;
        if (tab == 0) {
            checkAccountLoadResourcesPage(false);
        } else if (tab == 1) {
            loadSharedList(false);
        } else {
            loadTalentList(false);
        }
    }

    /**
     * Requires status 1, which parseTalentResult sets. Each count is copied into every talent with
     * an equal puid, then the rows are redrawn.
     */
    private void applySubCounts(Result result, List<TalentData> talents) {
        if (result != null && result.getStatus() == 1) {
            for (SubscribePublicCnt cnt : (ArrayList<SubscribePublicCnt>) result.getData()) {
                for (TalentData talent : talents) {
                    if (StringUtils3.isEqual(talent.getPuid(), cnt.getPuid())) {
                        talent.setSubCnt(cnt.getCnt());
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Pages are counted by ceiling division (41 items give 3). The pool is reshuffled on the first
     * page, when empty, or on refresh, and the loaded page is then removed from it.
     */
    private void handleResourcePage(Result result, int page, boolean refresh) {
        if (result.getStatus() == 1) {
            ListData data = (ListData) result.getData();
            int allCount = data.getAllCount();
            int pageCount = allCount / PAGE_SIZE;
            if (allCount % PAGE_SIZE != 0) {
                pageCount++;
            }
            if (refresh) {
                recommendList.clear();
            }
            resourcePageCount = pageCount;
            if (resourceRequestCount <= 1 || resourceIdPool.isEmpty() || refresh) {
                shuffleResourceIds(resourcePageCount);
            }
            // Integer.decode yields an Integer, so remove(Object) drops the page number itself
            // rather than the element at that position.
            resourceIdPool.remove(Integer.decode("" + page));
            recommendList.addAll(data.getList());
            if (refresh && resourcePageCount == page) {
                listFooter.setEnabled(false);
            }
            this.adapter.notifyDataSetChanged();
            resourceRequestCount++;
            if (tabIndex == 0) {
                if (talentIdPool.size() <= 0) {
                    if (recommendList.isEmpty()) {
                        listFooter.setLoadEnable(true);
                        listFooter.showMessage("\u6682\u65e0\u63a8\u8350\u6536\u85cf");
                    }
                } else {
                    listFooter.setLoadEnable(true);
                }
            }
            onRecommendLoaded(data.getList());
        } else if (tabIndex == 0) {
            listFooter.showLoadMore();
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Recommended subscription data is kept only while tab 0 is shown; a failed status changes
     * nothing.
     */
    private void handleSharedResult(Result result) {
        if (result.getStatus() == 1) {
            ArrayList data = (ArrayList) result.getData();
            if (data != null && !data.isEmpty() && tabIndex == 0) {
                recommendSubscriptions.addAll(data);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void parseResultStatus(Context context, int id, Result result) {
        DataParser.parseResultStatus(context, result);
    }

    /**
     * An empty id does nothing. For an AppInfo of category 100000001 the first five characters are
     * cut, so "12345abc" becomes "abc". The title comes from the app name or RSS channel; an empty
     * title keeps the viewer's default.
     */
    private void openWebCommon(String fidAndId, Object appInfo, String cataid) {
        if (StringUtils3.isEmpty(fidAndId)) {
            return;
        }
        String title;
        if (appInfo instanceof AppInfo) {
            AppInfo info = (AppInfo) appInfo;
            if (info.getCataId().equals("100000001")) {
                fidAndId = fidAndId.substring(5);
            }
            title = info.getName();
        } else if (appInfo instanceof RssChannelInfo) {
            title = ((RssChannelInfo) appInfo).getChannel();
        } else {
            title = "";
        }
        String url = String.format(RELATIVE_URL_FORMAT, fidAndId, cataid);
        Intent intent = new Intent(activity, WebAppCommonViewer.class);
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(2);
        params.setUrl(url);
        if (!StringUtils3.isEmpty(title)) {
            params.setTitle(title);
        }
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
    }

    /**
     * 把专题包里的图片文件复制到 images 目录
     */
    private void copySubscriptImage(String imageName, String fileName, String key) {
        // Copies in 1024-byte chunks and deletes the source only after the copy ends. A missing
        // images folder makes FileOutputStream throw, which is caught and printed. Each stream is
        // closed in its own try, so one failed close does not skip the other.
        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        try {
            File file = new File(SUBSCRIPT_DIR + File.separator + key, fileName);
            if (!file.exists()) {
                return;
            }
            input = new BufferedInputStream(new FileInputStream(file));
            output = new BufferedOutputStream(new FileOutputStream(new File(SUBSCRIPT_DIR
                    + File.separator + key + File.separator + "images", imageName)));
            byte[] buffer = new byte[1024];
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
                output.flush();
            }
            file.delete();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A null context does nothing; otherwise it sends the same refresh-folder broadcast that
     * RefreshFolderReceiver handles, logged before and after.
     */
    public static void refreshResource2(Context context) {
        CLog.debug(MyAndFriendsSubDataFragment.class.getSimpleName() + " ->  refreshResource2() start");
        if (context == null) {
            return;
        }
        context.sendBroadcast(new Intent("action_broadcast_resource_refresh_folder"));
        CLog.debug(MyAndFriendsSubDataFragment.class.getSimpleName() + " ->  refreshResource2() end");
    }

    /**
     * A null or empty array adds nothing; an element that fails to parse is skipped alone, and
     * null parse results are dropped.
     */
    public static void addRecommendResources(List<RecommendResource> list, JSONArray array) {
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    Resource resource = ResourceParser.parseResource(array.getJSONObject(i));
                    if (resource != null) {
                        RecommendResource recommendResource = new RecommendResource();
                        recommendResource.setResource(resource);
                        list.add(recommendResource);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Joins resource keys with commas, so keys A, B and C give "A,B,C"; entries without a resource
     * add nothing. The joined text goes into the multipart entity as "courseId" in UTF-8.
     */
    private void attachCourseIds(List<RecommendResource> recommendList, MultipartEntity entity) {
        int courseSubCount = recommendList.size();
        String keys = "";
        for (int i = 0; i < courseSubCount; i++) {
            Resource res = recommendList.get(i).getResource();
            if (res != null) {
                if (i == courseSubCount - 1) {
                    keys = keys + res.getKey();
                } else {
                    keys = keys + res.getKey() + ",";
                }
            }
        }
        try {
            entity.addPart("courseId", new StringBody(keys, Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void initExtraViews() {
    }

    private void onRecommendLoaded(List<RecommendResource> list) {
    }

    private void releaseResources() {
    }

    public FolderShelfFragment getFolderShelfFragment() {
        return null;
    }

    public void reset() {
    }

    /**
     * Backs the adapter's recommendation rows with lookups in recommendSubscriptions and with
     * ResourceCache and ResourceCollector dialogs.
     */
    public class ListDataCallback implements MyAndFriendsAdapter.RecommendCallback {
        public final MyAndFriendsSubDataFragment fragment = MyAndFriendsSubDataFragment.this;

        /**
         * Linear search matching the resource key against each item's course id; returns null when
         * nothing matches.
         */
        @Override
        public RecommendSubscripData findRecommendSubscrip(Resource resource) {
            for (RecommendSubscripData data : recommendSubscriptions) {
                if (StringUtils3.isEqual(resource.getKey(), data.getMooc_courseId())) {
                    return data;
                }
            }
            return null;
        }

        @Override
        public void onResourceOpen(Resource resource) {
            ResourceCache.getInstance().showFolderChooser(getActivity(), resource, new MyAndFriendsSubDataListener(this));
        }

        @Override
        public void onResourceAction(Resource resource) {
            new ResourceCollector().showRemoveDialog(getActivity(), resource, new MyAndFriendsSubTaskListener(this));
        }
    }

    private class SystemAppEditReceiver extends BroadcastReceiver {

        public SystemAppEditReceiver() {
        }

        /**
         * The action is checked again and the page must be attached, since the reload uses the
         * activity.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isAdded()
                    && StringUtils3.isEqual("com.elnoren.mobile.resource.ui.SystemAppEditActivity", intent.getAction())) {
                requestResourceRefresh();
            }
        }
    }

    /**
     * 接收外部希望重新刷新文件夹列表的广播。
     */
    public class RefreshFolderReceiver extends BroadcastReceiver {

        /**
         * Logs each receipt and reloads folders only while the page is attached.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("RefreshReceiver", "has received *********");
            if (isAdded()) {
                requestResourceRefresh();
            }
        }
    }

    /**
     * Handles the friends' shared list: a redirect load replaces the list, other loads append.
     */
    private class SharedDataLoaderCallback implements LoaderManager.LoaderCallbacks<TData<SharedDataList>> {
        public boolean redirect;

        public SharedDataLoaderCallback(boolean redirect) {
            this.redirect = redirect;
        }

        @Override
        public void onLoadFinished(Loader<TData<SharedDataList>> loader, TData<SharedDataList> data) {
            // Destroying the finished loader lets the next loadSharedList create a fresh one with
            // a new URL.
            getLoaderManager().destroyLoader(LOADER_SHARED_ID);
            if (data.getResult() == 1) {
                ensureCataTagResource();
                if (data.getData() != null) {
                    if (data.getData().getList() != null && !data.getData().getList().isEmpty()) {
                        totalSharedCount = data.getData().getAllCount();
                        if (redirect) {
                            sharedList.clear();
                        }
                        sharedList.addAll(data.getData().getList());
                        adapter.notifyDataSetChanged();
                    }
                    // On tab 1 the footer reports a friends' empty message or no more data once
                    // all items are held, and offers more while fewer than the total are held.
                    if (tabIndex == 1) {
                        listFooter.setLoadEnable(true);
                        if (sharedList.size() >= totalSharedCount) {
                            if (data.getData().getList() == null && sharedList.isEmpty()) {
                                listFooter.showMessage(activity.getString(R.string.bookCollections_noFirendCollections));
                            } else {
                                listFooter.showNoMoreData();
                            }
                        } else {
                            listFooter.showLoadMore();
                        }
                    }
                } else {
                    listFooter.setLoadEnable(true);
                    listFooter.showMessage(activity.getString(R.string.bookCollections_noFirendCollections));
                }
            } else {
                // A failure shows the server message or a generic one and, on tab 1, lets the user
                // try loading more.
                String errorMsg = data.getErrorMsg();
                String message = StringUtils3.isEmpty(errorMsg)
                        ? activity.getString(R.string.exception_data_get_error) : errorMsg;
                ToastUtils2.showText(activity, message);
                if (tabIndex == 1) {
                    listFooter.setLoadEnable(true);
                    listFooter.showLoadMore();
                }
            }
        }

        @Override
        public Loader<TData<SharedDataList>> onCreateLoader(int id, Bundle args) {
            return new DepDataLoader<>(activity, args, SharedDataList.class, false);
        }

        @Override
        public void onLoaderReset(Loader<TData<SharedDataList>> loader) {
        }
    }

    /**
     * Built three ways: page and refresh flag for recommended pages, a talent batch for counts, or
     * a multipart entity for subscription data; each use reads only its own fields.
     */
    private class ResultLoaderCallback implements LoaderManager.LoaderCallbacks<Result> {
        public List<TalentData> talents = new ArrayList<>();
        public int page;
        public boolean loadMore;
        public MultipartEntity entity;

        public ResultLoaderCallback(int page, boolean loadMore) {
            this.page = page;
            this.loadMore = loadMore;
        }

        public ResultLoaderCallback(List<TalentData> talents) {
            this.talents = talents;
        }

        public ResultLoaderCallback(MultipartEntity entity) {
            this.entity = entity;
        }

        /**
         * Destroys the loader by id, then dispatches to the handler for that id.
         */
        @Override
        public void onLoadFinished(Loader<Result> loader, Result data) {
            getLoaderManager().destroyLoader(loader.getId());
            switch (loader.getId()) {
                case LOADER_RESOURCE_ID:
                    handleResourcePage(data, page, loadMore);
                    break;
                case LOADER_RECOMMEND_ID:
                    handleSharedResult(data);
                    break;
                case LOADER_TALENT_SUB_ID:
                    applySubCounts(data, talents);
                    break;
                default:
                    break;
            }
        }

        /**
         * Only the recommended subscription loader gets the entity. Every loader reports to this
         * page's onCompleteInBackground, which parses raw text by id.
         */
        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader;
            switch (id) {
                case LOADER_RECOMMEND_ID:
                    loader = new DataLoader(activity, args, entity);
                    loader.setOnCompleteListener(MyAndFriendsSubDataFragment.this);
                    break;
                default:
                    loader = new DataLoader(activity, args);
                    loader.setOnCompleteListener(MyAndFriendsSubDataFragment.this);
                    break;
            }
            return loader;
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /**
     * Handles talent pages: replaceTalents clears the list before adding, and each batch starts
     * with zero subscription counts until the count request fills them.
     */
    private class TalentLoaderCallback implements LoaderManager.LoaderCallbacks<TData<TalentDataList>> {
        public boolean replaceTalents;

        public TalentLoaderCallback(boolean replaceTalents) {
            this.replaceTalents = replaceTalents;
        }

        @Override
        public void onLoadFinished(Loader<TData<TalentDataList>> loader, TData<TalentDataList> data) {
            getLoaderManager().destroyLoader(LOADER_TALENT_ID);
            if (data.getResult() == 1) {
                ensureCataTagResource();
                if (data.getData() != null && data.getData().getList() != null && !data.getData().getList().isEmpty()) {
                    List<TalentData> talents = data.getData().getList();
                    for (int i = 0; i < talents.size(); i++) {
                        talents.get(i).setSubCnt(0);
                    }
                    loadTalentSubCount(talents);
                    if (replaceTalents) {
                        talentList.clear();
                    }
                    // As with recommended pages, the pool is reshuffled on the first load, when
                    // empty, or on replace, and the loaded page is removed by value.
                    talentPageCount = data.getData().getPageCount();
                    if (talentLoadCount <= 1 || talentIdPool.isEmpty() || replaceTalents) {
                        shuffleTalentIds(talentPageCount);
                    }
                    talentIdPool.remove(Integer.decode("" + data.getData().getPage()));
                    talentList.addAll(talents);
                    if (replaceTalents && talentPage == data.getData().getPage()) {
                        listFooter.setEnabled(false);
                    }
                    adapter.notifyDataSetChanged();
                    talentLoadCount++;
                    // On the talent tab an empty pool means no more pages; otherwise the footer
                    // stays enabled.
                    if (tabIndex == 2) {
                        if (talentIdPool.size() <= 0) {
                            listFooter.showNoMoreData();
                        } else {
                            listFooter.setLoadEnable(true);
                        }
                    }
                }
            } else {
                // A failure shows the message; on the talent tab it marks no more data only if
                // nothing is shown, while on other tabs it marks no more data directly.
                String errorMsg = data.getErrorMsg();
                String message = StringUtils3.isEmpty(errorMsg)
                        ? activity.getString(R.string.exception_data_get_error) : errorMsg;
                ToastUtils2.showText(activity, message);
                if (tabIndex == 2) {
                    listFooter.setLoadEnable(true);
                    if (talentList.isEmpty()) {
                        listFooter.showNoMoreData();
                    }
                } else {
                    listFooter.showNoMoreData();
                }
            }
        }

        @Override
        public Loader<TData<TalentDataList>> onCreateLoader(int id, Bundle args) {
            return new DepDataLoader<>(activity, args, TalentDataList.class, false);
        }

        @Override
        public void onLoaderReset(Loader<TData<TalentDataList>> loader) {
        }
    }

    /**
     * Receives the adapter's row actions; most close the swiped row before acting.
     */
    public class ConfirmDeleteCallback implements MyAndFriendsAdapter.FolderActionListener {
        public final MyAndFriendsSubDataFragment fragment = MyAndFriendsSubDataFragment.this;

        @Override
        public void onResourceClick(Resource folderResource) {
            AccountManager.getInstance().runWhenLoggedIn(MyAndFriendsSubDataFragment.this, new ResourceDownloadOperation(this, folderResource));
        }

        /**
         * Folders go to confirmDeleteFolder. Other entries get a dialog whose wording depends on
         * whether the entry is category 100000001 and its owner puid equals the logged-in
         * account's.
         */
        @Override
        public void onDelete(int position, Resource r) {
            if (StringUtils3.isEqual(r.getCataid(), "100000017")) {
                confirmDeleteFolder(position, r);
            } else {
                CustomDialog customDialog = new CustomDialog(activity);
                String name = getString(R.string.something_xuexitong_isremoveclloction, "(>\ufe4f<)");
                customDialog.setMessageText(StringUtils3.isEqual(r.getCataid(), "100000001") && ResourceUtils2.parseOwnerPuid(r.getContent()) != null
                        && ResourceUtils2.parseOwnerPuid(r.getContent()).equals(AccountManager.getInstance().getAccount().getPuid())
                        ? getString(R.string.something_xuexitong_isdeleteclloction, "(>\ufe4f<)") : name);
                customDialog.setCancelButton(getString(R.string.something_xuexitong_cancle), new DeleteConfirmListener(this));
                customDialog.setOkButton(getString(R.string.something_xuexitong_ok), new DeleteResourceConfirmListener(this, r));
                customDialog.show();
            }
        }

        /**
         * currentResource is set first because the edit page, the move dialog and the move result
         * all read it. Entries whose app id matches one of four site ids open the edit page; the
         * rest get the folder dialog.
         */
        @Override
        public void onMove(int position, Resource resource) {
            listView.closeOpenedItems();
            currentResource = resource;
            AppInfo appInfo = ResourceUtils2.toAppInfo(resource);
            if (appInfo != null && (StringUtils3.isEqual(appInfo.getAppId(), activity.getResources().getString(R.string.site_id_res_book_mark))
                    || StringUtils3.isEqual(appInfo.getAppId(), activity.getResources().getString(R.string.site_id_res_course))
                    || StringUtils3.isEqual(appInfo.getAppId(), activity.getResources().getString(R.string.site_id_res_cloud))
                    || StringUtils3.isEqual(appInfo.getAppId(), activity.getResources().getString(R.string.site_id_res_down)))) {
                openResourceEdit(resource);
            } else {
                showMoveToFolderDialog(position);
            }
        }

        /**
         * Only folder entries (cataid 100000017) open the rename page.
         */
        @Override
        public void onRename(int position, Resource r) {
            listView.closeOpenedItems();
            if (StringUtils3.isEqual(r.getCataid(), "100000017")) {
                Intent intent = new Intent(activity, CreateFolderActivity.class);
                intent.putExtra("resFolder", r);
                startActivity(intent);
            }
        }

        /**
         * Records an analytics event for opening the shared resources.
         */
        @Override
        public void onSharedDataClick() {
            new Resource().setCataid("SHAREDDATA_TAG");
            MobclickAgent.onEvent(activity, "getIntoSharedResource");
        }

        @Override
        public void onForward(int position, Resource folderResource) {
            SubjectLauncher.launchFromResource(activity, folderResource);
            listView.closeOpenedItems();
        }

        @Override
        public void onTopicMarketClick() {
            openTopicMarket();
        }

        /**
         * Flips the pin flag (1 becomes 0, anything else becomes 1), sends the matching server
         * call, stores the flag locally and reloads the folders.
         */
        @Override
        public void onToggleTop(Resource resource) {
            listView.closeOpenedItems();
            if (resource.getTopsign() == 1) {
                resource.setTopsign(0);
                postAppAction(ApiUrls.getCancelStickSubscribeUrl(AccountManager.getInstance().getAccount().getUid(),
                        resource.getKey(), resource.getCataid(), resource.getCfid()), null);
            } else {
                resource.setTopsign(1);
                postAppAction(ApiUrls.buildStickSubscribeUrl(AccountManager.getInstance().getAccount().getUid(),
                        resource.getKey(), resource.getCataid(), resource.getCfid()), null);
            }
            ResourceDatabase.getInstance(activity)
                    .updateTopSign(resource.getOwner(), resource.getCataid(), resource.getKey(), resource.getTopsign());
            requestResourceRefresh();
        }

        /**
         * Clears loadingMore and reloads the current tab in replace mode.
         */
        @Override
        public void onRefresh() {
            loadingMore = false;
            if (tabIndex == 0) {
                checkAccountLoadResourcesPage(true);
            } else if (tabIndex == 1) {
                loadSharedList(true);
            } else {
                loadTalentList(true);
            }
        }
    }

    /**
     * Accessors for the listeners and callbacks taken out of this class.
     */
    public static Activity getHostActivity(MyAndFriendsSubDataFragment fragment) {
        // Returns the activity stored in onAttach, which is null before attach.
        return fragment.activity;
    }

    public static ListFooter getListFooter(MyAndFriendsSubDataFragment fragment) {
        return fragment.listFooter;
    }

    public static MyAndFriendsAdapter getResourceAdapter(MyAndFriendsSubDataFragment fragment) {
        return fragment.adapter;
    }

    public static List<Resource> getResourceEntries(MyAndFriendsSubDataFragment fragment) {
        return fragment.resourceEntries;
    }

    public static Resource getCurrentResource(MyAndFriendsSubDataFragment fragment) {
        return fragment.currentResource;
    }

    public static LabelHeader getSystemAppHeader(MyAndFriendsSubDataFragment fragment) {
        return fragment.systemAppHeader;
    }

    public static HeaderCommonUse getCommonUseHeader(MyAndFriendsSubDataFragment fragment) {
        return fragment.commonUseHeader;
    }

    public static LabelHeader getCloudHeader(MyAndFriendsSubDataFragment fragment) {
        return fragment.cloudHeader;
    }

    public static SwipeListView getListView(MyAndFriendsSubDataFragment fragment) {
        return fragment.listView;
    }

    public static FolderCache getSyncManager(MyAndFriendsSubDataFragment fragment) {
        return fragment.syncManager;
    }

    public static List<SharedData> getSharedList(MyAndFriendsSubDataFragment fragment) {
        return fragment.sharedList;
    }

    public static ImageView getToTopView(MyAndFriendsSubDataFragment fragment) {
        return fragment.toTopView;
    }

    public static List<Integer> getTalentIdPool(MyAndFriendsSubDataFragment fragment) {
        return fragment.talentIdPool;
    }

    public static List<TalentData> getTalentData(MyAndFriendsSubDataFragment fragment) {
        return fragment.talentList;
    }

    public static List<Resource> getResourceList(MyAndFriendsSubDataFragment fragment) {
        return fragment.resourceList;
    }

    public static List<Integer> getResourceIdPool(MyAndFriendsSubDataFragment fragment) {
        return fragment.resourceIdPool;
    }

    public static int getTotalSharedCount(MyAndFriendsSubDataFragment fragment) {
        return fragment.totalSharedCount;
    }

    public static int getTalentSubCount(MyAndFriendsSubDataFragment fragment) {
        return fragment.talentSubCount;
    }

    public static int getTalentPage(MyAndFriendsSubDataFragment fragment) {
        return fragment.talentPage;
    }

    public static int getTabIndex(MyAndFriendsSubDataFragment fragment) {
        return fragment.tabIndex;
    }

    public static FolderShareManager getSubscriptionHelper(MyAndFriendsSubDataFragment fragment) {
        return fragment.subscriptionHelper;
    }

    public static int getScreenHeight(MyAndFriendsSubDataFragment fragment) {
        return fragment.screenHeight;
    }

    public static int getResourceRequestCount(MyAndFriendsSubDataFragment fragment) {
        return fragment.resourceRequestCount;
    }

    public static List<RecommendResource> getRecommendList(MyAndFriendsSubDataFragment fragment) {
        return fragment.recommendList;
    }

    public static int getMaxItems(MyAndFriendsSubDataFragment fragment) {
        return fragment.maxItems;
    }

    public static EditText getIsbnInput(MyAndFriendsSubDataFragment fragment) {
        return fragment.isbnInput;
    }

    public static Resource getCataTagResource(MyAndFriendsSubDataFragment fragment) {
        return fragment.cataTagResource;
    }

    public static View getWaitView(MyAndFriendsSubDataFragment fragment) {
        return fragment.waitView;
    }

    public static LabelHeader getResourceHeader(MyAndFriendsSubDataFragment fragment) {
        return fragment.courseHeader;
    }

    /**
     * Changes only the feed that footer and load logic use; nothing is reloaded here.
     */
    public static void setTabIndex(MyAndFriendsSubDataFragment fragment, int tabIndex) {
        fragment.tabIndex = tabIndex;
    }

    public static void setLoadMoreFlag(MyAndFriendsSubDataFragment fragment, boolean loadingMore) {
        fragment.loadingMore = loadingMore;
    }

    public static void setPendingFlag(MyAndFriendsSubDataFragment fragment, boolean pending) {
        fragment.pending = pending;
    }

    public static void setLoadingFlag(MyAndFriendsSubDataFragment fragment, boolean loading) {
        fragment.loading = loading;
    }

    /**
     * Reads the loading flag.
     */
    public static boolean isSharedFlag(MyAndFriendsSubDataFragment fragment) {
        return fragment.loading;
    }

    public static BaseFragment getBaseListener(MyAndFriendsSubDataFragment fragment) {
        return fragment;
    }

    /** The refresh entry: reloads the folders (the account was checked by the caller's login step). */
    public static void callCheckBind(MyAndFriendsSubDataFragment fragment) {
        fragment.requestResourceRefresh();
    }

    /** Scans a code to subscribe, after the login check. */
    public static void callCheckSubscribe(MyAndFriendsSubDataFragment fragment) {
        fragment.checkLoginForScanAdd();
    }

    public static void setRefreshingFlag(MyAndFriendsSubDataFragment fragment, boolean refreshing) {
        fragment.refreshing = refreshing;
    }

    public static void setMaxItems(MyAndFriendsSubDataFragment fragment, int maxItems) {
        fragment.maxItems = maxItems;
    }

    /**
     * Delegates to getChildHeight, so -1 means no row was laid out.
     */
    public static int getChildHeightScaled(MyAndFriendsSubDataFragment fragment, int childrenViewIndex) {
        return fragment.getChildHeight(childrenViewIndex);
    }

    public static void setTalentPage(MyAndFriendsSubDataFragment fragment, int page) {
        fragment.talentPage = page;
    }

    public static void setTalentPageCount(MyAndFriendsSubDataFragment fragment, int pageCount) {
        fragment.talentPageCount = pageCount;
    }

    /**
     * Sets resourceLoadCount, not resourceRequestPage.
     */
    public static void setResourcePage(MyAndFriendsSubDataFragment fragment, int page) {
        fragment.resourceLoadCount = page;
    }

    public static void setResourceRequestPage(MyAndFriendsSubDataFragment fragment, int page) {
        fragment.resourceRequestPage = page;
    }

    public static void setResourcePageCount(MyAndFriendsSubDataFragment fragment, int pageCount) {
        fragment.resourcePageCount = pageCount;
    }

    public static void setResourceList(MyAndFriendsSubDataFragment fragment, List<Resource> list) {
        fragment.resourceList = list;
    }

    public static void setTalentSubCount(MyAndFriendsSubDataFragment fragment, int count) {
        fragment.talentSubCount = count;
    }

    public static void setPendingSharedData(MyAndFriendsSubDataFragment fragment, SharedData sharedData) {
        fragment.pendingSharedData = sharedData;
    }

    /**
     * Runs FolderEditOperation for the given tab through the login check.
     */
    public static void callCheckAccountLoadTalent(MyAndFriendsSubDataFragment fragment, int tabIndex) {
        fragment.checkAccountLoadResources(tabIndex);
    }

    public static void callDeleteSubscriptFiles(MyAndFriendsSubDataFragment fragment, String cataId, String key) {
        fragment.deleteSubscriptFiles(cataId, key);
    }

    public static void callFindImages(MyAndFriendsSubDataFragment fragment, String key) {
        fragment.restoreSubscriptImages(key);
    }

    public static void callLoadResourceList(MyAndFriendsSubDataFragment fragment, boolean more) {
        fragment.checkAccountLoadResourcesPage(more);
    }

    public static void callLoadTalentList(MyAndFriendsSubDataFragment fragment, boolean redirect) {
        fragment.loadTalentList(redirect);
    }

    public static void callOpenAppMarket(MyAndFriendsSubDataFragment fragment) {
        fragment.openAppMarket();
    }

    public static void callOpenBookshelf(MyAndFriendsSubDataFragment fragment) {
        fragment.openBookshelf();
    }

    public static void callOpenCloudDrive(MyAndFriendsSubDataFragment fragment) {
        fragment.checkLoginForCloudDrive();
    }

    public static void callOpenCloudSync(MyAndFriendsSubDataFragment fragment) {
        fragment.checkLoginForCloudDrive();
    }

    public static void callOpenCommonUse(MyAndFriendsSubDataFragment fragment) {
        fragment.checkLoginForCommonUse();
    }

    /**
     * Uses request code 991, which the scanner branch of onActivityResult checks.
     */
    public static void callStartScan(MyAndFriendsSubDataFragment fragment) {
        ScanLauncher.launch(fragment.getActivity(), 991, new ScanOptions.Builder().build());
    }

    public static void callOpenCourse(MyAndFriendsSubDataFragment fragment) {
        fragment.checkLoginForMyCourse();
    }

    public static void callOpenDownloadCenter(MyAndFriendsSubDataFragment fragment) {
        fragment.checkLoginForDownloadCenter();
    }

    public static void callOpenFolderCreate(MyAndFriendsSubDataFragment fragment) {
        fragment.checkLoginForCreateFolder();
    }

    public static void callOpenGroupContainer(MyAndFriendsSubDataFragment fragment) {
        fragment.openGroupContainer();
    }

    public static void callOpenHome(MyAndFriendsSubDataFragment fragment) {
        fragment.openHomeActivity();
    }

    public static void callOpenInvitationCode(MyAndFriendsSubDataFragment fragment) {
        fragment.openInvitationCode();
    }

    public static void callOpenLocalSubscript(MyAndFriendsSubDataFragment fragment, String key, String title) {
        fragment.openLocalSubscript(key, title);
    }

    public static void callOpenLoginTalent(MyAndFriendsSubDataFragment fragment) {
        fragment.checkLoginForTalent();
    }

    public static void callOpenMyResources(MyAndFriendsSubDataFragment fragment) {
        fragment.openMyResources();
    }

    public static void callOpenSystemApp(MyAndFriendsSubDataFragment fragment) {
        fragment.checkLoginForSystemApp();
    }

    public static void callOpenTopic(MyAndFriendsSubDataFragment fragment) {
        fragment.openTopicMarket();
    }

    public static void callOpenWebCommon(MyAndFriendsSubDataFragment fragment, String fidAndId, Object appInfo, String cataid) {
        fragment.openWebCommon(fidAndId, appInfo, cataid);
    }

    public static void callRefreshResources(MyAndFriendsSubDataFragment fragment) {
        fragment.requestResourceRefresh();
    }

    /** From outside the page: the page is asked by broadcast to reload its folders. */
    public static void callRefreshResources(Context context) {
        broadcastResourceRefresh(context);
    }

    /**
     * A null context is ignored; otherwise the same broadcast as refreshResource2 is sent, without
     * logging.
     */
    public static void broadcastResourceRefresh(Context context) {
        if (context != null) {
            context.sendBroadcast(new Intent("action_broadcast_resource_refresh_folder"));
        }
    }

    public static void callSearchIsbn(MyAndFriendsSubDataFragment fragment) {
        fragment.searchIsbn();
    }

    public static void callSendRefreshBroadcast(MyAndFriendsSubDataFragment fragment) {
        fragment.sendRefreshFolderBroadcast();
    }

    public static void callShowAddSheet(MyAndFriendsSubDataFragment fragment) {
        fragment.showAddMenu();
    }

    public static void callShowResourceDetail(MyAndFriendsSubDataFragment fragment, Resource resource) {
        fragment.showResourceDetail(resource);
    }

    public static void callShowUnzipFailed(MyAndFriendsSubDataFragment fragment, String zipPath, String key, String title) {
        fragment.showUnzipFailedDialog(zipPath, key, title);
    }

    public static void callStopDataService(MyAndFriendsSubDataFragment fragment) {
        fragment.stopDataService();
    }

    public static void callUnzipSubscript(MyAndFriendsSubDataFragment fragment, String zipPath, String key, String title) {
        fragment.unzipSubscript(zipPath, key, title);
    }

    /**
     * Delegates to updateFooterState, which acts only while the footer row is visible.
     */
    public static void callUpdateFooter(MyAndFriendsSubDataFragment fragment) {
        fragment.updateFooterState();
    }
}
