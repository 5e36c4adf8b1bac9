/*
 * Lists the user's groups and folders from the GroupManager singleton with a feed of the current
 * folder's newest topics below them. When the "from" argument equals FROM_HOME, it acts as a
 * home-page group search list instead. onAttach reads the arguments and registers with the
 * manager, onCreateView builds the views, and onResume asks the manager to sync; the manager's
 * callbacks lead to showGroup, which copies a folder's children into groupItems, rebuilds
 * dynamicItems from the topic cache and may call forceReload. Server actions run under per-action
 * loader ids through LoaderResultCallbacks, which pass each Result to dispatchResult. Topic pages,
 * paging cursors and scroll positions live in maps keyed by GroupNavigator.parseGroupId.
 */
package com.elnoren.mobile.group.branch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.AppConfig;
import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.widget.TextMenuPopup;
import app.account.LoginEvents;
import app.common.dialog.CustomDialog;
import app.core.common.manager.DialogManager;
import app.core.main.ReaderUrls;
import action.PersonCenterFragment;
import app.datalist.IntentExtras;
import app.chat.forward.ForwardHelper;
import app.group.reply.GroupApplyRequester2;
import app.group.listener.AttachmentManager;
import app.group.listener.DismissDialogListener;
import app.group.listener.DynamicActionClickListener;
import app.group.listener.DynamicDeleteClickListener;
import app.group.listener.DynamicHideClickListener;
import app.group.listener.DynamicInfoConfirmListener;
import app.group.listener.FlowerCountListener;
import app.group.listener.FragmentOperationTask;
import app.group.listener.GroupApplyListener;
import app.group.listener.GroupDeleteDialogListener;
import app.group.listener.GroupDialogConfirmListener;
import app.group.listener.GroupListDialogCancelListener;
import app.group.listener.GroupListDialogListener;
import app.group.listener.GroupListEditorLauncher;
import app.group.listener.GroupListFooterListener;
import app.group.listener.GroupListLoadListener2;
import app.group.listener.GroupListLoadThread;
import app.group.listener.GroupListRefreshListener;
import app.group.listener.GroupListScrollListener;
import app.group.listener.GroupListSearchClickListener;
import app.group.listener.GroupLoadClickListener;
import app.group.listener.GroupNavigator;
import app.group.listener.GroupOperation;
import app.group.listener.GroupOperation2;
import app.group.listener.GroupRenameListener;
import app.group.listener.GroupSearchTask;
import app.group.listener.GroupSearchTextWatcher;
import app.group.listener.LoadModeHandler;
import app.group.listener.OpenOfficeOperation;
import app.group.listener.PopupDismissClickListener;
import app.group.listener.PopupDismissListener;
import app.group.listener.ScrollToTopRunnable;
import app.group.listener.TopicManager;
import app.group.listener.TopicPickClickListener;
import app.group.listener2.FriendFlowerListFragment;
import app.group.listener2.GroupCategoryFragment;
import app.group.listener2.PositionChangeListener;
import app.group.ui.actions.GroupOrderPopup;
import app.group.util.ImageUrlUtils;
import app.live.ui.LiveStatusManager2;
import app.record.ReadRecord;
import app.record.dao.ReadRecordDao;
import app.resource.ui.ResourceListActivity;
import app.flower.detail.FlowerManager;
import app.flower.detail.RatioCalculator;
import app.home.search.HomeFragment;
import app.search.BaseFragment;
import app.search.FragmentLauncher;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.common.LabelHeader;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Group4Newest;
import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.mobile.group.GroupCate;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.Topic4Newest;
import com.elnoren.mobile.group.bean.TopicArgsBean;
import com.elnoren.mobile.group.ui.ContainerFragmentActivity;
import com.elnoren.mobile.group.ui.CreateNewGroupActivity;
import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.elnoren.mobile.group.ui.TopicBodyActivity;
import com.elnoren.mobile.login.ui.InvitationCodeActivity;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.resource.flower.StatisUserDataView;
import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.mobile.resource.home.NewHomeSearchActivity;
import com.elnoren.mobile.search.widget.SearchBar;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.CircleImageView;
import com.fanzhou.widget.ListFooter;
import com.fanzhou.widget.PullToRefreshListView;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * One object answers list clicks and long clicks, pull refresh, adapter row actions, background
 * loader completion, and GroupManager data and event notices. onAttach registers it as the
 * manager's data callback, and also as its event listener outside home mode. onDestroy removes all
 * three manager registrations, and removing the event listener runs in home mode too.
 */
@NBSInstrumented
public class GroupListFragment extends BaseFragment
        implements GroupManager.DataRefreshListener,
        DataLoader.OnCompleteListener,
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        PullToRefreshListView.OnRefreshListener,
        GroupListAdapter.GroupActionListener,
        AdapterView.OnItemLongClickListener,
        GroupManager.GroupEventListener {

    /**
     * Argument key for the toolbar style; its int value is compared with ToolbarStyle ordinals in
     * updateToolbar, so 1 (HIDE) hides the toolbar.
     */
    public static final String TOOLBAR_STYLE = "toolbarStyle";
    /**
     * Used both as the topic page size in loadTopics and as the search page size; loadSearchPage
     * derives the page number as loadedGroups.size() / PAGE_SIZE + 1, so 40 loaded groups request
     * page 3.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Search type passed to circleListUrl by loadSearchPage.
     */
    public static final int SEARCH_TYPE_GROUP = 2;

    /**
     * Request codes for startActivityForResult; each one has its own branch in onActivityResult,
     * so they must stay distinct from each other and from REQUEST_CREATE_TOPIC.
     */
    public static final int REQUEST_EDIT_FOLDER = 36912;
    public static final int REQUEST_MOVE_GROUP = 36913;
    public static final int REQUEST_EDIT_GROUP = 36914;
    public static final int REQUEST_REFRESH_GROUP = 36915;

    /**
     * Loader ids for server actions. Each action destroys its loader before initLoader, because
     * initLoader on an id that still has a loader would reuse it instead of sending the new URL.
     * onCompleteInBackground and dispatchResult both switch on these values.
     */
    public static final int LOADER_QUIT_GROUP = 32818;
    public static final int LOADER_GROUP_SETTING = 32819;
    public static final int LOADER_JOIN_GROUP = 32820;
    public static final int LOADER_DELETE_FOLDER = 32821;
    public static final int LOADER_SEARCH_GROUP = 32822;
    public static final int LOADER_SET_TOP = 32823;
    public static final int LOADER_CANCEL_TOP = 32824;
    public static final int LOADER_TOGGLE_TOP = 32825;

    /**
     * 获取新鲜事列表
     */
    public static final int LOADER_TOPIC_LIST = 32832;

    /**
     * 创建话题
     */
    public static final int REQUEST_CREATE_TOPIC = 32833;

    /**
     * Loader ids for the actions on topic feed rows: follow, praise and shield.
     */
    public static final int LOADER_FOLLOW_CIRCLE = 32848;
    public static final int LOADER_PRAISE_TOPIC = 32849;
    public static final int LOADER_SHIELD_CIRCLE = 32850;

    /**
     * Value of the "from" argument that turns on home mode. In home mode the toolbar and search
     * header are not shown, a FooterLoadTrigger footer is added, long clicks are not handled, and
     * the manager's load and event callbacks are not registered.
     */
    public static final int FROM_HOME = 1;

    public Button leftButton;
    public TextView titleView;
    public Button rightButton;
    public Button newTopicButton;
    public View searchHeaderView;
    /**
     * Created only in home mode by initView; in other modes it stays null.
     */
    public FooterLoadTrigger loadTrigger;
    public ListFooter listFooter;
    public SwipeListView listView;
    public GroupListAdapter adapter;
    /**
     * Width given to topic image URLs, computed in onAttach as half of the screen width minus
     * 36dp. For example, a 1080 px screen at density 3 gives (1080 - 108) / 2 = 486.
     */
    public int imageSize;
    public View loadingView;
    public View footerLoadingView;
    public View reloadView;
    public TextView noDataTipView;
    public TextView emptyListTipView;
    public LabelHeader marketHeader;
    /**
     * Folder parceled in the "folder" argument. isParentNavigable refuses to go back above it, so
     * the host handles back when this folder is shown.
     */
    public Group argFolder;
    /**
     * Folder or root being shown. onCreateView falls back to the manager's root when it is still
     * null, and showGroup replaces it on every navigation.
     */
    public Group currentGroup;
    /**
     * Server's total for the current search, compared with loadedGroups.size() to decide when the
     * footer shows no more.
     */
    public int totalCount;
    /**
     * Set once by showGroup when an empty folder is shown; it is never reset here, only through
     * accessSetEmptyShown.
     */
    public boolean isEmptyShown;
    public int toolbarStyle;
    public LiveStatusManager2 mediaController;
    public RelativeLayout photoLayout;
    public CircleImageView photoView;
    public StatisUserDataView flowerView;
    public RatioCalculator groupDataManager;
    public UserFlowerData flowerData;
    public FlowerManager topicManager;
    public View mContainer;
    public LoadModeHandler groupLoadListener;
    public SearchBar searchBar;
    public boolean localDataLoaded;
    public Group targetGroup;
    /**
     * Guards loadSearchResults against overlapping searches. It is cleared there only for an empty
     * keyword; accessSetLoading is the only other writer in this class.
     */
    public boolean isLoading;
    public boolean refreshing;
    /**
     * Set by forceReload. It makes loadTopics skip the no-more-pages check and start from the
     * first page, and makes handleTopicsResult drop the group's old cache; handleTopicsResult
     * clears it after every topic response.
     */
    public boolean isForceRefresh;
    public int fromType;
    public int showFooterTrigger;
    public FragmentActivity activity;
    public View toolbarView;
    public Handler handler = new Handler();
    /**
     * Rows shown by the adapter: the current folder's children, or search results marked -65409
     * appended by handleGroupListResult. Code mutates this list in place and then calls
     * notifyDataSetChanged.
     */
    public List<Group> groupItems = new ArrayList<>();
    /**
     * Topic pages per group id. The lists hold only server items; the section row is added to
     * dynamicItems, never to the cache.
     */
    public Map<Long, List<DynamicDataInfo>> dynamicCache = new HashMap<>();
    /**
     * Topic rows for the current group, rebuilt by loadCachedTopics as one section row of type
     * -65411 followed by the cached items.
     */
    public List<DynamicDataInfo> dynamicItems = new ArrayList<>();
    /**
     * First visible list position per folder id, saved when leaving a folder and restored by
     * showGroup when it is shown again.
     */
    public Map<Long, Integer> scrollPositions = new HashMap<>();
    public String keyword = "";
    /**
     * Every group fetched by the current search, duplicates included; its size gives the next page
     * number and is compared with totalCount.
     */
    public List<Group> loadedGroups = new ArrayList<>();
    public boolean isAttached = false;
    public UpdateListener updateListener = new UpdateListener();
    /**
     * Paging cursor per group id, sent as the newsId of the next topic request; hasCachedPage
     * reads it.
     */
    public Map<Long, Long> updateTimes = new HashMap<>();
    /**
     * Second paging value per group id, sent with newsId when it is not zero.
     */
    public Map<Long, Integer> indexIds = new HashMap<>();
    public int scrollOffset = 0;
    public LoginEvents accountListener = new GroupListRefreshListener(this);
    /**
     * Groups joined or quit from the home-mode list, updated by handleJoinResult and
     * handleQuitResult.
     */
    public List<Group> joinedGroups = new ArrayList<>();
    /** The order picked in the sort popup (its row, -1 none: the server's order) and its sort value. */
    public int order = -1;
    public int sort = -1;
    /**
     * Written only through setPreviousOrder and setPreviousSort; nothing in this class reads them.
     */
    public int previousOrder = -1;
    public int previousSort = -1;
    /**
     * Set through setChanged when a new row is picked in the sort popup. The popup's dismiss
     * listener sorts only while it is true and clears it, so a dismiss without a new pick leaves
     * the list alone.
     */
    public boolean changed;
    public GroupOrderPopup orderPopup;
    public TextView sortView;

    /**
     * Home mode comes from the "from" argument read in onAttach; every mode-dependent branch goes
     * through this check.
     */
    private boolean isHomeMode() {
        return fromType == FROM_HOME;
    }

    /**
     * The bundle should carry the keys onAttach reads: "folder", "from", "showFooterTrigger",
     * "keyword" and TOOLBAR_STYLE.
     */
    public static GroupListFragment newInstance(Bundle bundle) {
        GroupListFragment fragment = new GroupListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The host must be a FragmentActivity, because the context is cast to one. When the folder
     * argument has an id the manager knows, the manager's group with that id becomes currentGroup
     * instead of the parceled copy; otherwise currentGroup stays null until onCreateView falls
     * back to the root.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
        groupLoadListener = new LoadStateListener(getActivity());
        argFolder = (Group) getArguments().getParcelable("folder");
        if (argFolder != null) {
            Group localGroup = GroupManager.getInstance(context).findGroup(argFolder.getId());
            if (localGroup != null) {
                currentGroup = localGroup;
            }
        }
        // Screen width minus 36dp, halved: with 1080 px and 36dp = 108 px, imageSize is 486.
        imageSize = (DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dp2px(getActivity(), 36.0F)) / 2;
        fromType = getArguments().getInt("from");
        showFooterTrigger = getArguments().getInt("showFooterTrigger");
        keyword = getArguments().getString("keyword");
        toolbarStyle = getArguments().getInt(TOOLBAR_STYLE);
        // Home mode still receives data callbacks, but not load-state callbacks or group events
        // such as praise toggles and circle removals.
        if (!isHomeMode()) {
            GroupManager.getInstance(context).addLoadCallback(groupLoadListener);
            GroupManager.getInstance(context).addEventListener(this);
        }
        GroupManager.getInstance(context).addDataCallback(this);
        mediaController = new LiveStatusManager2(this.activity, updateListener);
        groupDataManager = RatioCalculator.getInstance();
        topicManager = FlowerManager.getInstance();
    }

    /**
     * The account listener is added here and removed in onDestroyView, so it follows the view's
     * lifetime rather than the fragment's. currentGroup is resolved before initView because
     * updateToolbar returns early while it is null.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AccountManager.getInstance().addListener(this, accountListener);
        View view = inflater.inflate(R.layout.fragment_group_list, container, false);
        if (currentGroup == null) {
            currentGroup = GroupManager.getInstance(activity).getFolderRoot();
        }
        initView(view);
        // The operation is deferred by AccountManager until the user is logged in.
        AccountManager.getInstance().runWhenLoggedIn(this, new OpenOfficeOperation(this));
        return view;
    }

    /**
     * Undoes the registrations from onAttach and releases the live status manager created there.
     */
    @Override
    public void onDestroy() {
        GroupManager.getInstance(getActivity()).removeLoadCallback(groupLoadListener);
        GroupManager.getInstance(getActivity()).removeDataCallback(this);
        GroupManager.getInstance(getActivity()).removeEventListener(this);
        mediaController.release();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        AccountManager.getInstance().removeListener(this);
        super.onDestroyView();
    }

    /**
     * Finds the toolbar and list views and wires their listeners. In non-home mode it adds the
     * search header, and in home mode the load trigger footer, then adds the list footer. All
     * headers and footers are added before setAdapter, since some Android versions reject
     * addHeaderView after an adapter is set. updateToolbar runs last so that every view it touches
     * already exists.
     */
    private void initView(View view) {
        mContainer = view.findViewById(R.id.container);
        toolbarView = view.findViewById(R.id.toolbar);
        rightButton = (Button) toolbarView.findViewById(R.id.btnRight);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
        newTopicButton = (Button) toolbarView.findViewById(R.id.btnRight2);
        newTopicButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_new_topic, 0, 0, 0);
        newTopicButton.setOnClickListener(this);
        sortView = (TextView) toolbarView.findViewById(R.id.tvSort);
        sortView.setOnClickListener(this);
        orderPopup = new GroupOrderPopup(activity);
        orderPopup.setListener(new PositionChangeListener(this));
        leftButton = (Button) toolbarView.findViewById(R.id.btnLeft);
        leftButton.setOnClickListener(this);
        titleView = (TextView) toolbarView.findViewById(R.id.tvTitle);
        listView = (SwipeListView) view.findViewById(R.id.lv_group);
        // Pull-to-refresh is disabled here, so onRefresh is reached only if something else turns
        // pulling back on.
        listView.setPullEnabled(false);
        // Taps on the toolbar fall through onClick to scrollToTop.
        view.findViewById(R.id.toolbar).setOnClickListener(this);
        titleView.addTextChangedListener(new GroupSearchTextWatcher(this));
        titleView.setMaxLines(2);

        photoView = (CircleImageView) view.findViewById(R.id.ivPhoto);
        photoLayout = (RelativeLayout) view.findViewById(R.id.rl_photo);

        photoLayout.setOnClickListener(this);

        flowerView = (StatisUserDataView) view.findViewById(R.id.userFlower);
        flowerView.setStarNum(3);

        // marketHeader is built here but not added to the list; showGroup shows its label only at
        // the root.
        if (!isHomeMode()) {
            searchHeaderView =
                    LayoutInflater.from(activity).inflate(R.layout.search_bar_normal_parent_nobottomsize, null);
            searchBar = (SearchBar) searchHeaderView.findViewById(R.id.searchBar);
            searchHeaderView.setOnClickListener(this);
            listView.addHeaderView(searchHeaderView);

            marketHeader = new LabelHeader(activity);
            marketHeader.initStyle();
            marketHeader.setLabel(getString(R.string.menu_group_list_group_market));
            marketHeader.setLabelTextColor(0xFF0066CC);
            marketHeader.setOnClickListener(new GroupListSearchClickListener(this));
        }

        listView.setSwipeMode(SwipeListView.SWIPE_MODE_DEFAULT);
        listView.setOnItemClickListener(this);
        // The adapter is given groupItems and dynamicItems themselves. Later code changes these
        // lists and calls notifyDataSetChanged instead of building a new adapter.
        adapter = new GroupListAdapter(activity, groupItems, null, dynamicItems, fromType);
        adapter.setSortListener(mediaController);
        adapter.setGroupActionListener(this);
        adapter.setDynamicActionListener(new AdapterListener());
        // Long clicks, which open the editor for pinned rows, exist only outside home mode. Home
        // mode instead gets a load trigger footer above the list footer.
        if (!isHomeMode()) {
            listView.setOnItemLongClickListener(this);
        } else {
            loadTrigger = new FooterLoadTrigger(activity);
            loadTrigger.reset();
            loadTrigger.setOnClickListener(this);
            listView.addFooterView(loadTrigger);
        }
        listFooter = new ListFooter(getActivity());
        listFooter.setOnLoadMoreListener(new GroupListFooterListener(this));
        // Load-more stays off until updateLoadMoreState or loadCachedTopics turns it on for a
        // folder that has rows.
        listFooter.setLoadEnable(false);
        listView.addFooterView(listFooter);
        listView.setOnScrollListener(new GroupListScrollListener(this));
        listView.setAdapter(adapter);
        loadingView = view.findViewById(R.id.loading);
        footerLoadingView = view.findViewById(R.id.foo_loading);
        reloadView = view.findViewById(R.id.reload);
        noDataTipView = (TextView) view.findViewById(R.id.tv_no_data_tip);
        emptyListTipView = (TextView) view.findViewById(R.id.tv_empty_list_tip);
        emptyListTipView.setVisibility(View.GONE);
        updateToolbar();
    }

    /**
     * Nothing syncs while logged out. Media tracking is stopped here and started again in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        syncGroupManager();
        mediaController.stopTracking();
    }

    /**
     * Chooses the manager's load mode. If the root has no children and data was never loaded, it
     * uses LOAD, which LoadStateListener shows as a footer spinner. If the root is empty but data
     * was loaded, or the root has children, it uses SYNC, which shows no spinner.
     */
    private void syncGroupManager() {
        if (currentGroup == null) {
            return;
        }
        if (GroupManager.getInstance(getActivity()).getFolderRoot().getList().isEmpty()) {
            if (GroupManager.isDataLoaded()) {
                GroupManager.getInstance(getActivity()).refreshGroups(getActivity(), GroupManager.LoadMode.SYNC);
            } else {
                GroupManager.getInstance(getActivity()).refreshGroups(getActivity(), GroupManager.LoadMode.LOAD);
            }
        } else {
            GroupManager.getInstance(getActivity()).refreshGroups(getActivity(), GroupManager.LoadMode.SYNC);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mediaController.start3();
    }

    /**
     * Each early return calls the exit hook so enter and exit calls stay paired. A fast second tap
     * is ignored. Rows are told apart by getIsFolder: 0 opens the group's topic list, 1 opens the
     * folder in place and saves the current scroll position, and -65409 goes through the join
     * check. Topic rows open the topic page.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        Object entity = parent.getItemAtPosition(position);
        if (entity instanceof Group) {
            Group folder = (Group) entity;
            if (folder.getIsFolder() == -65408) {
                // label
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            if (folder.getIsFolder() == 0) {
                // group
                openGroup(folder);
            } else if (folder.getIsFolder() == 1) {
                // folder
                openGroupWithReload(folder, false, true);
            } else if (folder.getIsFolder() == -65409) {
                // search result or recommended group
                handleFolderClick(folder);
            } else if (folder.getIsFolder() == -65410) {
                // For -65410: if this is the only row, the current folder is rebuilt from the
                // manager; otherwise the list is cut down to just this row.
                if (groupItems.size() == 1) {
                    refreshCurrentGroup(false);
                } else {
                    groupItems.clear();
                    groupItems.add(folder);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (entity instanceof DynamicDataInfo) {
            DynamicDataInfo data = (DynamicDataInfo) entity;
            if (data.getType() == -65411) {
                // section header of the topic list
                NBSActionInstrumentation.onItemClickExit();
                return;
            }

            openTopic(data);
        }
        // Home mode records the keyword after a row opens something; label and section-header taps
        // returned earlier and are not recorded.
        if (isHomeMode()) {
            recordSearchHistory();
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * Only pinned rows (top 1) that are groups or folders open the editor, and returning true
     * consumes the long click. The value passed is the row's top flag, which is 1 in this branch;
     * other rows return false and leave the click to the list.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object entity = parent.getItemAtPosition(position);
        if (entity instanceof Group) {
            Group item = (Group) entity;
            if (item.getTop() == 1 && (item.getIsFolder() == 0 || item.getIsFolder() == 1)) {
                // pinned group or folder
                openGroupEditor(item.getTop());
                return true;
            }
        }
        return false;
    }

    public Group getCurrentGroup() {
        return currentGroup;
    }

    /**
     * The search header and load trigger are matched by identity because they are inflated views,
     * not toolbar ids. The avatar area opens recent topics only when promptLoginIfNeeded returns
     * false, meaning the user is logged in.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btnLeft) {
            getActivity().onBackPressed();
        } else if (id == R.id.btnRight) {
            // The right button's action is deferred until login and receives the tapped view.
            AccountManager.getInstance().runWhenLoggedIn(this, new FragmentOperationTask(this, v));
        } else if (id == R.id.btnRight2) {
            openCreateTopic();
        } else if (id == R.id.tvSort) {
            showOrderPopup(v);
        } else if (v.equals(searchHeaderView)) {
            openSearch();
        } else if (v.equals(loadTrigger)) {
            reloadFirstPage();
        } else if (id == R.id.rl_photo) {
            if (!promptLoginIfNeeded()) {
                openRecentTopics();
            }
        } else if (id == R.id.toolbar) {
            scrollToTop();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * A pull refresh asks the manager for a SYNC of the groups.
     */
    @Override
    public void onRefresh() {
        GroupManager.getInstance(activity).refreshGroups(activity, GroupManager.LoadMode.SYNC);
    }

    /** The sort popup under its control; a changed order is applied when it closes. */
    private void showOrderPopup(View anchor) {
        // Builds a new popup window on each show. The dismiss listener re-sorts and repaints only
        // when PositionChangeListener has set changed. The current pick is highlighted after the
        // window is shown.
        PopupWindow window = orderPopup.createPopup(0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (changed) {
                    changed = false;
                    sortGroupItems();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        window.showAsDropDown(anchor);
        orderPopup.highlightItem(order);
    }

    /**
     * Puts the list's groups in the picked order (sort 0 last visited first, 1 the server's order of
     * joining, 2 by name); folders and label rows keep their places.
     */
    private void sortGroupItems() {
        // A negative sort means no pick yet, so the server's order stays.
        if (sort < 0) {
            return;
        }
        // Only plain groups (isFolder 0) are sorted. The sorted groups are written back into the
        // same slots, so folders and labels keep their positions. For example, [folder, g3, label,
        // g1] becomes [folder, g1, label, g3] when g1 sorts first.
        List<Group> plain = new ArrayList<>();
        for (Group group : groupItems) {
            if (group.getIsFolder() == 0) {
                plain.add(group);
            }
        }
        Collections.sort(plain, new Comparator<Group>() {
            @Override
            public int compare(Group a, Group b) {
                // Sort 0 is descending by last update time, and sort 2 is by name, where
                // String.valueOf turns a null name into "null". Every other sort value, 1
                // included, falls through to ascending getOrder.
                if (sort == 0) {
                    return Long.compare(b.getLastUpdateTime(), a.getLastUpdateTime());
                } else if (sort == 2) {
                    return String.valueOf(a.getName()).compareTo(String.valueOf(b.getName()));
                }
                return Integer.compare(a.getOrder(), b.getOrder());
            }
        });
        int k = 0;
        for (int i = 0; i < groupItems.size(); i++) {
            if (groupItems.get(i).getIsFolder() == 0) {
                groupItems.set(i, plain.get(k++));
            }
        }
    }

    /**
     * Loads the group list on a separate thread given the application context, so the thread holds
     * no reference to the activity.
     */
    private void loadGroupsInBackground(boolean isLocalDataOnly) {
        Context context = getActivity().getApplicationContext();
        new GroupListLoadThread(this, context, isLocalDataOnly).start();
    }

    /**
     * A search already in flight makes this return. The loader of the previous search page is
     * destroyed and both footers are reset. loadTrigger exists only in home mode, so this runs for
     * home-mode searches.
     */
    private void loadSearchResults() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        getLoaderManager().destroyLoader(LOADER_SEARCH_GROUP);
        listFooter.setLoadEnable(false);
        loadTrigger.reset();

        final String searchText = keyword;
        // An empty keyword clears the rows at once; GroupSearchTask still runs with that empty
        // text.
        if (StringUtils3.isEmpty(searchText)) {
            groupItems.clear();
            adapter.notifyDataSetChanged();
            isLoading = false;
        }
        final Context context = getActivity().getApplicationContext();
        new Thread(new GroupSearchTask(this, context, searchText)).start();
    }

    /**
     * Parses the raw response before onLoadFinished sees it, choosing the parser by loader id.
     * When the raw data is empty nothing is parsed, and the handlers then see whatever the Result
     * already holds.
     */
    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        if (StringUtils3.isEmpty(result.getRawData())) {
            return;
        }
        switch (id) {
            case LOADER_TOPIC_LIST:
                parseDynamicList(context, result);
                break;
            case LOADER_SEARCH_GROUP:
                parseGroupList(context, result);
                break;
            case LOADER_QUIT_GROUP:
            case LOADER_JOIN_GROUP:
            case LOADER_DELETE_FOLDER:
            case LOADER_SET_TOP:
            case LOADER_CANCEL_TOP:
            case LOADER_TOGGLE_TOP:
            case LOADER_FOLLOW_CIRCLE:
            case LOADER_PRAISE_TOPIC:
            case LOADER_SHIELD_CIRCLE:
                parseResultStatus(context, id, result);
                break;
            default:
                break;
        }
    }

    private void parseDynamicList(Context context, Result result) {
        DataParser.parseList(context, result, DynamicDataInfo.class);
    }

    private void parseResultStatus(Context context, int id, Result result) {
        DataParser.parseResultStatus(context, result);
    }

    private void parseGroupList(Context context, Result result) {
        DataParser.parseList(context, result, Group.class);
    }

    /**
     * Any data change from the manager refetches the current folder's topics from the first page.
     */
    public void onDataChanged() {
        forceReload();
    }

    /**
     * Closes the swiped row first, then opens the folder editor in "edit" mode; its result comes
     * back in the REQUEST_EDIT_FOLDER branch.
     */
    @Override
    public void onRenameGroup(Group folder) {
        listView.closeOpenedItems();
        Intent intent = new Intent(activity, GroupFolderEditorActivity.class);
        Bundle args = new Bundle();
        args.putString("option", "edit");
        args.putParcelable("folder", folder);
        intent.putExtra("args", args);
        startActivityForResult(intent, REQUEST_EDIT_FOLDER);
    }

    /**
     * Opens the folder on a new list page through GroupNavigator rather than in this fragment.
     */
    @Override
    public void onParentClick(Group folder) {
        GroupNavigator.openGroupList(getActivity(), folder);
    }

    @Override
    public void onJoinGroup(Group group) {
        joinGroup(group);
    }

    @Override
    public void onExitGroup(Group folder) {
        confirmQuitGroup(folder);
    }

    @Override
    public void onTopGroup(Group folder) {
        setTop(folder);
    }

    /**
     * Closes the swiped row before opening the folder picker; the result arrives as
     * REQUEST_MOVE_GROUP.
     */
    @Override
    public void onMoveGroup(Group folder) {
        listView.closeOpenedItems();
        openFolderMover(folder);
    }

    /**
     * Walks nested folders breadth first, and any non-folder child at any depth blocks deletion.
     * The inner break stops scanning one folder's children, but the queue keeps draining. For
     * example, folder F holding subfolder S that holds group g sets containsGroup and shows the
     * notice. A folder tree with no groups gets a delete confirmation, whose OK button leads to
     * deleteFolder.
     */
    private void confirmDeleteFolder(final Group folder) {
        Queue<Group> folders = new ArrayDeque<>();
        boolean containsGroup = false;
        folders.add(folder);
        // 逐层查找文件夹内是否还有小组
        while (folders.size() != 0) {
            Group node = folders.poll();
            List<Group> list = node.getList();
            for (Group it : list) {
                if (it.getIsFolder() == 1) {
                    folders.add(it);
                } else {
                    containsGroup = true;
                    break;
                }
            }
        }

        if (containsGroup) {
            CustomDialog sureCancelDialog = new CustomDialog(getActivity());
            sureCancelDialog.setMessageText("文件夹内有小组不可删除，请移出或退出小组后再删除文件夹。");
            sureCancelDialog.setCancelButton("知道了", new GroupListDialogListener(this));
            sureCancelDialog.show();
        } else {
            CustomDialog sureCancelDialog = new CustomDialog(getActivity());
            sureCancelDialog.setMessageText(getString(R.string.common_delete_remind));
            sureCancelDialog.setCancelButton(getString(R.string.comment_cancle), new GroupListDialogCancelListener(this));
            sureCancelDialog.setOkButton(getString(R.string.common_delete), new GroupDialogConfirmListener(this, folder));
            sureCancelDialog.show();
        }

    }

    /**
     * The adapter's delete action runs the folder check, not a direct request.
     */
    @Override
    public void onDeleteGroup(Group group) {
        confirmDeleteFolder(group);
    }

    /**
     * In home mode the rows are only repainted; otherwise the current folder is rebuilt from the
     * manager, with isRefresh passed on as its reload request.
     */
    @Override
    public void onDataRefresh(boolean isRefresh) {
        if (isHomeMode()) {
            adapter.notifyDataSetChanged();
        } else {
            refreshCurrentGroup(isRefresh);
        }
    }

    /**
     * The adapter's mute and unpin actions map to the toggle-top and cancel-top requests.
     */
    @Override
    public void onMuteGroup(Group group) {
        toggleTop(group);
    }

    @Override
    public void onUnpinGroup(Group group) {
        cancelTop(group);
    }

    /**
     * 转发话题
     */
    private void joinCircle(DynamicDataInfo item) {
        // Only items of type 1 are forwarded. A Group is built from the item's circle and attached
        // to the topic, so the forward carries the group. Circles with isCheck 1 get a
        // confirmation dialog first.
        if (item == null) {
            return;
        }
        if (item.getType() == 1) {
            Topic4Newest topic = item.getTopic();
            Group4Newest circle = item.getCircle();
            Group group = new Group();
            group.setId(circle.getId());
            group.setLogo(circle.getLogo());
            group.setName(circle.getName());
            group.setIsCheck(circle.getIsCheck());
            topic.setGroup(group);

            if (circle.getIsCheck() == 1) {
                confirmShare(topic);
            } else {
                shareTopic((Topic) topic);
            }
        }
    }

    /**
     * 赞
     *
     * @param item
     */
    private void praiseTopic(DynamicDataInfo item) {
        // The URL depends on the topic's current isPraise: 0 adds a praise, anything else cancels
        // it. The flag is not changed here; it flips later when the manager's tip notice reaches
        // togglePraiseById.
        getLoaderManager().destroyLoader(LOADER_PRAISE_TOPIC);
        Topic topic = item.getTopic();
        String url;
        if (topic.getIsPraise() == 0) {
            //添加赞
            url = ReaderUrls.addPraiseUrl(topic.getUuid(), AccountManager.getInstance().getCurrentAccount().getPuid());
        } else {
            //取消赞
            url = ReaderUrls.cancelPraiseUrl(topic.getUuid(), AccountManager.getInstance().getCurrentAccount().getPuid());
        }
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        getLoaderManager().initLoader(LOADER_PRAISE_TOPIC, args, new LoaderResultCallbacks(item));
    }

    /**
     * 关注
     *
     * @param item
     */
    private void followCircle(DynamicDataInfo item) {
        // A missing circle or circle id sends nothing. The requested state flips attention: 1
        // becomes 0, and any other value becomes 1.
        if (item.getCircle() == null || item.getCircle().getId() == null) {
            return;
        }
        int attention = item.getCircle().getAttention() == 1 ? 0 : 1;
        getLoaderManager().destroyLoader(LOADER_FOLLOW_CIRCLE);
        String url = ReaderUrls.followCircleUrl(item.getCircle().getId(),
                AccountManager.getInstance().getCurrentAccount().getUid(), attention);
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        getLoaderManager().initLoader(LOADER_FOLLOW_CIRCLE, args, new LoaderResultCallbacks(item));
    }

    // 点击新鲜事
    private void openTopic(DynamicDataInfo dynamicData) {
        // The activity is started from topicBundle with from 5, and extraFrom is code22 for
        // recommended items (isRecom 1) or code23 otherwise. Group id and name come from the
        // topic's circle fields, turned into strings.
        Topic4Newest topicData = dynamicData.getTopic();

        Group localGroup = new Group();
        localGroup.setId("" + topicData.getCircleId());
        localGroup.setName(topicData.getCircleName());
        TopicArgsBean args = new TopicArgsBean(localGroup, topicData, 5);
        if (dynamicData.getIsRecom() == 1) {
            args.setExtraFrom(IntentExtras.code22);
        } else {
            args.setExtraFrom(IntentExtras.code23);
        }

        TopicManager.getInstance().createBodyIntent(getActivity(), args);

        Bundle topicBundle = new Bundle();
        topicBundle.putParcelable("topic", dynamicData.getTopic());
        topicBundle.putLong("topicId", dynamicData.getTopic().getId());
        topicBundle.putString("groupId", "" + dynamicData.getTopic().getCircleId());
        topicBundle.putString("groupName", dynamicData.getTopic().getCircleName());
        topicBundle.putInt("from", 5);
        if (dynamicData.getIsRecom() == 1) {
            topicBundle.putInt(IntentExtras.extraFrom, IntentExtras.code22);
        } else {
            topicBundle.putInt(IntentExtras.extraFrom, IntentExtras.code23);
        }
        Intent intent = new Intent(activity, TopicBodyActivity.class);
        intent.putExtra("args", topicBundle);
        activity.startActivity(intent);
    }

    // 回复新鲜事
    private void openTopicReply(DynamicDataInfo dynamicData) {
        // Same as openTopic, but the bundle carries from 2 and replyMode true, so the topic page
        // opens for replying.
        Topic4Newest topicData = dynamicData.getTopic();

        Group localGroup = new Group();
        localGroup.setId("" + topicData.getCircleId());
        localGroup.setName(topicData.getCircleName());
        TopicArgsBean args = new TopicArgsBean(localGroup, topicData, 2);
        args.setReplyMode(true);
        if (dynamicData.getIsRecom() == 1) {
            args.setExtraFrom(IntentExtras.code22);
        } else {
            args.setExtraFrom(IntentExtras.code23);
        }

        TopicManager.getInstance().createBodyIntent(getActivity(), args);

        Bundle topicBundle = new Bundle();
        topicBundle.putParcelable("topic", dynamicData.getTopic());
        topicBundle.putLong("topicId", dynamicData.getTopic().getId());
        topicBundle.putString("groupId", "" + dynamicData.getTopic().getCircleId());
        topicBundle.putString("groupName", dynamicData.getTopic().getCircleName());
        topicBundle.putInt("from", 2);
        topicBundle.putBoolean("replyMode", true);
        if (dynamicData.getIsRecom() == 1) {
            topicBundle.putInt(IntentExtras.extraFrom, IntentExtras.code22);
        } else {
            topicBundle.putInt(IntentExtras.extraFrom, IntentExtras.code23);
        }
        Intent intent = new Intent(activity, TopicBodyActivity.class);
        intent.putExtra("args", topicBundle);
        activity.startActivity(intent);
    }

    /**
     * Rebuilds the topic rows from the cache and repaints. The footer state is updated only on a
     * cache hit; on a miss loadCachedTopics has already switched the footer to loading.
     */
    private void refreshGroupView(final Group group) {
        boolean loaded = loadCachedTopics(group);
        adapter.notifyDataSetChanged();
        if (loaded) {
            updateLoadMoreState();
        }
    }

    /**
     * 检测缓存数据
     *
     * @param group
     *
     */
    private boolean loadCachedTopics(final Group group) {
        // Returns true whenever the group has a cache entry, even an empty one. The section row is
        // added at index 0 only when there are items. Live ids are collected from the cached list,
        // not from dynamicItems, so the section row, which has no topic, is never read. On a miss
        // it returns false and shows the footer spinner.
        dynamicItems.clear();
        List<DynamicDataInfo> list = dynamicCache.get(GroupNavigator.parseGroupId(group));
        if (list != null) {
            dynamicItems.addAll(list);
            if (!dynamicItems.isEmpty()) {
                DynamicDataInfo sectionData = new DynamicDataInfo();
                sectionData.setType(-65411);
                dynamicItems.add(0, sectionData);
            }
            preloadAttachments(list);
            return true;
        }
        listFooter.setLoadEnable(true);
        listFooter.showLoading();
        return false;
    }

    /**
     * Each item must carry a topic, since its attachment is read without a null check.
     */
    private void preloadAttachments(List<DynamicDataInfo> items) {
        for (DynamicDataInfo info : items) {
            Topic topic = info.getTopic();
            mediaController.collectLiveIds(topic.getAttachment());
        }
    }

    /**
     * Creating a topic waits for login; GroupOperation then leads to the overload below.
     */
    private void openCreateTopic() {
        AccountManager.getInstance().runWhenLoggedIn(this, new GroupOperation(this));
    }

    //创建新话题
    private void openCreateTopic(Group group) {
        // Opens the topic editor for the given group with from 61221; a RESULT_OK carrying a group
        // comes back through REQUEST_CREATE_TOPIC and opens that group.
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", group);
        args.putInt("from", 61221);
        Intent intent = new Intent(activity, CreateTopicActivity.class);
        intent.putExtra("args", args);
        startActivityForResult(intent, REQUEST_CREATE_TOPIC);
    }

    private void updateToolbar() {
        // Skipped while detached or finishing, and before currentGroup is known. Home mode and the
        // HIDE style hide the whole toolbar.
        if (!isAdded() || isFinishing()) {
            return;
        }
        if (currentGroup == null) {
            return;
        }
        if (isHomeMode()) {
            toolbarView.setVisibility(View.GONE);
            return;
        }
        if (toolbarStyle == ToolbarStyle.HIDE.ordinal()) {
            toolbarView.setVisibility(View.GONE);
            return;
        }
        // The root shows the "my group" title. A subfolder shows its own name and hides the
        // new-topic button; both branches hide the avatar area and use the add icon on the right
        // button.
        if (isRootFolder()) {
            leftButton.setVisibility(View.VISIBLE);
            titleView.setText(getString(R.string.my_group));
            titleView.setTextColor(Color.parseColor("#FF333333"));
            photoLayout.setVisibility(View.GONE);
            rightButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_group_add, 0, 0, 0);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            titleView.setText(currentGroup.getName());
            titleView.setTextColor(Color.parseColor("#FF333333"));
            newTopicButton.setVisibility(View.GONE);
            photoLayout.setVisibility(View.GONE);
            rightButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_group_add, 0, 0, 0);
        }
    }

    /**
     * groupid 为 0 表示根目录
     *
     * @return
     */
    private boolean isRootFolder() {
        // Relies on GroupNavigator.parseGroupId returning 0 for the root.
        return GroupNavigator.parseGroupId(currentGroup) == 0L;
    }

    /**
     * 提示登录
     *
     * @return
     */
    private boolean promptLoginIfNeeded() {
        // When logged out, the pending operation callback is reset and true is returned, so
        // callers skip their action.
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            return true;
        } else {
            return false;
        }
    }

    //跳转我的话题
    private void openRecentTopics() {
        // The intent names a fragment class and goes through FragmentLauncher instead of
        // startActivity.
        Intent intent = new Intent(activity, PersonCenterFragment.class);
        FragmentLauncher.startFragment(getContext(), intent);
    }

    //跳转邀请码
    private void openInvitationPage() {
        // Request code 889 has no branch in onActivityResult here.
        Intent intent = new Intent(activity, InvitationCodeActivity.class);
        intent.putExtra("fromWhere", "home_update");
        startActivityForResult(intent, 889);
    }

    //跳转直播
    private void openLivePage() {
        // Both web pages open in WebAppViewerActivity with the client tool flag set to 1; the
        // library page's URL is built from the account's dxfid.
        String url = ReaderUrls.currentUserUrl();
        WebViewerParams webParams = new WebViewerParams();
        webParams.setUrl(url);
        webParams.setTitle(getString(R.string.group_live));
        webParams.setUseClientTool(1);
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", webParams);
        activity.startActivity(intent);
    }

    //跳转移动书库
    private void openMobileLibrary() {
        String url = ReaderUrls.libAppIndexUrl((AccountManager.getInstance().getCurrentAccount().getDxfid()));
        WebViewerParams webParams = new WebViewerParams();
        webParams.setUrl(url);
        webParams.setTitle(getString(R.string.group_mobile_library));
        webParams.setUseClientTool(1);
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", webParams);
        activity.startActivity(intent);
    }

    //跳转小组市场
    private void openGroupMarket() {
        WebViewerParams params = new WebViewerParams();
        params.setTitle(getString(R.string.menu_group_list_group_market));
        params.setUrl("http://group.example/app/circle/market");
        params.setUseClientTool(1);
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
    }

    private void openGroupSelector() {
        // Opens the resource list page through FragmentLauncher with toolBar 1 and mode 26928.
        Intent intent = new Intent(activity, ResourceListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("toolBar", 1);
        bundle.putInt("mode", 26928);
        intent.putExtras(bundle);
        FragmentLauncher.startFragment(getActivity(), intent);
    }

    private void runGroupOperation() {
        AccountManager.getInstance().runWhenLoggedIn(this, new GroupOperation2(this));
    }

    private void openGroupListPage() {
        Intent intent = new Intent(activity, HomeFragment.class);
        FragmentLauncher.startFragment(getContext(), intent);
    }

    private void openCreateGroup() {
        Intent intent = new Intent(getActivity(), CreateNewGroupActivity.class);
        // With no current folder the new group goes to folder id "0", the same id that
        // isRootFolder treats as the root.
        Group group = currentGroup;
        intent.putExtra("folderid", group == null ? "0" : group.getId());
        startActivity(intent);
    }

    private void openFolderContainer() {
        // Shows GroupCategoryFragment in ContainerFragmentActivity with a non-public category
        // titled as the group list, and the top bar shown.
        GroupCate cate = new GroupCate();
        cate.setCateName(getString(R.string.grouplist_title));
        cate.setIspublic(0);
        Intent intent = new Intent(getActivity(), ContainerFragmentActivity.class);
        intent.putExtra("class", GroupCategoryFragment.class.getName());
        Bundle args = new Bundle();
        args.putSerializable("cate", cate);
        args.putBoolean("isShowTopBar", true);
        intent.putExtra("data", args);
        startActivity(intent);
    }

    private void forceReload() {
        // The flag must be set before loadTopics, so the no-more-pages check is skipped and the
        // request starts with an empty newsId.
        isForceRefresh = true;
        adapter.notifyDataSetChanged();
        loadTopics(currentGroup);
    }

    private void clearDynamicCache() {
        // All three maps are cleared together, so no cursor outlives the topic page it belongs to.
        dynamicCache.clear();
        updateTimes.clear();
        indexIds.clear();
    }

    private void loadTopics(Group group) {
        // Unless forced, a group whose cursor is -1 sends nothing; it only refreshes the footer.
        if (!hasCachedPage(group) && !isForceRefresh) {
            updateLoadMoreState();
            return;
        }
        getLoaderManager().destroyLoader(LOADER_TOPIC_LIST);
        Bundle args = new Bundle();
        long newsId;
        int indexId = 0;

        // The cursor comes from updateTimes, or 0 when absent, and indexId from indexIds. A forced
        // load uses 0 for both, and zeros are sent as empty strings. For example, stored 5000 and
        // 37 send "5000" and "37", while a forced load sends "" and "".
        if (!isForceRefresh) {
            if (updateTimes.containsKey(GroupNavigator.parseGroupId(group))) {
                newsId = updateTimes.get(GroupNavigator.parseGroupId(group)).longValue();
            } else {
                newsId = 0L;
            }
            if (indexIds.containsKey(GroupNavigator.parseGroupId(group))) {
                indexId = indexIds.get(GroupNavigator.parseGroupId(group)).intValue();
            }
        } else {
            newsId = 0L;
        }
        // The root, whose parsed id is 0, asks for topics from all groups; any other folder passes
        // its own id.
        args.putString("apiUrl", GroupNavigator.parseGroupId(group) == 0L ?
                ReaderUrls.getNewestNote3Url(activity, 4, null,
                        null, 0, PAGE_SIZE, null, null, null, imageSize,
                        newsId == 0L ? "" : "" + newsId, indexId != 0 ? "" + indexId : "")
                :
                ReaderUrls.getNewestNote3Url(activity, 4, null,
                        null, 0, PAGE_SIZE, null, null, "" + group.getId(), imageSize,
                        newsId == 0L ? "" : "" + newsId, indexId != 0 ? "" + indexId : ""));
        // The group travels with the callbacks, so handleTopicsResult caches the page under the
        // group that asked, even if the user has navigated since.
        getLoaderManager().initLoader(LOADER_TOPIC_LIST, args, new LoaderResultCallbacks(group));
    }

    // 更新时间为 -1 表示已没有更多数据
    private boolean hasCachedPage(Group group) {
        // A group with no cursor yet counts as 0, which returns true, so a group that was never
        // loaded may be loaded.
        long updateTime = 0L;
        if (updateTimes.containsKey(GroupNavigator.parseGroupId(group))) {
            updateTime = updateTimes.get(GroupNavigator.parseGroupId(group)).longValue();
        }
        return updateTime != -1L;
    }

    /**
     * With no rows, load-more is off. If more pages exist, the footer is enabled and marked
     * complete; otherwise it is enabled and shows no more.
     */
    private void updateLoadMoreState() {
        if (groupItems.isEmpty()) {
            listFooter.setLoadEnable(false);
        } else if (hasCachedPage(currentGroup)) {
            listFooter.setLoadEnable(true);
            listFooter.loadComplete();
        } else {
            listFooter.setLoadEnable(true);
            listFooter.showNoMore();
        }
    }

    private void updateFlower(UserFlowerData data) {
        // A null value hides the flower view. A 0 from bindUserData also hides it; any other
        // result shows it.
        if (data == null) {
            flowerView.setVisibility(View.GONE);
            return;
        }
        flowerData = data;
        if (flowerView.bindUserData(data, AccountManager.getInstance().getCurrentAccount()) == 0) {
            flowerView.setVisibility(View.GONE);
        } else {
            flowerView.setVisibility(View.VISIBLE);
        }
    }

    private void recordSearchHistory() {
        if (StringUtils3.isEmpty(keyword)) {
            return;
        }
        // Keeps one record per keyword of type 2. A repeat search raises its count by one and
        // refreshes its time; a new keyword gets a record with count 1.
        ReadRecordDao dao = ReadRecordDao.getInstance(activity);
        ReadRecord record = dao.findRecord(2, keyword);
        if (record != null) {
            record.setCount(record.getCount() + 1);
            // update create time
            record.setTime(System.currentTimeMillis());
            dao.update(record);
        } else {
            ReadRecord newRecord = new ReadRecord();
            newRecord.setCount(1);
            newRecord.setTime(System.currentTimeMillis());
            newRecord.setContent(keyword);
            // 2 is group type
            newRecord.setType(2);
            dao.insert(newRecord);
        }
    }

    public void searchKeyword(String keyword) {
        // The keyword is trimmed before it is stored. The search runs only while the fragment is
        // attached.
        this.keyword = keyword.trim();
        if (isAdded()) {
            loadSearchResults();
        }
    }

    private void loadSearchPage() {
        getLoaderManager().destroyLoader(LOADER_SEARCH_GROUP);
        // The page number comes from the number of groups fetched so far: 0 loaded asks for page
        // 1, and 20 loaded asks for page 2.
        String url = ReaderUrls.circleListUrl(AccountManager.getInstance().getCurrentAccount().getUid(),
                AccountManager.getInstance().getCurrentAccount().getFid(),
                keyword,
                SEARCH_TYPE_GROUP,
                loadedGroups.size() / PAGE_SIZE + 1, PAGE_SIZE);
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        getLoaderManager().initLoader(LOADER_SEARCH_GROUP, args, new LoaderResultCallbacks());
    }

    /**
     * Clears the fetched groups and the total, so the next loadSearchPage asks for page 1, and
     * turns the footer spinner on.
     */
    private void reloadFirstPage() {
        loadTrigger.reset();
        listFooter.setLoadEnable(true);
        loadedGroups.clear();
        totalCount = 0;
        listFooter.setLoadEnable(true);
        listFooter.showLoading();
    }

    private void refreshUserInfo() {
        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        // The same uid is passed as both user arguments; FlowerCountListener receives the result.
        topicManager.startUserFlowerLoader(activity, getLoaderManager(), AccountManager.getInstance().getCurrentAccount().getUid(),
                AccountManager.getInstance().getCurrentAccount().getUid(), "", new FlowerCountListener(this));
    }

    private void loadTopicState() {
        FlowerManager.getInstance().loadPetalStandardValues(activity, new GroupListLoadListener2(this));
    }

    /**
     * Loads the petal standard values first when they are not ready yet; otherwise it loads the
     * groups in the background at once.
     */
    private void checkPetalStandard() {
        if (!topicManager.isPetalDataReady(activity)) {
            loadTopicState();
        } else {
            loadGroupsInBackground(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A renamed folder is passed to the manager, which updates its matching group and calls
        // GroupRenameListener.
        if (requestCode == REQUEST_EDIT_FOLDER) {
            if (resultCode == FragmentActivity.RESULT_OK && data != null) {
                Bundle result = data.getBundleExtra("result");
                String option = result.getString("option");
                Group folder = (Group) result.getParcelable("folder");
                GroupManager.getInstance(activity).updateIfMatched(activity, folder, new GroupRenameListener(this));
            }
        } else if (requestCode == REQUEST_MOVE_GROUP) {
            // A move that changed anything, or created new folders, triggers a REFRESH of the
            // manager's groups.
            if (resultCode == FragmentActivity.RESULT_OK) {
                Bundle result = data.getBundleExtra("result");
                ArrayList<Group> list = result.getParcelableArrayList("newFolderList");
                boolean moved = result.getBoolean("moved");
                if (moved || !list.isEmpty()) {
                    GroupManager.getInstance(activity).refreshGroups(activity, GroupManager.LoadMode.REFRESH);
                }
            }
        } else if (requestCode == REQUEST_EDIT_GROUP) {
            if (resultCode == FragmentActivity.RESULT_OK) {
                Bundle result = data.getBundleExtra("result");
                // This local changed is the editor's result flag, not the sort field of the same
                // name.
                boolean changed = result.getBoolean("changed");
                if (changed) {
                    GroupManager.getInstance(activity).refreshGroups(activity, GroupManager.LoadMode.REFRESH);
                }
            }
        } else if (requestCode == REQUEST_REFRESH_GROUP) {
            if (resultCode == FragmentActivity.RESULT_OK) {
                GroupManager.getInstance(activity).refreshGroups(activity, GroupManager.LoadMode.REFRESH);
            }
        } else if (requestCode == REQUEST_CREATE_TOPIC) {
            if (resultCode == FragmentActivity.RESULT_OK && data != null) {
                // After a topic is created, the returned group's topic list opens.
                Group group = (Group) data.getParcelableExtra("group");
                if (group != null) {
                    openGroup(group);
                }
            }

        }

    }

    /**
     * 点击小组
     *
     * @param folder
     */
    private void openGroup(Group folder) {
        GroupNavigator.openTopicList(getActivity(), folder);
    }

    private void openGroupEditor(int position) {
        // Describes currentGroup, not the long-pressed row, as a GroupId, and passes the position
        // through to the editor.
        GroupId id = new GroupId();
        id.setId(currentGroup.getId());
        id.setBbsId(currentGroup.getBbsid());
        id.setIsFolder(currentGroup.getIsFolder());
        id.setFolderId(currentGroup.getFolderId());
        GroupListEditorLauncher.startEditFolder(getActivity(), id, position, REQUEST_EDIT_GROUP);
    }

    private void openParentFolder() {
        // Going up drops the child folder's saved scroll position, because removal reads
        // currentGroup before showGroup replaces it. The parent is then shown with a reload
        // request.
        openGroupWithReload(currentGroup.getParent(), true, true);
    }

    @Override
    public boolean canGoBack() {
        // Back first walks up the folders inside this fragment; returning false lets the host
        // handle it.
        return isParentNavigable();
    }

    @Override
    public boolean onBackPressed() {
        if (canGoBack()) {
            openParentFolder();
            return true;
        } else {
            return false;
        }
    }

    private boolean isParentNavigable() {
        // Back is allowed only below the argument folder. For example, when started on folder A,
        // back while A is shown returns false and the host handles it, while back in a subfolder
        // of A returns true.
        if (currentGroup == null || currentGroup.getParent() == null) {
            return false;
        }
        return argFolder == null || !StringUtils3.isEqual(argFolder.getId(), currentGroup.getId());
    }

    private void deleteFolder(Group folder) {
        getLoaderManager().destroyLoader(LOADER_DELETE_FOLDER);
        Bundle args = new Bundle();
        args.putString("apiUrl", ReaderUrls.deleteCircleFolderUrl(
                AccountManager.getInstance().getCurrentAccount().getUid(), folder.getId()));
        getLoaderManager().initLoader(LOADER_DELETE_FOLDER, args, new LoaderResultCallbacks(folder));
        // The busy view and the disabled back button stay until onLoadFinished undoes them, so the
        // user cannot navigate away mid-request.
        loadingView.setVisibility(View.VISIBLE);
        leftButton.setEnabled(false);
    }

    private void joinGroup(Group group) {
        // Groups with isCheck 1 go through the apply dialog and send no join request here.
        if (group.getIsCheck() == 1) {
            showJoinDialog(group);
            return;
        }
        getLoaderManager().destroyLoader(LOADER_JOIN_GROUP);
        Bundle args = new Bundle();
        args.putString("apiUrl", ReaderUrls.joinCircleUrl(AccountManager.getInstance().getCurrentAccount().getPuid(), group.getId()));
        getLoaderManager().initLoader(LOADER_JOIN_GROUP, args, new LoaderResultCallbacks(group));
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 退出小组（可解散时退出给创建者）
     *
     * @param group
     */
    private void dismissGroup(Group group) {
        getLoaderManager().destroyLoader(LOADER_QUIT_GROUP);
        Bundle args = new Bundle();
        // A group whose auth allows dismiss uses the quit-to-creator URL with the puid; other
        // groups use the plain quit URL with the uid.
        String url = group.getGroupAuth().getDismiss() == 1 ?
                ReaderUrls.quitCircleToCreatorUrl(AccountManager.getInstance().getCurrentAccount().getPuid(), group.getId())
                : ReaderUrls.quitCircleUrl(AccountManager.getInstance().getCurrentAccount().getUid(), group.getId());
        args.putString("apiUrl", url);
        getLoaderManager().initLoader(LOADER_QUIT_GROUP, args, new LoaderResultCallbacks(group));
        loadingView.setVisibility(View.VISIBLE);
        leftButton.setEnabled(false);
    }

    private void cancelTop(Group group) {
        getLoaderManager().destroyLoader(LOADER_CANCEL_TOP);
        Bundle args = new Bundle();
        args.putString("apiUrl", ReaderUrls.topCancelUrl(
                AccountManager.getInstance().getCurrentAccount().getUid(), group.getId()));
        getLoaderManager().initLoader(LOADER_CANCEL_TOP, args, new LoaderResultCallbacks(group));
        loadingView.setVisibility(View.VISIBLE);
        leftButton.setEnabled(false);
    }

    private void toggleTop(Group folder) {
        // The requested flag inverts the folder's top value: 0 becomes 1, and anything else
        // becomes 0.
        int flag = folder.getTop() == 0 ? 1 : 0;
        getLoaderManager().destroyLoader(LOADER_TOGGLE_TOP);
        Bundle args = new Bundle();
        args.putString("apiUrl", ReaderUrls.topCircleFolderUrl(
                AccountManager.getInstance().getCurrentAccount().getUid(), folder.getId(), flag));
        getLoaderManager().initLoader(LOADER_TOGGLE_TOP, args, new LoaderResultCallbacks(folder));
        loadingView.setVisibility(View.VISIBLE);
        leftButton.setEnabled(false);
    }

    private void setTop(Group folder) {
        getLoaderManager().destroyLoader(LOADER_SET_TOP);
        Bundle args = new Bundle();
        args.putString("apiUrl", ReaderUrls.topSetUrl(
                AccountManager.getInstance().getCurrentAccount().getUid(), folder.getId()));
        getLoaderManager().initLoader(LOADER_SET_TOP, args, new LoaderResultCallbacks(folder));
        loadingView.setVisibility(View.VISIBLE);
        leftButton.setEnabled(false);
    }

    /**
     * Each LoaderResultCallbacks carries either a group or a feed item, with the other left null,
     * so each handler reads only the one its action set. The search handler uses neither.
     */
    private void dispatchResult(int id, Result result, Group group, DynamicDataInfo item) {
        switch (id) {
            case LOADER_QUIT_GROUP:
                handleQuitResult(result, group);
                break;
            case LOADER_TOPIC_LIST:
                handleTopicsResult(result, group);
                break;
            case LOADER_JOIN_GROUP:
                handleJoinResult(result, group);
                break;
            case LOADER_DELETE_FOLDER:
                handleDeleteFolderResult(result, group);
                break;
            case LOADER_SEARCH_GROUP:
                handleGroupListResult(result);
                break;
            case LOADER_SET_TOP:
                handleSetTopResult(result, group);
                break;
            case LOADER_CANCEL_TOP:
                handleCancelTopResult(result, group);
                break;
            case LOADER_TOGGLE_TOP:
                handleTopResult(result, group);
                break;
            case LOADER_FOLLOW_CIRCLE:
                handleFollowResult(result, item);
                break;
            case LOADER_PRAISE_TOPIC:
                handlePraiseResult(result, item);
                break;
            case LOADER_SHIELD_CIRCLE:
                handleCircleRemoved(result, item);
                break;
            default:
                break;
        }

    }

    private void handleSetTopResult(Result result, Group group) {
        // Status 1 means success. The manager is then refreshed. Home-mode rows are not rebuilt
        // from the manager, because onDataRefresh only repaints there, so the row's own top flag
        // is also set. The server message is shown either way.
        if (result.getStatus() == 1) {
            listView.closeOpenedItems();
            GroupManager.getInstance(activity).refreshGroups(activity, GroupManager.LoadMode.REFRESH);
            if (isHomeMode()) {
                group.setTop(1);
            }
            adapter.notifyDataSetChanged();
        }
        ToastUtils2.showText(activity, result.getMessage());
    }

    private void handleCancelTopResult(Result result, Group group) {
        if (result.getStatus() == 1) {
            listView.closeOpenedItems();
            GroupManager.getInstance(activity).refreshGroups(activity, GroupManager.LoadMode.REFRESH);
            if (isHomeMode()) {
                group.setTop(0);
            }
            adapter.notifyDataSetChanged();
        }
        ToastUtils2.showText(activity, result.getMessage());
    }

    private void handleDeleteFolderResult(Result result, Group group) {
        if (result.getStatus() == 1) {
            listView.closeOpenedItems();
            // After a successful delete, the manager syncs the group itself.
            GroupManager.getInstance(activity).syncGroup(activity, group);
        }
        ToastUtils2.showText(activity, result.getMessage());
    }

    private void handleFollowResult(Result result, DynamicDataInfo item) {
        if (result.getStatus() == 1) {
            // Every cached topic of the same circle in the current group's list has its attention
            // flipped, so duplicate rows agree. The value is toggled per row, not copied from the
            // item.
            List<DynamicDataInfo> list = dynamicCache.get(GroupNavigator.parseGroupId(currentGroup));
            if (!list.isEmpty()) {
                for (DynamicDataInfo info : list) {
                    Group4Newest circle = info.getCircle();
                    if (StringUtils3.isEqual(circle.getId(), item.getCircle().getId())) {
                        if (circle.getAttention() == 0) {
                            circle.setAttention(1);
                        } else {
                            circle.setAttention(0);
                        }
                    }
                }
            }
            ToastUtils2.showText(activity, result.getMessage());
            refreshGroupView(currentGroup);
        } else {
            ToastUtils2.showText(activity, result.getMessage());
        }
    }

    @Override
    public void onTipUpdated(long dynamicId) {
        togglePraiseById(dynamicId);
    }

    @Override
    public void onTipRemoved(long dynamicId) {
        togglePraiseById(dynamicId);
    }

    @Override
    public void onCircleRemoved(String groupId) {
        removeCircleTopics(groupId);
    }

    private void removeCircleTopics(String groupId) {
        // Uses an iterator to drop every cached topic of the given circle from every group's list
        // without breaking the loop, then rebuilds the current view.
        for (Map.Entry<Long, List<DynamicDataInfo>> entry : dynamicCache.entrySet()) {
            List<DynamicDataInfo> topics = entry.getValue();
            if (topics != null) {
                for (Iterator<DynamicDataInfo> it = topics.iterator(); it.hasNext(); ) {
                    DynamicDataInfo topic = it.next();
                    if (StringUtils3.isEqual(topic.getCircle().getId(), groupId)) {
                        it.remove();
                    }
                }
            }
        }
        refreshGroupView(currentGroup);
    }

    private void togglePraiseById(long newsId) {
        // Flips the praise flag and count of every cached copy of the topic across all groups. For
        // example, not praised with count 4 becomes praised with 5, and back again on the next
        // toggle.
        for (Map.Entry<Long, List<DynamicDataInfo>> entry : dynamicCache.entrySet()) {
            List<DynamicDataInfo> topics = entry.getValue();
            if (topics != null) {
                for (DynamicDataInfo dynamicData : topics) {
                    Topic topic = dynamicData.getTopic();
                    if (topic.getId() == newsId) {
                        if (topic.getIsPraise() == 0) {
                            topic.setIsPraise(1);
                            topic.setPraise_count(topic.getPraise_count() + 1);
                        } else {
                            topic.setPraise_count(topic.getPraise_count() - 1);
                            topic.setIsPraise(0);
                        }
                    }
                }
            }
        }
        refreshGroupView(currentGroup);
    }

    private void handleQuitResult(Result result, Group group) {
        if (result.getStatus() == 1) {
            listView.closeOpenedItems();
            // In home mode the row turns back into a search or recommended row: not joined and not
            // pinned. A group whose auth allows dismiss is also removed from the rows. Each
            // removal is followed by break, so the for-each loop stops before it could touch the
            // changed list.
            if (isHomeMode()) {
                GroupManager.getInstance(activity).refreshGroups(activity, GroupManager.LoadMode.REFRESH);
                group.setIsFolder(-65409);
                group.setStatus_join(0);
                group.setTop(0);
                if (group.getGroupAuth().getDismiss() == 1) {
                    // dismiss the group
                    for (Group item : groupItems) {
                        if (StringUtils3.isEqual(item.getId(), group.getId())) {
                            groupItems.remove(item);
                            break;
                        }
                    }
                }
                for (Group item : joinedGroups) {
                    if (StringUtils3.isEqual(item.getId(), group.getId())) {
                        joinedGroups.remove(item);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                // Outside home mode the manager syncs the group and its callbacks rebuild the
                // list.
                GroupManager.getInstance(activity).syncGroup(activity, group);
            }
        }
        ToastUtils2.showText(activity, result.getMessage());
    }

    private void handleJoinResult(Result result, Group group) {
        if (result.getStatus() == 1) {
            GroupManager.getInstance(activity).refreshGroups(activity, GroupManager.LoadMode.REFRESH);
            // In home mode the row becomes a plain joined group with quit allowed. A GroupAuth is
            // created first if the row has none, so the setter has an object to write to. The
            // group is added to joinedGroups.
            if (isHomeMode()) {
                group.setIsFolder(0);
                group.setStatus_join(1);
                if (group.getGroupAuth() == null) {
                    group.setGroupAuth(new GroupAuth());
                }
                group.getGroupAuth().setQuit(1);
                joinedGroups.add(group);
                adapter.notifyDataSetChanged();
            }
        }
        ToastUtils2.showText(activity, result.getMessage());
    }

    private void handlePraiseResult(Result result, DynamicDataInfo item) {
        if (result.getStatus() == 1) {
            // isPraise still holds its value from before the request. Both manager notices arrive
            // at onTipUpdated and onTipRemoved here, and both toggle the praise state in the
            // cache.
            Topic topic = item.getTopic();
            if (topic.getIsPraise() == 0) {
                GroupManager.getInstance(getActivity()).notifyTipRemoved(topic.getId());
            } else {
                GroupManager.getInstance(getActivity()).notifyTipUpdated(topic.getId());
            }
            ToastUtils2.showText(activity, result.getMessage());
        } else {
            ToastUtils2.showText(activity, result.getMessage());
        }
    }

    private void handleCircleRemoved(Result result, DynamicDataInfo item) {
        // A successful shield removes every cached topic of that circle from all groups.
        if (result.getStatus() == 1) {
            removeCircleTopics(item.getCircle().getId());
        }
    }

    private void handleTopResult(Result result, Group group) {
        if (result.getStatus() == 1) {
            listView.closeOpenedItems();
            GroupManager.getInstance(activity).refreshGroups(activity, GroupManager.LoadMode.REFRESH);
            // In home mode the row's top flag is inverted locally, matching the toggle sent by
            // toggleTop.
            if (isHomeMode()) {
                group.setTop(group.getTop() == 0 ? 1 : 0);
            }
            adapter.notifyDataSetChanged();
        }
        ToastUtils2.showText(activity, result.getMessage());
    }

    private void handleGroupListResult(Result result) {
        // Each page is added whole to loadedGroups, and no more is shown once the count reaches
        // the total. For example, a total of 45 arrives as 20, 20 and 5, and the third page
        // reaches 45.
        listFooter.loadComplete();
        if (result.getStatus() == 1) {
            ListData data = (ListData) result.getData();
            totalCount = data.getAllCount();
            List list = new ArrayList<>();
            list.addAll(data.getList());
            loadedGroups.addAll(data.getList());
            if (loadedGroups.size() >= totalCount) {
                listFooter.showNoMore();
            }
            // 去掉已在列表中的小组
            for (Group group : groupItems) {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    if (StringUtils3.isEqual(((Group) iterator.next()).getId(), group.getId())) {
                        iterator.remove();
                        break;
                    }
                }
            }
            // The remaining groups are marked -65409, so clicks on them go through
            // handleFolderClick.
            for (Group group : (List<Group>) list) {
                group.setIsFolder(-65409);
            }
            groupItems.addAll(list);
            adapter.notifyDataSetChanged();
            if (groupItems.isEmpty()) {
                noDataTipView.setText("没有找到检索内容，换个关键词试试吧");
                noDataTipView.setVisibility(View.VISIBLE);
            } else {
                noDataTipView.setVisibility(View.GONE);
            }
        } else if (groupItems.isEmpty()) {
            noDataTipView.setText("没有找到检索内容，换个关键词试试吧");
            noDataTipView.setVisibility(View.VISIBLE);
            listFooter.setLoadEnable(false);
        } else {
            noDataTipView.setVisibility(View.GONE);
            listFooter.showNoMore();
        }
    }

    /**
     * Forwards each adapter callback on a topic row to the fragment method its body names.
     * isLoading reports isForceRefresh, and getGroupCount counts the manager's child groups of the
     * current folder.
     */
    private class AdapterListener implements GroupListAdapter.DynamicActionListener {

        public AdapterListener() {
        }

        @Override
        public void onDynamicAvatarClick(DynamicDataInfo item, View view) {
            GroupListFragment.accessShowDynamicPopup(GroupListFragment.this, item, view);
        }

        @Override
        public void onDynamicDelete(DynamicDataInfo item) {
            GroupListFragment.accessPraiseTopic(GroupListFragment.this, item);
        }

        @Override
        public void onDynamicShare(DynamicDataInfo item) {
            GroupListFragment.accessJoinCircle(GroupListFragment.this, item);
        }

        @Override
        public void onDynamicClick(DynamicDataInfo item) {
            GroupListFragment.accessOpenCircle(GroupListFragment.this, item);
        }

        @Override
        public void onDynamicInfo(DynamicDataInfo item) {
            GroupListFragment.accessOpenCircle(GroupListFragment.this, item);
        }

        @Override
        public void onDynamicFavorite(DynamicDataInfo item) {
            GroupListFragment.accessOpenCreatorInfo(GroupListFragment.this, item);
        }

        @Override
        public void onDynamicPin(DynamicDataInfo item) {
            GroupListFragment.accessOpenReadPersons(GroupListFragment.this, item);
        }

        @Override
        public int getGroupCount() {
            return GroupManager.getInstance(GroupListFragment.this.getActivity())
                    .getChildGroups(GroupListFragment.accessCurrentGroup(GroupListFragment.this)).size();
        }

        @Override
        public void onDynamicReply(DynamicDataInfo item) {
            GroupListFragment.accessOpenTopicReply(GroupListFragment.this, item);
        }

        @Override
        public boolean isLoading() {
            return GroupListFragment.accessForceRefresh(GroupListFragment.this);
        }

        @Override
        public void onRefreshDynamic() {
            GroupListFragment.accessForceReload(GroupListFragment.this);
        }
    }

    private void openCircle(DynamicDataInfo item) {
        Group4Newest circle = item.getCircle();
        String id = null;
        String bbsId = null;
        String name = null;
        // Uses the circle's id, bbs id and name. When both ids are empty, the topic's circle id,
        // turned into a string, is used instead.
        if (circle != null) {
            id = circle.getId();
            bbsId = circle.getBbsid();
            name = circle.getName();
        }
        if (StringUtils3.isEmpty(id) && StringUtils3.isEmpty(bbsId)) {
            id = "" + item.getTopic().getCircleId();
            if (StringUtils3.isEmpty(id)) {
                return;
            }
        }
        GroupNavigator.openTopicListById(getActivity(), id, bbsId, name);
    }

    private void openCreatorInfo(DynamicDataInfo item) {
        Topic topic = item.getTopic();
        if (topic != null) {
            Intent intent = new Intent(activity, LoginInfoActivity.class);
            // The creator's uid is passed as a string.
            intent.putExtra("uid", "" + topic.getCreaterId());
            activity.startActivity(intent);
        }
    }

    private void openReadPersons(DynamicDataInfo item) {
        if (item.getTopic() == null) {
            return;
        }
        // Opens the reader list through FragmentLauncher with the topic id as a string and the
        // read count.
        Intent intent = new Intent(activity, FriendFlowerListFragment.class);
        intent.putExtra("topicId", "" + item.getTopic().getId());
        intent.putExtra("readCount", item.getTopic().getReadPersonCount());
        FragmentLauncher.startFragment(getContext(), intent);
    }

    // 不再显示该小组的新鲜事
    private void confirmHideCircle(DynamicDataInfo item) {
        // Cancel does nothing; OK passes the item to DynamicInfoConfirmListener.
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageText(getString(R.string.Timeline_Donotshow));
        dialog.setCancelButton(getString(R.string.Timeline_code_Cancel), null);
        dialog.setOkButton(getString(R.string.Timeline_code_Sure), new DynamicInfoConfirmListener(this, item));
        dialog.show();
    }

    private void loadTopicDetail(DynamicDataInfo data) {
        // Sends the shield request for the topic's circle with flag 0. Its result removes that
        // circle's topics through handleCircleRemoved. It returns early when the item's circle or
        // circle id is missing.
        if (data.getCircle() == null || data.getCircle().getId() == null) {
            return;
        }
        getLoaderManager().destroyLoader(LOADER_SHIELD_CIRCLE);
        String url = ReaderUrls.shieldCircleUrl(data.getTopic().getCircleId(), AccountManager.getInstance()
                .getCurrentAccount().getUid(), 0);
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", url);
        getLoaderManager().initLoader(LOADER_SHIELD_CIRCLE, bundle, new LoaderResultCallbacks(data));
    }

    private void openSearch() {
        startActivity(new Intent(getActivity(), NewHomeSearchActivity.class));
    }

    // 滚动到顶部
    private void scrollToTop() {
        // At the top nothing happens. When the last visible row is past 10, the list first jumps
        // to row 10, so the delayed ScrollToTopRunnable starts close to the top. For example, rows
        // 40 to 48 visible jump to 10 before the runnable runs 20 ms later.
        int firstPos = listView.getFirstVisiblePosition();
        int lastPos = listView.getLastVisiblePosition();
        if (firstPos == 0) {
            return;
        } else if (lastPos > 10) {
            listView.setSelection(10);
        }
        listView.postDelayed(new ScrollToTopRunnable(this), 20L);
    }

    private void showMenu(View view) {
        if (currentGroup == null) {
            return;
        }
        // The root and subfolders use different menu arrays. The new-group entry is removed by its
        // label text when AppConfig disables group creation.
        List list = new ArrayList<>();
        if (isRootFolder()) {
            list.addAll(Arrays.asList(getResources().getStringArray(R.array.menu_group_list)));
        } else {
            list.addAll(Arrays.asList(getResources().getStringArray(R.array.menu_groupfolder_list)));
        }
        if (!AppConfig.ENABLE_CREATE_GROUP) {
            list.remove(getString(R.string.menu_group_list_new_group));
        }
        TextMenuPopup popup = new TextMenuPopup();
        popup.setItems(activity, list);
        popup.showAtAnchor(view, 53);
        popup.setItemSelectListener(new AttachmentManager(this, popup));
    }

    private void confirmQuitGroup(final Group group) {
        group.getGroupAuth().getDismiss();
        CustomDialog dialog = new CustomDialog(activity);
        // Cancel dismisses through DismissDialogListener; the exit button passes the group to
        // GroupDeleteDialogListener.
        dialog.setMessageResId(R.string.sure_quit_group);
        dialog.setCancelButton(getString(R.string.comment_cancle), new DismissDialogListener(this, dialog));
        dialog.setOkButton(getString(R.string.course_screen_exit), new GroupDeleteDialogListener(this, group));
        dialog.show();
    }

    private void showJoinDialog(Group group) {
        // The group is parceled into a dialog fragment; GroupApplyListener gets its callback.
        Bundle args = new Bundle();
        args.putParcelable("group", group);
        GroupApplyRequester2 applyRequester = GroupApplyRequester2.newInstance(args);
        applyRequester.setCallback(new GroupApplyListener(this));
        applyRequester.show(getFragmentManager(), "tag");
    }

    private void handleFolderClick(Group folder) {
        // Rows already joined, or with isCheck other than 1, open directly.
        if (folder.getStatus_join() != 1 && folder.getIsCheck() == 1) {
            // 未加入且需要审核时先申请加入
            showJoinDialog(folder);
            return;
        }
        openGroup(folder);
    }

    private void confirmShare(Topic4Newest topic) {
        // Only OK leads on, passing the topic to TopicPickClickListener.
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageText("该话题分享后可能会被非本小组成员阅读，确定分享吗？");
        dialog.setCancelButtonRes(R.string.cancel, null);
        dialog.setOkButtonRes(R.string.ok, new TopicPickClickListener(this, topic));
        dialog.show();
    }

    private void shareTopic(Topic topic) {
        // The topic is forwarded as source type 1.
        SourceData sourceData = new SourceData();
        sourceData.setSourceType(1);
        sourceData.setTopic(topic);
        ForwardHelper.forward(activity, sourceData);
    }

    private void showDynamicPopup(DynamicDataInfo item, View anchor) {
        // The popup fills the screen. The shield row, the cancel button and the backdrop each get
        // their own listener, and the last two only dismiss it. Attention text and listener depend
        // on attention: 0 uses DynamicActionClickListener, and 1 uses DynamicDeleteClickListener.
        View popupView = LayoutInflater.from(activity).inflate(R.layout.dynamic_popwindow_view, null);
        PopupWindow window = new PopupWindow(popupView, -1, -1);
        TextView attentionView = (TextView) popupView.findViewById(R.id.tvAddAttention);
        attentionView.setVisibility(View.GONE);
        TextView shieldView = (TextView) popupView.findViewById(R.id.tvShield);
        TextView cancelView = (TextView) popupView.findViewById(R.id.tvCancel);
        View popupLayout = popupView.findViewById(R.id.rlpop);
        View shieldLayout = popupView.findViewById(R.id.llShield);
        shieldView.setText(R.string.something_xuexitong_group_Block);
        item.getTopic();
        Group4Newest circle = item.getCircle();
        if (circle != null) {
            if (circle.getAttention() == 0) {
                attentionView.setText(getString(R.string.Timeline_group_Focus));
                attentionView.setOnClickListener(null);
                attentionView.setOnClickListener(new DynamicActionClickListener(this, item, window));
            } else if (circle.getAttention() == 1) {
                attentionView.setText(getString(R.string.Timeline_group_notFocus));
                attentionView.setOnClickListener(null);
                attentionView.setOnClickListener(new DynamicDeleteClickListener(this, item, window));
            } else {
                attentionView.setVisibility(View.GONE);
            }
        }
        shieldLayout.setOnClickListener(new DynamicHideClickListener(this, item, window));
        cancelView.setOnClickListener(new PopupDismissClickListener(this, window));
        popupLayout.setOnClickListener(new PopupDismissListener(this, window));
        window.setOutsideTouchable(true);
        // A background drawable plus outside-touchable and focusable lets outside taps and back
        // dismiss the popup. It is then registered with DialogManager.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setFocusable(true);
        window.showAtLocation(anchor, 80, 0, 0);
        DialogManager.getInstance().register(window);
    }

    /**
     * Carries the group or the feed item of the request it serves, so the result handler knows
     * which row to update.
     */
    private final class LoaderResultCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        public DynamicDataInfo mDynamicDataInfo;
        public Group item;

        public LoaderResultCallbacks() {
        }

        public LoaderResultCallbacks(Group item) {
            this.item = item;
        }

        public LoaderResultCallbacks(DynamicDataInfo item) {
            mDynamicDataInfo = item;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            // The loader reads its URL from the "apiUrl" entry of args. The fragment is set as its
            // completion listener, so onCompleteInBackground parses before delivery.
            DataLoader loader = new DataLoader(GroupListFragment.accessActivity(GroupListFragment.this), args);
            loader.setOnCompleteListener(GroupListFragment.this);
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result data) {
            // Busy views are hidden and back is re-enabled for every result. The loader is
            // destroyed before dispatch so that the next initLoader with this id sends a new
            // request instead of returning this result again.
            GroupListFragment.accessLoadingView(GroupListFragment.this).setVisibility(View.GONE);
            GroupListFragment.accessFooterLoadingView(GroupListFragment.this).setVisibility(View.GONE);
            GroupListFragment.accessLeftButton(GroupListFragment.this).setEnabled(true);
            GroupListFragment.this.getLoaderManager().destroyLoader(loader.getId());
            GroupListFragment.accessDispatchResult(GroupListFragment.this, loader.getId(), data, item, mDynamicDataInfo);
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    private void openFolderMover(Group group) {
        // The mover receives a list holding one GroupId built from the swiped row.
        GroupId id = new GroupId();
        id.setId(group.getId());
        id.setBbsId(group.getBbsid());
        id.setIsFolder(group.getIsFolder());
        id.setFolderId(group.getFolderId());

        ArrayList<GroupId> groups = new ArrayList<>();
        groups.add(id);
        GroupListEditorLauncher.startMoveGroups(getActivity(), groups, REQUEST_MOVE_GROUP);
    }

    /**
     * Stores the first visible position under the current folder's parsed id.
     */
    private void saveScrollPosition() {
        if (scrollPositions != null && currentGroup != null && listView != null) {
            scrollPositions.put(GroupNavigator.parseGroupId(currentGroup), listView.getFirstVisiblePosition());
        }
    }

    private void removeScrollPosition() {
        if (scrollPositions != null && currentGroup != null) {
            scrollPositions.remove(Long.valueOf(GroupNavigator.parseGroupId(currentGroup)));
        }
    }

    /**
     * A folder with no saved position returns 0, the top of the list.
     */
    private int getScrollPosition() {
        int position = 0;
        if (scrollPositions != null && currentGroup != null) {
            Integer val = scrollPositions.get(GroupNavigator.parseGroupId(currentGroup));
            if (val != null) {
                position = val.intValue();
            }
        }
        return position;
    }

    /**
     * Before switching, requestReload decides whether the current folder's position is dropped or
     * saved. syncGroups is passed on to showGroup as its reload request. A null group changes
     * nothing.
     */
    private void openGroupWithReload(Group group, final boolean requestReload, boolean syncGroups) {
        if (group == null) {
            return;
        }
        if (requestReload) {
            removeScrollPosition();
        } else {
            saveScrollPosition();
        }
        showGroup(group, syncGroups);
    }

    private void refreshCurrentGroup(final boolean isRefresh) {
        if (currentGroup == null) {
            return;
        }
        // Looks up the current folder again by id. If it is still there, its position is saved and
        // it is shown again; if it is gone, for example after being deleted or quit, the root
        // opens with a reload.
        Group group = GroupManager.getInstance(activity).findGroup(currentGroup.getId());
        if (group != null) {
            saveScrollPosition();
            showGroup(group, isRefresh);
            return;
        }
        openGroupWithReload(GroupManager.getInstance(activity).getFolderRoot(), true, true);
    }

    private void showGroup(final Group group, final boolean requestReload) {
        // Outside home mode the search bar is shown again and the market label appears only at the
        // root. This runs before the null check.
        if (!isHomeMode()) {
            searchBar.setVisibility(View.VISIBLE);
            if (isRootFolder()) {
                marketHeader.showLabel();
            } else {
                marketHeader.hideLabel();
            }
        }
        boolean loggedIn = !AccountManager.getInstance().isLoggedOut();
        if (group == null) {
            return;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        listView.closeOpenedItems();
        currentGroup = group;
        updateToolbar();
        boolean loaded;
        // A null child list is replaced by an empty one, so later code can read it. When logged
        // out, the folder becomes current but the rows are not rebuilt.
        if (loggedIn) {
            if (group.getList() == null) {
                group.setList(new ArrayList<>());
            }
            groupItems.clear();
            groupItems.addAll(group.getList());
            if (!groupItems.isEmpty()) {
                // An empty subfolder shows the empty tip and hides the search bar; an empty root
                // shows neither.
                loaded = loadCachedTopics(group);
            } else {
                if (!isRootFolder()) {
                    emptyListTipView.setVisibility(View.VISIBLE);
                    if (!isHomeMode()) {
                        searchBar.setVisibility(View.GONE);
                    }
                }
                dynamicItems.clear();
                loaded = true;
            }
        } else {
            loaded = true;
        }
        adapter.notifyDataSetChanged();
        // The saved position is applied only when it differs from the current one. Setting the
        // adapter again resets the list before setSelection.
        int position = getScrollPosition();
        if (position != firstVisiblePosition) {
            listView.setAdapter(adapter);
            listView.setSelection(position);
        }
        if (!groupItems.isEmpty()) {
            emptyListTipView.setVisibility(View.GONE);
            // The reload request is honoured only when the topic rows were already resolved; on a
            // cache miss the footer spinner is left running.
            if (loaded) {
                updateLoadMoreState();
                if (requestReload) {
                    forceReload();
                }
            }
        } else {
            if (!isEmptyShown) {
                isEmptyShown = true;
            }
            listFooter.setLoadEnable(false);
        }
    }

    public void loadUserPhoto() {
        if (AccountManager.getInstance().isLoggedOut()) {
            photoView.setImageResource(R.drawable.icon_user_head_portrait);
            return;
        }
        // Adds the size parameters with "?" or "&" depending on whether the URL already has a
        // query: "a.jpg" becomes "a.jpg?w=256&h=256", and "a.jpg?x=1" becomes
        // "a.jpg?x=1&w=256&h=256". URLs on one photo host are passed to ImageUrlUtils instead.
        String pic = AccountManager.getInstance().getCurrentAccount().getPic();
        if (pic != null && !pic.trim().equals("")) {
            String url = pic.contains("photo.example") ? ImageUrlUtils.getLargePhotoUrl(activity, pic) : pic + (pic.contains("?") ? "&" : "?") + "w=256&h=256";
            ImageLoader.loadImage(activity, url, photoView, R.drawable.icon_user_head_portrait);
        } else {
            photoView.setImageResource(R.drawable.icon_user_head_portrait);
        }
    }

    private void handleTopicsResult(Result result, Group group) {
        if (result.getStatus() == 1) {
            // A forced load drops the group's old page and cursors first, so the response starts a
            // new cache.
            if (isForceRefresh) {
                dynamicCache.remove(Long.valueOf(GroupNavigator.parseGroupId(group)));
                updateTimes.remove(Long.valueOf(GroupNavigator.parseGroupId(group)));
                indexIds.remove(Long.valueOf(GroupNavigator.parseGroupId(group)));
            }
            ListData listData = (ListData) result.getData();
            List newItems = listData.getList();

            // New items of type 1 whose topic id is already cached are dropped, and other types
            // are always kept. For example, cached [9, 8, 7] and a page [7, 6] give [9, 8, 7, 6].
            // The cache never holds the section row, so every cached item has a topic.
            if (dynamicCache.containsKey(GroupNavigator.parseGroupId(group))) {
                List cacheItems = dynamicCache.get(GroupNavigator.parseGroupId(group));
                // 去掉已缓存的重复话题
                for (Iterator it = newItems.iterator(); it.hasNext(); ) {
                    DynamicDataInfo newItem = (DynamicDataInfo) it.next();
                    for (DynamicDataInfo cacheItem : (List<DynamicDataInfo>) cacheItems) {
                        if (newItem.getType() == 1 &&
                                newItem.getTopic().getId() == cacheItem.getTopic().getId()) {
                            it.remove();
                            break;
                        }
                    }
                }
                updateTimes.put(GroupNavigator.parseGroupId(group), listData.getIndex_updateTime());
                indexIds.put(GroupNavigator.parseGroupId(group), listData.getIndex_Id());
                // When nothing new is left, the next page is asked for at once with the updated
                // cursors. This repeats until new items arrive or the cursor reaches -1.
                if (newItems.isEmpty()) {
                    loadTopics(group);
                } else {
                    cacheItems.addAll(newItems);
                }
            } else {
                List cacheItems = new ArrayList<>();
                cacheItems.addAll(newItems);
                dynamicCache.put(GroupNavigator.parseGroupId(group), cacheItems);
                updateTimes.put(GroupNavigator.parseGroupId(group), listData.getIndex_updateTime());
                indexIds.put(GroupNavigator.parseGroupId(group), listData.getIndex_Id());
            }
            // The current folder is rebuilt, which may differ from the group whose page arrived.
            refreshGroupView(currentGroup);
        }
        // Cleared on success and on failure alike, so a failed forced load does not stick.
        isForceRefresh = false;
    }

    /**
     * These static accessors and setters give listener classes in other packages reach into
     * private fields and methods; each setter returns the value it stored.
     */
    public static List accessJoinedGroups(GroupListFragment fragment) {
        return fragment.joinedGroups;
    }

    public static TextView accessNoDataTipView(GroupListFragment fragment) {
        return fragment.noDataTipView;
    }

    public static String accessKeyword(GroupListFragment fragment) {
        return fragment.keyword;
    }

    public static void accessReloadFirstPage(GroupListFragment fragment) {
        fragment.reloadFirstPage();
    }

    public static int accessShowFooterTrigger(GroupListFragment fragment) {
        return fragment.showFooterTrigger;
    }

    public static FooterLoadTrigger accessLoadTrigger(GroupListFragment fragment) {
        return fragment.loadTrigger;
    }

    public static boolean accessForceRefresh(GroupListFragment fragment) {
        return fragment.isForceRefresh;
    }

    public static void accessForceReload(GroupListFragment fragment) {
        fragment.forceReload();
    }

    public static void accessLoadTopicState(GroupListFragment fragment) {
        fragment.loadTopicState();
    }

    public static RatioCalculator accessGroupDataManager(GroupListFragment fragment) {
        return fragment.groupDataManager;
    }

    public static UserFlowerData accessFlowerData(GroupListFragment fragment) {
        return fragment.flowerData;
    }

    public static boolean accessIsHomeMode(GroupListFragment fragment) {
        return fragment.isHomeMode();
    }

    public static void accessLoadSearchResults(GroupListFragment fragment) {
        fragment.loadSearchResults();
    }

    public static TextView accessTitleView(GroupListFragment fragment) {
        return fragment.titleView;
    }

    public static void accessOpenGroupMarket(GroupListFragment fragment) {
        fragment.openGroupMarket();
    }

    public static int accessFromType(GroupListFragment fragment) {
        return fragment.fromType;
    }

    public static void accessLoadSearchPage(GroupListFragment fragment) {
        fragment.loadSearchPage();
    }

    public static ListFooter accessListFooter(GroupListFragment fragment) {
        return fragment.listFooter;
    }

    public static boolean accessIsRootFolder(GroupListFragment fragment) {
        return fragment.isRootFolder();
    }

    public static FragmentActivity accessActivity(GroupListFragment fragment) {
        return fragment.activity;
    }

    public static void accessOpenCreateGroup(GroupListFragment fragment) {
        fragment.openCreateGroup();
    }

    public static Group accessCurrentGroup(GroupListFragment fragment) {
        return fragment.currentGroup;
    }

    public static void accessOpenInvitationPage(GroupListFragment fragment) {
        fragment.openInvitationPage();
    }

    public static View accessLoadingView(GroupListFragment fragment) {
        return fragment.loadingView;
    }

    public static View accessReloadView(GroupListFragment fragment) {
        return fragment.reloadView;
    }

    public static View accessFooterLoadingView(GroupListFragment fragment) {
        return fragment.footerLoadingView;
    }

    public static SwipeListView accessListView(GroupListFragment fragment) {
        return fragment.listView;
    }

    public static void accessClearDynamicCache(GroupListFragment fragment) {
        fragment.clearDynamicCache();
    }

    public static List accessGroupItems(GroupListFragment fragment) {
        return fragment.groupItems;
    }

    public static boolean accessLocalDataLoaded(GroupListFragment fragment) {
        return fragment.localDataLoaded;
    }

    public static Group accessTargetGroup(GroupListFragment fragment) {
        return fragment.targetGroup;
    }

    public static Handler accessHandler(GroupListFragment fragment) {
        return fragment.handler;
    }

    public static Button accessLeftButton(GroupListFragment fragment) {
        return fragment.leftButton;
    }

    public static GroupListAdapter accessAdapter(GroupListFragment fragment) {
        return fragment.adapter;
    }

    public static StatisUserDataView accessFlowerView(GroupListFragment fragment) {
        return fragment.flowerView;
    }

    public static void accessUpdateToolbar(GroupListFragment fragment) {
        fragment.updateToolbar();
    }

    public static Map accessScrollPositions(GroupListFragment fragment) {
        return fragment.scrollPositions;
    }

    public static void accessLoadTopics(GroupListFragment fragment, Group group) {
        fragment.loadTopics(group);
    }

    /**
     * Replaces currentGroup without repainting; callers follow it with a navigation call, as
     * refreshGroupsFiltered does.
     */
    public static Group accessSetCurrentGroup(GroupListFragment fragment, Group group) {
        fragment.currentGroup = group;
        return group;
    }

    public static Group accessSetTargetGroup(GroupListFragment fragment, Group group) {
        fragment.targetGroup = group;
        return group;
    }

    public static void accessOpenCreateTopic(GroupListFragment fragment, Group group) {
        fragment.openCreateTopic(group);
    }

    /**
     * Sends the quit request, choosing the URL by the group's dismiss flag.
     */
    public static void accessQuitGroup(GroupListFragment fragment, Group group) {
        fragment.dismissGroup(group);
    }

    public static void accessDeleteFolder(GroupListFragment fragment, Group group) {
        fragment.deleteFolder(group);
    }

    public static void accessRefreshGroupView(GroupListFragment fragment, Group group) {
        fragment.refreshGroupView(group);
    }

    public static void accessFollowCircle(GroupListFragment fragment, DynamicDataInfo info) {
        fragment.followCircle(info);
    }

    public static void accessConfirmHideCircle(GroupListFragment fragment, DynamicDataInfo info) {
        fragment.confirmHideCircle(info);
    }

    /**
     * Runs the shield request through loadTopicDetail.
     */
    public static void accessShieldCircle(GroupListFragment fragment, DynamicDataInfo info) {
        fragment.loadTopicDetail(info);
    }

    public static void accessOpenGroupEditor(GroupListFragment fragment, int position) {
        fragment.openGroupEditor(position);
    }

    public static boolean accessSetLocalDataLoaded(GroupListFragment fragment, boolean loaded) {
        fragment.localDataLoaded = loaded;
        return loaded;
    }

    public static boolean accessSetEmptyShown(GroupListFragment fragment, boolean shown) {
        fragment.isEmptyShown = shown;
        return shown;
    }

    public static boolean accessSetLoading(GroupListFragment fragment, boolean loading) {
        fragment.isLoading = loading;
        return loading;
    }

    public static void accessLoadGroupsInBackground(GroupListFragment fragment, boolean isLocalDataOnly) {
        fragment.loadGroupsInBackground(isLocalDataOnly);
    }

    public static void accessJoinCircle(GroupListFragment fragment, DynamicDataInfo info) {
        fragment.joinCircle(info);
    }

    public static void accessOpenGroupWithReload(GroupListFragment fragment, Group group, boolean requestReload, boolean syncGroups) {
        fragment.openGroupWithReload(group, requestReload, syncGroups);
    }

    public static void accessOpenCreatorInfo(GroupListFragment fragment, DynamicDataInfo info) {
        fragment.openCreatorInfo(info);
    }

    public static void accessOpenReadPersons(GroupListFragment fragment, DynamicDataInfo info) {
        fragment.openReadPersons(info);
    }

    public static void accessPraiseTopic(GroupListFragment fragment, DynamicDataInfo info) {
        fragment.praiseTopic(info);
    }

    public static void accessOpenTopicReply(GroupListFragment fragment, DynamicDataInfo info) {
        fragment.openTopicReply(info);
    }

    public static void accessRefreshCurrentGroup(GroupListFragment fragment, boolean isRefresh) {
        fragment.refreshCurrentGroup(isRefresh);
    }

    public static UserFlowerData accessSetFlowerData(GroupListFragment fragment, UserFlowerData data) {
        fragment.flowerData = data;
        return data;
    }

    public static void accessShowGroup(GroupListFragment fragment, Group group, boolean requestReload) {
        fragment.showGroup(group, requestReload);
    }

    public static void accessShowMenu(GroupListFragment fragment, View view) {
        fragment.showMenu(view);
    }

    public static void accessDispatchResult(GroupListFragment fragment, int id, Result result, Group group, DynamicDataInfo info) {
        fragment.dispatchResult(id, result, group, info);
    }

    public static void accessOpenCircle(GroupListFragment fragment, DynamicDataInfo info) {
        fragment.openCircle(info);
    }

    public static void accessShowDynamicPopup(GroupListFragment fragment, DynamicDataInfo info, View view) {
        fragment.showDynamicPopup(info, view);
    }

    public static void accessShareTopic(GroupListFragment fragment, Topic topic) {
        fragment.shareTopic(topic);
    }

    public static void accessUpdateFlower(GroupListFragment fragment, UserFlowerData data) {
        fragment.updateFlower(data);
    }

    /**
     * Rebuilds the current folder's topic rows from the cache whenever the live status manager
     * reports an update.
     */
    class UpdateListener implements LiveStatusManager2.LiveStatusListener {
        public UpdateListener() {
        }

        @Override
        public void onUpdate() {
            GroupListFragment fragment = GroupListFragment.this;
            GroupListFragment.accessRefreshGroupView(fragment, GroupListFragment.accessCurrentGroup(fragment));
        }
    }

    /**
     * Reacts to the manager's load states. Each callback returns early before the view exists or
     * while finishing.
     */
    public class LoadStateListener extends LoadModeHandler {
        public final GroupListFragment fragment = GroupListFragment.this;

        public LoadStateListener(Context context) {
            super(context);
        }

        @Override
        public void loadGroups(GroupManager.LoadMode mode) {
            // Stops a running pull-to-refresh and hides both spinners.
            if (GroupListFragment.accessLoadingView(GroupListFragment.this) == null) {
                return;
            }
            if (GroupListFragment.this.isFinishing()) {
                return;
            }
            if (GroupListFragment.accessListView(GroupListFragment.this).isRefreshing()) {
                GroupListFragment.accessListView(GroupListFragment.this).onRefreshComplete();
            }
            GroupListFragment.accessFooterLoadingView(GroupListFragment.this).setVisibility(View.GONE);
            GroupListFragment.accessLoadingView(GroupListFragment.this).setVisibility(View.GONE);
        }

        @Override
        public void refreshGroups(GroupManager.LoadMode mode) {
            // Clears the reload view and spinners, then shows the footer spinner for LOAD and the
            // full-screen one for REFRESH; SYNC shows none.
            if (GroupListFragment.accessLoadingView(GroupListFragment.this) == null) {
                return;
            }
            if (GroupListFragment.this.isFinishing()) {
                return;
            }
            GroupListFragment.accessReloadView(GroupListFragment.this).setVisibility(View.GONE);
            GroupListFragment.accessFooterLoadingView(GroupListFragment.this).setVisibility(View.GONE);
            GroupListFragment.accessLoadingView(GroupListFragment.this).setVisibility(View.GONE);
            if (mode.equals(GroupManager.LoadMode.LOAD)) {
                GroupListFragment.accessFooterLoadingView(GroupListFragment.this).setVisibility(View.VISIBLE);
            } else if (mode.equals(GroupManager.LoadMode.REFRESH)) {
                GroupListFragment.accessLoadingView(GroupListFragment.this).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void loadGroupsFiltered(GroupManager.LoadMode mode, String message) {
            if (GroupListFragment.accessLoadingView(GroupListFragment.this) == null) {
                return;
            }
            if (GroupListFragment.this.isFinishing()) {
                return;
            }
            // LOAD and REFRESH messages show as a toast with a reload view that retries the same
            // mode, but only while logged in; SYNC messages are dropped.
            if (mode.equals(GroupManager.LoadMode.LOAD) || mode.equals(GroupManager.LoadMode.REFRESH)) {
                if (AccountManager.getInstance().isLoggedOut()) {
                    return;
                }
                ToastUtils2.showText(GroupListFragment.accessActivity(GroupListFragment.this), message);
                GroupListFragment.accessReloadView(GroupListFragment.this).setVisibility(View.VISIBLE);
                GroupListFragment.accessReloadView(GroupListFragment.this).setOnClickListener(new GroupLoadClickListener(this, mode));
            }
        }

        @Override
        public void refreshGroupsFiltered(GroupManager.LoadMode mode, String message) {
            if (GroupListFragment.accessLoadingView(GroupListFragment.this) == null) {
                return;
            }
            if (GroupListFragment.this.isFinishing()) {
                return;
            }
            // LOAD clears the topic cache and reopens the current folder, or the root if the
            // manager no longer has it, dropping its saved position. REFRESH clears the cache and
            // rebuilds the current folder with a reload.
            if (mode.equals(GroupManager.LoadMode.LOAD)) {
                GroupListFragment.accessClearDynamicCache(GroupListFragment.this);
                Group group = GroupManager.getInstance(GroupListFragment.this.getActivity())
                        .findGroup(GroupListFragment.accessCurrentGroup(GroupListFragment.this).getId());
                Group target = group == null ? GroupManager.getInstance(GroupListFragment.this.getActivity()).getFolderRoot() : group;
                GroupListFragment.accessSetCurrentGroup(GroupListFragment.this, target);
                GroupListFragment fragment = GroupListFragment.this;
                GroupListFragment.accessOpenGroupWithReload(fragment, GroupListFragment.accessCurrentGroup(fragment), true, true);
            } else if (mode.equals(GroupManager.LoadMode.REFRESH)) {
                GroupListFragment.accessClearDynamicCache(GroupListFragment.this);
                GroupListFragment.accessRefreshCurrentGroup(GroupListFragment.this, true);
            } else if (mode.equals(GroupManager.LoadMode.SYNC)
                    && GroupListFragment.accessGroupItems(GroupListFragment.this).size() != 1) {
                GroupListFragment.accessRefreshCurrentGroup(GroupListFragment.this, false);
            }
        }
    }

    /**
     * The TOOLBAR_STYLE argument is compared with these ordinals, so reordering the constants
     * changes which value hides the toolbar.
     */
    public enum ToolbarStyle {
        NORMAL,
        HIDE;

        ToolbarStyle() {
        }
    }

    // ---- accessors for the pieces taken out of this class ----

    public static GroupListAdapter getAdapter(GroupListFragment owner) {
        return owner.adapter;
    }

    /**
     * Plain getters over the same fields as the access methods above, for the helper listener
     * classes.
     */
    public static UserFlowerData getFlowerData(GroupListFragment owner) {
        return owner.flowerData;
    }

    public static StatisUserDataView getFlowerView(GroupListFragment owner) {
        return owner.flowerView;
    }

    public static int getFromType(GroupListFragment owner) {
        return owner.fromType;
    }

    public static RatioCalculator getGroupDataManager(GroupListFragment owner) {
        return owner.groupDataManager;
    }

    public static List<Group> getGroupItems(GroupListFragment owner) {
        return owner.groupItems;
    }

    public static Handler getHandler(GroupListFragment owner) {
        return owner.handler;
    }

    public static List<Group> getJoinedGroups(GroupListFragment owner) {
        return owner.joinedGroups;
    }

    public static String getKeyword(GroupListFragment owner) {
        return owner.keyword;
    }

    public static ListFooter getListFooter(GroupListFragment owner) {
        return owner.listFooter;
    }

    public static SwipeListView getListView(GroupListFragment owner) {
        return owner.listView;
    }

    public static FooterLoadTrigger getLoadTrigger(GroupListFragment owner) {
        return owner.loadTrigger;
    }

    public static TextView getNoDataTipView(GroupListFragment owner) {
        return owner.noDataTipView;
    }

    public static Map<Long, Integer> getScrollPositions(GroupListFragment owner) {
        return owner.scrollPositions;
    }

    public static Group getTargetGroup(GroupListFragment owner) {
        return owner.targetGroup;
    }

    /** A create-topic lookup (GroupOperation) is running; a second tap waits for it. */
    public static boolean isRefreshing(GroupListFragment owner) {
        return owner.refreshing;
    }

    /**
     * Set by the create-topic flow around its lookup.
     */
    public static void setRefreshingOf(GroupListFragment owner, boolean refreshing) {
        owner.refreshing = refreshing;
    }

    /**
     * The sort popup's listener reads and writes order and sort through these accessors;
     * showOrderPopup highlights order and sortGroupItems applies sort.
     */
    public static int getOrder(GroupListFragment owner) {
        return owner.order;
    }

    public static void setOrder(GroupListFragment owner, int order) {
        owner.order = order;
    }

    public static void setPreviousOrder(GroupListFragment owner, int previousOrder) {
        owner.previousOrder = previousOrder;
    }

    public static int getSort(GroupListFragment owner) {
        return owner.sort;
    }

    public static void setSort(GroupListFragment owner, int sort) {
        owner.sort = sort;
    }

    public static void setPreviousSort(GroupListFragment owner, int previousSort) {
        owner.previousSort = previousSort;
    }

    /**
     * Marks a new pick, so the popup's dismiss listener applies it once.
     */
    public static void setChanged(GroupListFragment owner, boolean changed) {
        owner.changed = changed;
    }

    public static GroupOrderPopup getOrderPopup(GroupListFragment owner) {
        return owner.orderPopup;
    }

    /**
     * Sends the quit request, as accessQuitGroup does.
     */
    public static void dismissGroupOf(GroupListFragment owner, Group group) {
        owner.dismissGroup(group);
    }

    /**
     * Sends the pin request for the group.
     */
    public static void setTopOf(GroupListFragment owner, Group group) {
        owner.setTop(group);
    }

    /**
     * Runs the same manager sync as onResume, choosing LOAD or SYNC.
     */
    public static void syncGroupList(GroupListFragment owner) {
        owner.syncGroupManager();
    }

    /**
     * Returns the host activity, which is null while the fragment is detached.
     */
    public static android.content.Context getContext(GroupListFragment owner) {
        return owner.getActivity();
    }

    /** A group that checks its members is applied to, not opened. */
    public static void promptJoinGroup(GroupListFragment owner, Group group) {
        owner.showJoinDialog(group);
    }
}
