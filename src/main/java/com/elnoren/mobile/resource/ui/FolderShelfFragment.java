/*
 * Shows the resources saved in one folder as a swipeable list and carries out the actions on them:
 * opening, moving to another folder, pinning, removing, sharing and creating new items. The folder
 * comes from the fragment arguments. onCreateView binds the views and adapter. onActivityCreated
 * fills the list from a flat resource list passed in the arguments when one exists, and otherwise
 * loads the folder through refreshFolder and ResourceCenter. Reloads come from a broadcast, from
 * change listeners on two shared managers, from a changed TimeRecorder time on resume, and from
 * activity results. The loadingFlag field lets only one load start until setLoadingFlag clears it.
 * Many listeners live in separate classes and reach private state through the static accessors at
 * the end.
 */
package com.elnoren.mobile.resource.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import app.mobile.base.BaseFragment;
import app.search.BaseFragment2;
import app.common.dialog.CustomDialog;
import app.config.AppPaths;
import app.api.urls.ApiUrls;
import app.account.verify.UserNameGuard;
import app.clearcache.ui.PopupMenuHelper;
import app.downloadcenter.adapter.DownloadActions;
import app.downloadcenter.adapter.manager.DownloadManager2;
import app.chat.forward.ForwardHelper;
import app.attachment.media.MediaHelper;
import app.recent.sync.RecentManager;
import app.mobile.main.record.time.TimeRecorder;
import app.resource.ui.AddSubjectDialogLauncher;
import app.resource.ui.FolderHelper;
import app.resource.ui.FolderShareManager;
import app.resource.ui.FolderCache;
import app.resource.ui.NameValueSyncTask;
import app.resource.ui.ResourceCenter;
import app.resource.ui.ResourceCollector;
import app.resource.ui.ResourceManager2;
import app.resource.ui.ResourceUtils2;
import app.resource.ui.ResultAsyncTask;
import app.resource.cache.db.RecentLogDao;
import app.resource.cache.db.ResourceDatabase;
import app.mobile.main.resource.flower.MeetingEventListener;
import app.resource.folder.DataLoaderHelper;
import app.resource.folder.FinishClickListener;
import app.resource.folder.FolderDialogDismissListener;
import app.resource.folder.FolderItemLongClickListener;
import app.resource.folder.FolderLoadCallback2;
import app.resource.folder.FolderManager;
import app.resource.folder.FolderMoveCallback;
import app.resource.folder.FolderNameCheckTask;
import app.resource.folder.FolderShelfActionCallbacks;
import app.resource.folder.FolderShelfAuthCallback;
import app.resource.folder.FolderShelfCallback;
import app.resource.folder.FolderShelfDeleteListener;
import app.resource.folder.FolderShelfDismissListener;
import app.resource.folder.FolderShelfOwnerChecker;
import app.resource.folder.FolderShelfResultCallback;
import app.resource.folder.FolderShelfScrollListener;
import app.resource.folder.FolderShelfSearchListener;
import app.resource.folder.FolderShelfSortCallback;
import app.resource.folder.FolderShelfSubscribeCallback;
import app.resource.folder.FolderShelfTaskCallback;
import app.resource.folder.FolderShelfUpdateListener;
import app.resource.folder.MyAndFriendsAdapter;
import app.resource.folder.ResourceEditFragment;
import app.resource.folder.ScrollToTopRunnable2;
import app.resource.folder.ShelfRemoveClickListener;
import app.resource.folder.SubjectLauncher;
import app.resource.folder.SwipeBackListener;
import app.mobile.web.api.urls.WebApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import ui.popup.GsonHelper;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.flower.SubFlowerData;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.SwipeBackLayout;
import com.fanzhou.widget.SwipeListView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Registered as a ResourceManager2 listener and a FolderCache listener in onAttach, and removed
 * from both in onDestroyView. The refresh receiver follows the same pairing, but only on pages
 * outside history mode.
 */
@NBSInstrumented
public class FolderShelfFragment extends BaseFragment implements View.OnClickListener
        , AdapterView.OnItemClickListener, ResourceManager2.ChangeListener {

    /**
     * RefreshFolderReceiver listens for this action. Only instances outside history mode register
     * that receiver, and each one reloads its folder only while it is still added.
     */
    public static final String ACTION_REFRESH_FOLDER = "action_broadcast_resource_refresh_folder";
    /**
     * Filled by openRelativeWeb through String.format: the first placeholder takes the resource
     * id, the second the catalog id.
     */
    public static final String RELATIVE_URL_TEMPLATE = "http://market.example/circlemarket/relative?resourceId=%s&cataid=%s";
    /**
     * ResourceActionCallback creates a loader only for this id and destroys it once the load
     * finishes, so the same id can serve the next action.
     */
    public static final int LOADER_ID = 0xfef0;
    public static final int COLOR_MAGENTA = 0xffff00ff;
    /**
     * Removing a resource with catalog id "100000001" deletes SUBSCRIPT_DIR + key, an unpacked
     * directory, and TEMP_DIR + key + ".zip". Both paths end in a separator, so the key is
     * appended directly.
     */
    public static final String SUBSCRIPT_DIR = AppPaths.ROOT_DIR + File.separator + "subscript" + File.separator;
    public static final String TEMP_DIR = AppPaths.ROOT_DIR + File.separator + "subscript" + File.separator + "temp" + File.separator;

    /**
     * Request codes checked in onActivityResult. The move result carries the target folder, the
     * refresh result only reloads, and the resource result carries a resource to open. Only
     * RESULT_OK results are acted on.
     */
    public static final int REQUEST_CODE_REFRESH = 1;
    public static final int REQUEST_CODE_MOVE = 2;
    public static final int REQUEST_CODE_RESOURCE = 0xfff0;

    /**
     * Used by the adapter as its count provider and by confirmDeleteFolder, which asks it how many
     * resources a sub-folder holds before deleting that folder.
     */
    MyAndFriendsAdapter.MyAndFriendsCountProvider adapterListener = new FolderShelfSortCallback(this);

    /**
     * FolderCache singleton taken in onAttach. resourceListener is added to it there and removed
     * in onDestroyView.
     */
    FolderCache resourceManager;

    /**
     * Read from the "isHisSubscripe" argument in onCreateView. When set, no refresh receiver or
     * search header is added, onChanged ignores changes, sub-folder rows open as child pages, and
     * the second title button offers bulk collection instead of the options menu.
     */
    boolean isHistoryMode;

    /**
     * 文件夹下的资源
     */
    List<Resource> resources = new ArrayList<Resource>();
    /**
     * Set by refreshFolder before it calls ResourceCenter, and cleared only through
     * setLoadingFlag. While it stays true, every refreshFolder call returns at once.
     */
    private boolean loadingFlag;
    private FolderInfo folderInfo;
    /**
     * From the "isCanOperate" argument, default true. It controls swipe mode and the share button,
     * and whether a resume re-checks TimeRecorder or only redraws the list.
     */
    private boolean canOperate;
    private TextView tipView;
    private SwipeListView listView;
    private MyAndFriendsAdapter folderAdapter;
    private Resource selectedResource;
    private TextView titleView;
    private Activity activity;
    private Button selectAllButton;
    private Button actionButton;
    /**
     * The TimeRecorder time this page last reloaded for. onAttach initialises it, so the first
     * resume reloads only if the time has changed since attaching.
     */
    private long lastUpdateTime;
    private FolderShareManager shelfCache;
    private Button clearButton;
    private View waitView;
    /**
     * Non-null only after registration on pages outside history mode, which is what onDestroyView
     * tests before unregistering.
     */
    private RefreshFolderReceiver refreshReceiver;
    private DownloadManager2 downloadManager;
    /**
     * Opens most resources. openResource hands it the current navigator before each use.
     */
    private FolderHelper resourceActionHelper = new FolderHelper();
    /** The container page that shows the folders opened from here; null when this page stands alone. */
    public BaseFragment2 navigator;
    private View rootView;
    private FolderManager folderManager;
    /**
     * Read from the "groups" argument in setupListAdapter and handed to the adapter.
     */
    private List<Group> groups;
    /**
     * Flat resource list across folders, from the "totalResource" argument. getResourcesByFolder
     * picks this folder's items out of it. openSubFolder passes the same list on, so a child page
     * fills itself from it instead of calling refreshFolder.
     */
    private ArrayList<Resource> totalResources;
    /**
     * The entries of totalFlowerData whose key matches a resource in this folder. When none match,
     * the whole totalFlowerData goes to subFlowerHelper instead.
     */
    private List<SubFlowerData> subFlowerData = new ArrayList<>();
    private ArrayList<SubFlowerData> totalFlowerData;
    private MeetingEventListener subFlowerHelper;
    private Handler handler = new Handler();
    private boolean hasOperated = false;

    /**
     * Added to FolderCache in onAttach and removed in onDestroyView.
     */
    private FolderCache.UpdateListener resourceListener = new FolderShelfUpdateListener(this);

    /**
     * Receives the outcome of the ResourceCenter.createFolder call in refreshFolder. The same
     * instance is reused for every reload.
     */
    private ResourceCenter.CreateFolderCallback createFolderCallback = new FolderLoadCallback2(this);

    /**
     * Packs the folder and the optional lists into the arguments under "folder", "resources" and
     * "groups". A null list is left out rather than stored, so reading its key later returns null.
     */
    public static FolderShelfFragment newInstance(FolderInfo folderInfo, ArrayList<Resource> totalResource,
                                                  ArrayList<Group> groups) {
        FolderShelfFragment fragment = new FolderShelfFragment();
        Bundle args = new Bundle();
        args.putParcelable("folder", folderInfo);
        if (totalResource != null) {
            args.putParcelableArrayList("resources", totalResource);
        }
        if (groups != null) {
            args.putParcelableArrayList("groups", groups);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same rule as onResume: operable pages reload only when TimeRecorder reports a new time, and
     * other pages only redraw. Both hooks apply it, so when both fire, the second check finds the
     * time unchanged and does nothing.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (canOperate) {
            refreshOnTimeChange();
        } else {
            folderAdapter.notifyDataSetChanged();
        }
    }

    public FolderInfo getCurrentFolder() {
        return folderInfo;
    }


    /**
     * Shows the collect-all button in blue when some non-folder item is not yet collected, and in
     * grey through disableSelectAllButton otherwise. In both cases it stays visible and enabled,
     * and in history mode onClick re-checks isAllCollected before acting.
     */
    public void updateSelectAllButton() {
        if (isAllCollected(resources)) {
            disableSelectAllButton();
        } else {
            selectAllButton.setText("全部收藏");
            selectAllButton.setTextSize(8);
            selectAllButton.setTextColor(Color.parseColor("#0099FF"));
            selectAllButton.setBackgroundResource(R.drawable.blue_btn_border_top5_left7);
            selectAllButton.setVisibility(View.VISIBLE);
            selectAllButton.setEnabled(true);
        }
    }

    private void disableSelectAllButton() {
        selectAllButton.setText("全部收藏");
        selectAllButton.setTextSize(8);
        selectAllButton.setTextColor(Color.parseColor("#CCCCCC"));
        selectAllButton.setBackgroundResource(R.drawable.border_radius_gray);
        selectAllButton.setVisibility(View.VISIBLE);
        selectAllButton.setEnabled(true);
    }

    /**
     * Example: onAttach stored 1000 and something later writes 2000 through TimeRecorder. On
     * resume 2000 differs from 1000, so the folder reloads and 2000 is stored; a second resume
     * with no change does nothing. The stored time is updated even when folderInfo is null.
     */
    private void refreshOnTimeChange() {
        long updateTime = TimeRecorder.getLastTime(activity);
        if (updateTime != lastUpdateTime) {
            if (folderInfo != null)
                refreshFolder(folderInfo.getCfid());
            lastUpdateTime = updateTime;
        }
    }

    /**
     * Wraps the current folder as a forwardable resource: the folder's JSON form becomes the
     * content, and the catalog id is the one that openResource and confirmDeleteFolder treat as a
     * sub-folder.
     */
    private void shareFolderResource() {
        Resource r = new Resource();
        Gson gson = GsonHelper.getGson();
        String json = NBSGsonInstrumentation.toJson(gson, folderInfo);
        r.setContent(json);
        r.setCataid("100000017");

        forwardResource(r);
    }


    /**
     * Looked up on first use and cached for the rest of the fragment's life.
     */
    private View getRootView() {
        if (rootView == null) {
            rootView = ((ViewGroup) activity.getWindow().getDecorView()).getChildAt(0);
        }
        return rootView;
    }

    /**
     * Must run after bindViews, which creates titleView and listView, and with folderInfo already
     * set; otherwise it throws. subFlowerHelper already exists here because onAttach runs first.
     * Later code edits resources and then calls notifyDataSetChanged on this adapter. The item
     * update callback is wired only outside history mode.
     */
    private void setupListAdapter() {
        if (folderInfo == null) {
            throw new NullPointerException("folder must not be null ... ");
        }
        titleView.setText(folderInfo.getFolderName());
        folderAdapter = new MyAndFriendsAdapter(activity, resources);
        folderAdapter.setHistoryMode(isHistoryMode);
        folderAdapter.setOwnerCheck(new FolderShelfOwnerChecker(this));
        folderAdapter.setCountProvider(adapterListener);
        groups = getArguments().getParcelableArrayList("groups");
        folderAdapter.setGroups(groups);
        folderAdapter.setSelectable(true);
        folderAdapter.setHisSubscribe(getArguments().getBoolean("isHisSubscripe", false));
        folderAdapter.setFolderActionListener(new ResourceItemListener());
        folderAdapter.setSubFlowerHelper(subFlowerHelper);
        if (!isHistoryMode)
            folderAdapter.setItemUpdateCallback(new FolderShelfCallback(this));

        listView.setAdapter(folderAdapter);
    }

    /**
     * Offers the target folders for selectedResource, which onMove sets just before this call.
     * FolderMoveCallback handles the confirmed choice.
     */
    private void showMoveToFolderDialog() {
        AddSubjectDialogLauncher dialogLauncher = new AddSubjectDialogLauncher(getActivity());
        dialogLauncher.setTitle(R.string.sub_moveToFolder);
        dialogLauncher.setConfirmListener(new FolderMoveCallback(this));
        List<Resource> rs = new ArrayList<Resource>();
        rs.add(selectedResource);
        dialogLauncher.showDialog(selectedResource.getCfid(), -1, false, true, rs);
    }

    /**
     * Turns actionButton into a clear-all button. With an empty list it shows the no-records tip,
     * turns grey and loses its click listener. Otherwise the tip is hidden and clicks go to
     * onClick.
     */
    private void updateClearAllButton() {
        actionButton.setText(getString(R.string.validate_cleanall));
        if (resources.isEmpty()) {
            tipView.setText(getString(R.string.bookCollections_noherecords));
            tipView.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setTextColor(Color.parseColor("#999999"));
            actionButton.setOnClickListener(null);
        } else {
            tipView.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setTextColor(Color.parseColor("#0099FF"));
            actionButton.setOnClickListener(this);
        }
    }

    /**
     * 注册刷新文件夹的广播接收器
     */
    private void registerRefreshReceiver() {
        // Registered on the activity rather than the fragment, so onDestroyView unregisters it
        // through getActivity().
        IntentFilter f = new IntentFilter();
        f.addAction(ACTION_REFRESH_FOLDER);
        refreshReceiver = new RefreshFolderReceiver();
        activity.registerReceiver(refreshReceiver, f);
    }

    /**
     * Only toggles visibility. The tip's text is whatever the layout or updateClearAllButton last
     * set.
     */
    private void updateEmptyTip() {
        if (resources.isEmpty()) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the list before handing it to ResourceCollector, so later edits to resources do not
     * change the run; FolderShelfTaskCallback gets the result. Nothing happens when the host is
     * not a FragmentActivity.
     */
    private void showBatchShareDialog() {
        if (activity instanceof FragmentActivity) {
            final FragmentActivity fragAct = (FragmentActivity) activity;
            List<Resource> rs = new ArrayList<Resource>();
            if (resources != null) {
                rs.addAll(resources);
            }
            new ResourceCollector().collectResources(getActivity(), rs, new FolderShelfTaskCallback(this));
        }
    }

    /**
     * A logged-out user gets the pending-operation callback reset, and nothing opens. Otherwise
     * the web viewer receives the folder id as a JSON extra. If building that JSON fails, the page
     * still opens, without extras.
     */
    private void openCreateCoursePage() {
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            return;
        }
        Intent intent = new Intent(activity, WebAppCommonViewer.class);
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(2);
        params.setUrl(WebApiUrls.changeActiveNameUrl());
        params.setTitle("新建课程");
        try {
            JSONObject object = new JSONObject();
            object.put("cfid", folderInfo.getCfid());
            params.setExtras(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
    }

    /**
     * Puts the current folder under "parentFolder" in a nested "args" bundle. onEditFolder uses
     * the same shape and adds "resFolder".
     */
    private void openCreateFolder() {
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            return;
        }
        Intent intent = new Intent(getActivity(), CreateFolderActivity.class);
        Bundle args = new Bundle();
        args.putParcelable("parentFolder", folderInfo);
        intent.putExtra("args", args);
        startActivity(intent);
    }

    /**
     * 新建主题
     */
    private void openCreateSubject() {
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            return;
        }
        // The folder id goes in as a String extra, unlike the long that openFolderEditor passes.
        Intent intent = new Intent(getActivity(), CreateSubjectActivity.class);
        intent.putExtra("type", 30720);
        intent.putExtra("folderId", "" + folderInfo.getCfid());
        startActivity(intent);
    }

    /**
     * Does nothing when the first row is already visible. If rows past 10 are on screen, it first
     * jumps to row 10, then posts ScrollToTopRunnable2 20 ms later. Example: rows 40–52 visible
     * jump to 10 and then post; rows 3–8 visible only post. Positions include the header row.
     */
    private void scrollToTop() {
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        if (first == 0) {
            return;
        }
        if (last > 10) {
            listView.setSelection(10);
        }
        listView.postDelayed(new ScrollToTopRunnable2(this), 20);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so folderInfo and the adapter already exist. When a flat list
        // was passed, this folder's items are shown at once along with their flower data. Without
        // one, getResourcesByFolder returns null and the folder loads through refreshFolder
        // instead.
        super.onActivityCreated(savedInstanceState);

        totalResources = getArguments().getParcelableArrayList("totalResource");
        totalFlowerData = getArguments().getParcelableArrayList("totalFlowerData");
        ArrayList<Resource> subResource = getResourcesByFolder(folderInfo.getCfid());
        // Only pages outside history mode listen for the refresh broadcast; history pages keep the
        // list they were given.
        if (!isHistoryMode) {
            registerRefreshReceiver();
        }
        if (subResource != null) {
            resources.clear();
            resources.addAll(subResource);
            subFlowerData = filterSubFlowers(subResource);
            if (subFlowerData == null || subFlowerData.isEmpty()) {
                if (totalFlowerData != null) {
                    subFlowerHelper.setData(totalFlowerData);
                }
            } else {
                subFlowerHelper.setData(subFlowerData);
            }
            folderAdapter.notifyDataSetChanged();
            // The select-all button is updated only if some item is not a sub-folder. Example:
            // [folder, folder] leaves it as bindViews set it; [folder, file] stops at the file and
            // updates it.
            boolean hasOtherResource = false;
            for (Resource res : resources) {
                if (StringUtils3.isEqual(res.getCataid(), "100000017")) {
                    continue;
                } else {
                    hasOtherResource = true;
                    break;
                }
            }
            if (hasOtherResource) {
                updateSelectAllButton();
            }
            updateEmptyTip();
        } else {
            refreshFolder(folderInfo.getCfid());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles a finished move. The swiped row closes first. Moving to the same folder stops
        // there. Otherwise the item leaves this list, is stored under the target folder with a new
        // order number, each folder's count changes by one, the server is told, and the times are
        // reset so the folder reloads.
        if (requestCode == REQUEST_CODE_MOVE && resultCode == Activity.RESULT_OK) {
            listView.closeOpenedItems();
            FolderInfo f = data.getParcelableExtra("folder");
            // Same target as the current folder: nothing moved, so counts and the database stay as
            // they are.
            if (f.getCfid() == folderInfo.getCfid()) {
                return;
            }
            resources.remove(selectedResource);
            folderAdapter.notifyDataSetChanged();

            //修改排序序号
            selectedResource.setCfid(f.getCfid());
            selectedResource.setOrder(ResourceDatabase.getInstance(activity).getNextOrder());
            ResourceDatabase.getInstance(activity).insert(selectedResource);

            //数据库文件夹子项计数增加
            f.setSubsCount(f.getSubsCount() + 1);
            ResourceDatabase.getInstance(activity).update(ResourceUtils2.toResource(f));
            //数据库文件夹子项计数减少
            folderInfo.setSubsCount(folderInfo.getSubsCount() - 1);
            ResourceDatabase.getInstance(activity).update(ResourceUtils2.toResource(folderInfo));
            //Http请求到服务器移动收藏
            ResultAsyncTask task = new ResultAsyncTask();
            task.setIgnoreCache(true);
            task.execute(ApiUrls.moveFolderUrl(activity, selectedResource.getCfid(),
                    selectedResource.getKey(),
                    selectedResource.getCataid()));
            // Both times become now, which makes the recorded time differ from lastUpdateTime, so
            // the refreshOnTimeChange call right after reloads this folder.
            TimeRecorder.setRecordTime(activity, System.currentTimeMillis());
            TimeRecorder.setUpdateTime(activity, System.currentTimeMillis());
            refreshOnTimeChange();

        } else if (requestCode == REQUEST_CODE_REFRESH && resultCode == Activity.RESULT_OK) {
            refreshFolder(this.folderInfo.getCfid());
        } else if (requestCode == REQUEST_CODE_RESOURCE && resultCode == Activity.RESULT_OK) {
            // Any level of the returned data may be missing. Only a full bundle holding a resource
            // opens it.
            if (data != null) {
                Bundle args = data.getBundleExtra("data");
                if (args != null) {
                    Resource resource = args.getParcelable("resource");
                    if (resource != null) {
                        openResource(resource);
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Runs before onCreateView, so the fields set here are ready for bindViews and
        // setupListAdapter. navigator stays null unless the parent fragment is a BaseFragment2,
        // and openSubFolder relies on it.
        super.onAttach(activity);
        this.activity = activity;
        if (getParentFragment() instanceof BaseFragment2) {
            navigator = (BaseFragment2) getParentFragment();
        }
        subFlowerHelper = new MeetingEventListener(this.activity);
        shelfCache = new FolderShareManager(this.activity);
        ResourceManager2.getInstance().addListener(this);
        lastUpdateTime = TimeRecorder.getLastTime(this.activity);
        resourceManager = FolderCache.getInstance();
        resourceManager.addListener(resourceListener);
        downloadManager = DownloadManager2.getInstance(activity);
        folderManager = FolderManager.getInstance();
    }

    @Override
    public void onClick(View v) {
        // The enter and exit hooks bracket every branch, so a new branch must stay between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btnLeft) {
            activity.onBackPressed();
        } else if (id == R.id.btnRight) {
            if (isHistoryMode) {
                shareFolderResource();
            } else {
                shareFolderResource();
            }
        } else if (id == R.id.btnRight2) {
            if (isHistoryMode) {
                if (isAllCollected(resources)) {
                    ToastUtils2.showToast(activity, "你已全部收藏");
                } else {
                    showBatchShareDialog();
                }
            } else {
                showOptionsMenu(v);
            }
        } else if (id == R.id.headerBar) {
            scrollToTop();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses an existing view, skipping argument parsing and binding. Otherwise it inflates
        // the layout. When the folder argument is missing, it shows a warning and returns the bare
        // layout before binding, which also skips the swipe wrapper.
        View root = getView();
        if (root == null) {
            root = inflater.inflate(R.layout.folder_shelf_layout, container, false);
            if ((folderInfo = getArguments().getParcelable("folder")) == null) {
                ToastUtils2.showWarning(activity, "文件夹信息不能为空");
                return root;
            }
            canOperate = getArguments().getBoolean("isCanOperate", true);
            isHistoryMode = getArguments().getBoolean("isHisSubscripe");
            bindViews(root);
            setupListAdapter();
        }
        //返回手势
        SwipeBackLayout layout = new SwipeBackLayout(activity);
        layout.setupSwipeBack();
        layout.setOnSwipeBackListener(new SwipeBackListener(this));
        root = layout.wrap(root);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Undoes the registrations made in onAttach and registerRefreshReceiver.
        super.onDestroyView();
        if (null != refreshReceiver) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
        ResourceManager2.getInstance().removeListener(this);
        if (resourceManager != null) {
            resourceManager.removeListener(resourceListener);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // List positions count header views, which means the search bar outside history mode.
        // Example: with one header, position 0 gives -1 and nothing opens, while position 3 opens
        // resources.get(2).
        int adapterPosition = position - listView.getHeaderViewsCount();
        if (adapterPosition >= 0 && adapterPosition < resources.size()) {
            openResource(resources.get(adapterPosition));
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void onChanged() {
        // Change callback from ResourceManager2. It does nothing once the fragment is detached,
        // and nothing in history mode.
        if (isAdded() && !isHistoryMode) {
            refreshFolder(folderInfo.getCfid());
        }
    }

    /** Reselecting the shelf tab, or coming back to it, reloads the folder. */
    @Override
    public void refresh() {
        onChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (canOperate) {
            refreshOnTimeChange();
        } else {
            folderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 从本地数据中获取指定文件夹下的资源
     */
    private ArrayList<Resource> getResourcesByFolder(long... fids) {
        // Null rather than empty when no flat list exists; onActivityCreated reads that as the cue
        // to load through refreshFolder.
        if (totalResources == null)
            return null;
        ArrayList<Resource> resList = new ArrayList<>();
        // Keeps items whose folder id matches any given id, in the flat list's order. Items with
        // catalog id "100000001" are kept only when their contents are non-null. Example: fids {7}
        // and items (7, file), (8, file), (7, "100000001" with null contents) give only the first.
        for (Resource re : totalResources) {
            boolean isRes = false;
            for (int i = 0; i < fids.length; i++) {
                if (re.getCfid() == fids[i]) {
                    isRes = true;
                }
            }
            if (isRes) {
                if (StringUtils3.isEqual(re.getCataid(), "100000001")) {
                    AppInfo appInfo = (AppInfo) re.getContents();
                    if (appInfo != null)
                        resList.add(re);
                } else {
                    resList.add(re);
                }
            }
        }
        return resList;
    }

    /**
     * 过滤出与资源列表对应的SubFlowerData
     */
    private ArrayList<SubFlowerData> filterSubFlowers(List<Resource> list) {
        // Returns null when no flower list was passed.
        if (totalFlowerData == null)
            return null;

        ArrayList<SubFlowerData> tempFlowerData = new ArrayList<>();
        // For each resource in order, adds every flower entry with the same key. One resource can
        // add several entries, and an entry matched by two resources appears twice.
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < totalFlowerData.size(); j++) {
                if (list.get(i).getKey().equals(totalFlowerData.get(j).getKey())) {
                    tempFlowerData.add(totalFlowerData.get(j));
                }
            }
        }
        return tempFlowerData;
    }


    private void forwardResource(Resource resource) {
        SourceData sourceData = new SourceData();
        // The resource's owner is attached as the user only when the owner id is not empty.
        sourceData.setSourceType(11);
        sourceData.setResource(resource);
        Account user = new Account();
        user.setUid(resource.getOwner());
        if (!StringUtils3.isEmpty(user.getUid())) {
            sourceData.setUser(user);
        }
        ForwardHelper.forward(activity, sourceData);
    }

    private DownloadTask getDownloadTask(Resource resource) {
        DownloadTask task = null;
        String key = resource.getKey();
        // Looks up the download task by the part of the key after the first underscore, or by the
        // whole key when there is none. Example: "ab_123" and "123" both look up "123", and
        // "a_b_c" looks up "b". An empty or null key gives null.
        if (!TextUtils.isEmpty(key)) {
            String[] segs = key.split("_");
            String fileId = segs.length > 1 ? segs[1] : segs[0];
            task = downloadManager.getTask(fileId);
        }
        return task;
    }

    private void openSubFolder(Resource resource) {
        // The child page is a history-mode, non-operable instance of this class that shares the
        // same flat lists. Missing lists are created empty, so the child always gets a non-null
        // list and never calls refreshFolder at start. navigator must be set.
        FolderShelfFragment fragment = new FolderShelfFragment();
        Bundle args = new Bundle();
        args.putParcelable("folder", ResourceUtils2.toFolderInfo(resource));
        if (totalResources == null)
            totalResources = new ArrayList<>();
        args.putParcelableArrayList("totalResource", totalResources);
        if (totalFlowerData == null)
            totalFlowerData = new ArrayList<>();
        args.putParcelableArrayList("totalFlowerData", totalFlowerData);
        args.putBoolean("isCanOperate", false);
        args.putBoolean("isHisSubscripe", true);
        fragment.setArguments(args);
        navigator.pushFragment(fragment);
    }


    /**
     * 打开资源项
     *
     * @param resource 文件夹项资源对象
     */
    private void openResource(final Resource resource) {
        if (resourceActionHelper != null) {
            resourceActionHelper.setNavigator(navigator);
        }
        if (resourceActionHelper != null) {
            // Opening an item with catalog id "100000002" sets both TimeRecorder times to now, so
            // the next resume of an operable page reloads the folder.
            if (StringUtils3.isEqual(resource.getCataid(), "100000002")) {
                TimeRecorder.setRecordTime(activity, System.currentTimeMillis());
                TimeRecorder.setUpdateTime(activity, System.currentTimeMillis());
            }
            // Sub-folder rows open as child pages only in history mode; elsewhere the helper opens
            // them.
            if (StringUtils3.isEqual(resource.getCataid(), "100000017")) {
                if (isHistoryMode) {
                    openSubFolder(resource);
                } else {
                    resourceActionHelper.openResource(getContext(), this, resource);
                }
            } else if ("100000001".equals(resource.getCataid())) {
                // An item with a known download task opens that task directly and is logged as a
                // recent download. Without a task, it goes to the helper like other items.
                DownloadTask task = getDownloadTask(resource);
                if (task != null) {
                    DownloadActions.getInstance().openTask(activity, task,
                            downloadManager);
                    RecentManager.getInstance().addDownloadRecord(activity.getApplicationContext(), task);
                } else {
                    resourceActionHelper.openResource(getContext(), this, resource);
                }
            } else {
                resourceActionHelper.openResource(getContext(), this, resource);
            }
            hasOperated = true;
        } else {
            // Without a helper, access rights are checked first, and FolderShelfAuthCallback
            // receives the result together with the resource.
            DataLoaderHelper loaderHelper = new DataLoaderHelper(activity,
                    getLoaderManager(), ApiUrls.checkResdataRightsUrl(resource.getKey(), resource.getCataid()));
            loaderHelper.setListener(new FolderShelfAuthCallback(this, resource));
            loaderHelper.load();
        }
    }


    /**
     * 打开文件夹编辑列表
     */
    private void openFolderEditor(int type) {
        // A logged-out user gets only a reset callback. Otherwise the folder id and the caller's
        // edit mode go to the editor.
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            return;
        }
        Intent intent = new Intent(activity, ResourceEditFragment.class);
        Bundle bundle = new Bundle();
        bundle.putLong("folderId", folderInfo.getCfid());
        bundle.putInt("editMode", type);

        intent.putExtras(bundle);
        launchActivity(intent);
    }

    private void confirmDeleteFolder(Resource resource) {
        // The resource's contents must be a FolderInfo. Confirmation is asked only when the
        // sub-folder still holds resources. Example: a count of 3 puts 3 into the message; a count
        // of 0 skips the dialog, closes the swiped row and deletes at once.
        int count = adapterListener.getResourceCount(((FolderInfo) resource.getContents()).getCfid());
        if (count > 0) {
            CustomDialog dialog = new CustomDialog(activity);
            String msg = "该文件夹有" + count + "个收藏，是否全部删除？";
            dialog.setMessageText(msg);
            dialog.setCancelButton(getString(R.string.comment_cancle),
                    new FolderShelfDismissListener(this));

            dialog.setOkButton(getString(R.string.comment_ok),
                    new FolderShelfDeleteListener(this, resource));

            dialog.show();
        } else {
            listView.closeOpenedItems();
            deleteFolderResource(resource);
        }
    }

    private void deleteResource(Resource resource) {
        // Hands the item to ResourceCenter.copyResource with target -1.
        // FolderShelfSubscribeCallback handles the result.
        ResourceCenter.getInstance().copyResource(getActivity(), resource, -1, new FolderShelfSubscribeCallback(this));
    }

    private void deleteFolderResource(Resource resource) {
        // FolderShelfResultCallback receives the outcome together with the resource it applies to.
        ResourceCenter.getInstance().operateOnResource(getActivity(), resource, new FolderShelfResultCallback(this, resource));
    }


    private void decrementSubsCount(Resource resource) {
        // Builds a FolderInfo from the resource, lowers its count by one and writes it back as a
        // resource row in the local database.
        FolderInfo folderInfo = ResourceUtils2.toFolderInfo(resource);
        folderInfo.setSubsCount(folderInfo.getSubsCount() - 1);
        ResourceDatabase.getInstance(activity).update(ResourceUtils2.toResource(folderInfo));
    }

    /**
     * 刷新文件夹
     */
    public void refreshFolder(long fid) {
        // A call while a load is pending is dropped, not queued. Example: a broadcast that arrives
        // during a load started by a resume sends no second request.
        if (loadingFlag) {
            return;
        }
        loadingFlag = true;
        ResourceCenter.getInstance().createFolder(getActivity(), fid, createFolderCallback);
    }

    private void bindViews(View root) {
        // Title bar taps scroll to the top.
        root.findViewById(R.id.headerBar).setOnClickListener(this);
        titleView = (TextView) root.findViewById(R.id.tvTitle);
        tipView = (TextView) root.findViewById(R.id.tvTip);
        actionButton = (Button) root.findViewById(R.id.btnRight);
        selectAllButton = (Button) root.findViewById(R.id.btnRight2);
        actionButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        // Later rules win. canOperate first hides or shows actionButton, then history mode forces
        // it visible with the transfer icon, so a non-operable history page still shows it.
        if (!canOperate) {
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.group_shared, 0, 0, 0);
            actionButton.setVisibility(View.VISIBLE);
        }
        if (isHistoryMode) {
            selectAllButton.setVisibility(View.GONE);
            actionButton.setText("");
            actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.group_transfer, 0, 0, 0);
            actionButton.setVisibility(View.VISIBLE);
        } else {
            selectAllButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_menu_left, 0, 0, 0);
            selectAllButton.setVisibility(View.VISIBLE);
        }
        Button leftButton = (Button) root.findViewById(R.id.btnLeft);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        clearButton = (Button) root.findViewById(R.id.btnLeft2);
        // The second left button stays hidden except in history mode, where it shows the clear
        // icon and FinishClickListener handles it.
        clearButton.setVisibility(View.GONE);
        if (isHistoryMode) {
            clearButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clear_gray_24dp, 0, 0, 0);
            clearButton.setVisibility(View.VISIBLE);
            clearButton.setOnClickListener(new FinishClickListener(this));
        }
        waitView = root.findViewById(R.id.pbWait);
        waitView.setVisibility(View.GONE);
        listView = (SwipeListView) root.findViewById(R.id.lvFolder);
        listView.setSwipeFlag(false);
        // Rows can be swiped only on operable pages.
        listView.setSwipeMode(canOperate ? SwipeListView.SWIPE_MODE_ENABLED : SwipeListView.SWIPE_MODE_NONE);
        listView.setOnItemLongClickListener(new FolderItemLongClickListener(this));
        listView.setOnItemClickListener(this);
        // The search header exists only outside history mode, which is why onItemClick subtracts
        // getHeaderViewsCount rather than a fixed 1.
        if (!isHistoryMode) {
            View header = LayoutInflater.from(activity).inflate(R.layout.search_bar_normal, null);
            header.setOnClickListener(new FolderShelfSearchListener(this));
            listView.addHeaderView(header);
        }
        listView.setOnScrollListener(new FolderShelfScrollListener(this));
    }

    private void showOptionsMenu(View parent) {
        // Items come from the my_folder_options array, and FolderShelfActionCallbacks handles the
        // picked item.
        PopupMenuHelper menuHelper = new PopupMenuHelper(getActivity());
        menuHelper.setItemsResId(R.array.my_folder_options);
        menuHelper.setListener(new FolderShelfActionCallbacks(this));
        menuHelper.showGroupPopup(parent);
    }


    /**
     * Adapter callbacks for row actions. The listener objects created here receive this inner
     * object and reach the page through the fragment field.
     */
    public class ResourceItemListener implements MyAndFriendsAdapter.FolderActionListener {
        public final FolderShelfFragment fragment = FolderShelfFragment.this;

        @Override
        public void onItemClick(Resource resource) {
            // Acts only when UserNameGuard reports the user name as complete.
            if (UserNameGuard.checkUserNameComplete(getContext(), false)) {
                deleteResource(resource);
            }
        }

        @Override
        public void onItemLongClick(int position, Resource resource) {
            final Resource res = resource;
            // Sub-folders go through confirmDeleteFolder. Other items get a removal dialog, whose
            // text switches to the delete wording when the item has catalog id "100000001" and its
            // owner puid matches the current account. ShelfRemoveClickListener handles the
            // confirmation together with the item.
            if (StringUtils3.isEqual(resource.getCataid(), "100000017")) {
                confirmDeleteFolder(resource);
            } else {
                final CustomDialog dialog = new CustomDialog(activity);
                String msg = getString(R.string.something_xuexitong_isremoveclloction, "(>﹏<)");
                if (StringUtils3.isEqual(resource.getCataid(), "100000001")
                        && ResourceUtils2.getOwnerPuid(resource.getContent()) != null
                        && ResourceUtils2.getOwnerPuid(resource.getContent()).equals(AccountManager.getInstance().getCurrentAccount().getPuid())) {
                    msg = getString(R.string.something_xuexitong_isdeleteclloction, "(>﹏<)");
                }
                dialog.setMessageText(msg);
                dialog.setCancelButton(getString(R.string.something_xuexitong_cancle),
                        new FolderDialogDismissListener(this));
                dialog.setOkButton(getString(R.string.something_xuexitong_ok),
                        new ShelfRemoveClickListener(this, res));
                dialog.show();
            }
        }

        @Override
        public void onMove(int index, Resource selected) {
            listView.closeOpenedItems();
            // Must be set before the dialog opens, because the dialog reads it. It stays set
            // afterwards for the move branch of onActivityResult.
            selectedResource = selected;
            showMoveToFolderDialog();
        }

        @Override
        public void onRefreshStart() {

        }

        @Override
        public void onRefreshEnd() {

        }

        @Override
        public void onRefreshCancel() {

        }

        @Override
        public void onEditFolder(int index, Resource selected) {
            listView.closeOpenedItems();
            // Only sub-folder rows open the folder editor; other rows just have their swipe
            // closed.
            if (StringUtils3.isEqual(selected.getCataid(), "100000017")) {
                Intent intent = new Intent(activity, CreateFolderActivity.class);
                intent.putExtra("resFolder", selected);
                Bundle args = new Bundle();
                args.putParcelable("parentFolder", folderInfo);
                intent.putExtra("args", args);
                startActivity(intent);
            }
        }

        @Override
        public void onLaunch(int index, Resource selected) {
            // SubjectLauncher starts the item, then the swiped row closes.
            SubjectLauncher.launchFromResource(activity, selected);
            listView.closeOpenedItems();
        }

        @Override
        public void onTopSignToggle(Resource resource) {
            // Flips the pin flag in memory, then picks the URL from the new state: 1 becomes 0
            // with the cancel URL, and any other value becomes 1 with the pin URL. The folder
            // reloads only if the local update succeeds, but the request goes out either way.
            listView.closeOpenedItems();
            //改变置顶状态
            String url;
            if (resource.getTopsign() == 1) {
                resource.setTopsign(0);
                url = ApiUrls.getCancelStickSubscribeUrl(AccountManager.getInstance().getCurrentAccount().getUid(), resource.getKey(),
                        resource.getCataid(), resource.getCfid());
            } else {
                resource.setTopsign(1);
                url = ApiUrls.buildStickSubscribeUrl(AccountManager.getInstance().getCurrentAccount().getUid(), resource.getKey(), resource.getCataid(), resource.getCfid());
            }
            if (ResourceDatabase.getInstance(activity).updateTopSign(resource.getOwner(), resource.getCataid(), resource.getKey(), resource.getTopsign())) {
                refreshFolder(folderInfo.getCfid());
            }
            openWebRequest(url, null);
        }
    }

    private String stripKeyPrefix(String key) {
        // Drops everything up to and including the first underscore; a key without one is returned
        // unchanged. Example: "u_42" gives "42", and "a_b_c" gives "b_c", unlike getDownloadTask,
        // which takes "b".
        int index = key.indexOf("_");
        if (index != -1 && key != null) {
            key = key.substring(index + 1);
        }
        return key;
    }

    private void removeResourceFromShelf(String mode, String resKey, String cataid) {
        // Local-only removal that does nothing for a logged-out user. "single" deletes one
        // recent-log record and the first list item with the same key and catalog id. Any other
        // mode clears the user's whole log and the list.
        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        if ("single".equals(mode)) {
            RecentLogDao.getInstance(activity).deleteRecord(AccountManager.getInstance().getCurrentAccount().getUid(), cataid, resKey);
            // 清空界面列表中的对象
            for (Iterator<Resource> it = resources.iterator(); it.hasNext(); ) {
                Resource r = it.next();
                if (StringUtils3.isEqual(r.getKey(), resKey) && StringUtils3.isEqual(r.getCataid(), cataid)) {
                    it.remove();
                    break;
                }
            }
        } else {
            RecentLogDao.getInstance(activity).deleteAll(AccountManager.getInstance().getCurrentAccount().getUid());
            // 清空界面列表
            resources.clear();
            updateClearAllButton();
        }
        updateClearAllButton();
        folderAdapter.notifyDataSetChanged();
    }


    private void loadClazzInfo(Resource resource) {
        // Passes the class id from the resource's class info to FolderNameCheckTask.
        Clazz clazz = (Clazz) ResourceUtils2.getClazzInfo(resource);
        new FolderNameCheckTask(this).execute(clazz.id);
    }

    /**
     * 判断集合中记录是否已全部收藏
     */
    public boolean isAllCollected(List<Resource> rs) {
        // Sub-folder entries are skipped, and the first item the database does not list as
        // collected by the current user returns false. An empty list, or one holding only folders,
        // counts as all collected.
        boolean flag = true;
        for (Resource r : rs) {
            if (StringUtils3.isEqual(r.getCataid(), "100000017")) {
                continue;
            } else if (ResourceDatabase.getInstance(getActivity()).isCollected(
                    AccountManager.getInstance().getCurrentAccount().getUid(), r.getCataid(), r.getKey())) {
                continue;
            }
            flag = false;
            break;
        }
        return flag;
    }

    private void openRelativeWeb(String resId, Object item, String cataid) {
        String title = "";
        // Returns early for an empty id.
        if (StringUtils3.isEmpty(resId)) {
            return;
        }
        if (item instanceof AppInfo) {
            AppInfo info = (AppInfo) item;
            // For an AppInfo whose own catalog id is "100000001", the first five characters of the
            // id are dropped; for example, "abcde123" becomes "123". The title is the app name or
            // the RSS channel name, and an empty title is left unset.
            if (info.getCataId().equals("100000001")) {
                resId = resId.substring(5);
            }
            title = info.getName();
        } else if (item instanceof RssChannelInfo) {
            RssChannelInfo info = (RssChannelInfo) item;
            title = info.getChannel();
        }
        String url = String.format(RELATIVE_URL_TEMPLATE, resId, cataid);
        Intent intent = new Intent(activity, WebAppCommonViewer.class);
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(2);
        params.setUrl(url);
        if (!StringUtils3.isEmpty(title))
            params.setTitle(title);
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
    }

    private void deleteDownloadedFiles(String cataid, String key) {
        // Acts only for catalog id "100000001". It removes the unpacked directory recursively and
        // then the zip, each only if it exists. Example: key "u_42" removes SUBSCRIPT_DIR/42 and
        // TEMP_DIR/42.zip.
        if ("100000001".equals(cataid) && key != null) {
            key = stripKeyPrefix(key);
            String zipPath = TEMP_DIR + key + ".zip";
            String unzipPath = SUBSCRIPT_DIR + key;
            File folder = new File(unzipPath);
            File file = new File(zipPath);
            if (folder.exists()) {
                MediaHelper.deleteRecursively(folder);
            }
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 通用的发起Web请求方法
     */
    private void openWebRequest(String url, List<NameValuePair> nameValuePairs) {
        NameValueSyncTask task = new NameValueSyncTask(activity);
        // Name-value pairs are attached only when given; null sends the URL alone.
        if (nameValuePairs != null) {
            task.setNameValuePairs(nameValuePairs);
        }
        task.execute(url);
    }


    /**
     * Loader callbacks for a remove action on the server. They remember whether one item
     * ("single") or everything is removed, plus the key and catalog id to match.
     */
    private final class ResourceActionCallback implements LoaderManager.LoaderCallbacks<Result> {
        private String operationType;
        private String resourceKey;
        private String cataid;

        public ResourceActionCallback(String type, String key, String cataid) {
            this.operationType = type;
            this.resourceKey = key;
            this.cataid = cataid;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            // Any other id gets no loader.
            if (id == LOADER_ID) {
                return new DataLoader(activity, args);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // The spinner is hidden and the loader destroyed before parsing, so the same id can
            // start a fresh load next time even if parsing fails.
            waitView.setVisibility(View.GONE);
            getLoaderManager().destroyLoader(LOADER_ID);
            String data = result.getRawData();
            if (data != null) {
                try {
                    JSONObject json = new JSONObject(data);
                    // Success means a result field equal to 1. The list is then trimmed the same
                    // way removeResourceFromShelf does it, the server message is shown, the clear
                    // button redrawn, and the local log updated only for a logged-in user. Other
                    // results show errorMsg, and bad JSON shows a parse-failure toast.
                    if (json.optInt("result") == 1) {
                        listView.closeOpenedItems();
                        if ("single".equals(operationType)) {
                            // 清空界面列表中的对象
                            for (Iterator<Resource> it = resources.iterator(); it.hasNext(); ) {
                                Resource r = it.next();
                                if (StringUtils3.isEqual(r.getKey(), resourceKey) &&
                                        StringUtils3.isEqual(r.getCataid(), cataid)) {
                                    it.remove();
                                    break;
                                }
                            }
                        } else {
                            // 清空界面列表
                            resources.clear();
                        }
                        folderAdapter.notifyDataSetChanged();
                        String msg = json.optString("msg");
                        ToastUtils2.showToast(activity, msg);
                        updateClearAllButton();
                        // 操作成功后删除本地数据库中对应的记录
                        if (!AccountManager.getInstance().isLoggedOut()) {
                            if ("single".equals(operationType)) {
                                RecentLogDao.getInstance(activity).deleteRecord(
                                        AccountManager.getInstance().getCurrentAccount().getUid(), cataid, resourceKey);
                            } else {
                                RecentLogDao.getInstance(activity).deleteAll(
                                        AccountManager.getInstance().getCurrentAccount().getUid());
                            }
                        }
                    } else {
                        String errorMsg = json.optString("errorMsg");
                        ToastUtils2.showToast(activity, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils2.showToast(activity, "数据解析失败");
                }
            } else {
                // With no raw data, the loader's own message is shown and the list stays
                // unchanged.
                ToastUtils2.showToast(activity, result.getMessage());
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    public class RefreshFolderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts once the fragment is no longer added; the loadingFlag guard in
            // refreshFolder still applies.
            if (isAdded()) {
                refreshFolder(folderInfo.getCfid());
            }
        }
    }

    /**
     * Accessors for the listeners and callbacks taken out of this class.
     */
    /** Back, as by the left title button or the swipe gesture. */
    public void onBackPressed() {
        // activity is set in onAttach; while it is null, nothing happens.
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public static void openRelativeWebFrom(FolderShelfFragment fragment, String resId, Object item, String cataid) {
        fragment.openRelativeWeb(resId, item, cataid);
    }

    public static Activity getHostActivity(FolderShelfFragment fragment) {
        return fragment.activity;
    }

    public static SwipeListView getListView(FolderShelfFragment fragment) {
        return fragment.listView;
    }

    /**
     * The item picked by onMove, or null if no move has started yet.
     */
    public static Resource getResource(FolderShelfFragment fragment) {
        return fragment.selectedResource;
    }

    public static View getWaitView(FolderShelfFragment fragment) {
        return fragment.waitView;
    }

    public static MyAndFriendsAdapter getFolderAdapter(FolderShelfFragment fragment) {
        return fragment.folderAdapter;
    }

    public static MyAndFriendsAdapter getAdapter(FolderShelfFragment fragment) {
        return fragment.folderAdapter;
    }

    public static FolderInfo getFolderInfo(FolderShelfFragment fragment) {
        return fragment.folderInfo;
    }

    public static boolean isHistoryModeOf(FolderShelfFragment fragment) {
        return fragment.isHistoryMode;
    }

    public static Button getSelectAllButton(FolderShelfFragment fragment) {
        return fragment.selectAllButton;
    }

    public static FolderCache getResourceManager(FolderShelfFragment fragment) {
        return fragment.resourceManager;
    }

    public static FolderHelper getResourceActionHelper(FolderShelfFragment fragment) {
        return fragment.resourceActionHelper;
    }

    /**
     * Returns the live list itself, so a caller that changes it must then call
     * notifyDataSetChanged on the adapter.
     */
    public static List<Resource> getLoadedResources(FolderShelfFragment fragment) {
        return fragment.resources;
    }

    /**
     * Returns the flat list from the arguments, which stays null until openSubFolder creates it
     * when none was passed.
     */
    public static ArrayList<Resource> getParentFolders(FolderShelfFragment fragment) {
        return fragment.totalResources;
    }

    public static FolderManager getManager(FolderShelfFragment fragment) {
        return fragment.folderManager;
    }

    public static FolderManager getFolderManager(FolderShelfFragment fragment) {
        return fragment.folderManager;
    }

    public static void updateEmptyTipFrom(FolderShelfFragment fragment) {
        fragment.updateEmptyTip();
    }

    /**
     * Needs folderInfo set; refreshFolder's loadingFlag guard still applies.
     */
    public static void reload(FolderShelfFragment fragment) {
        fragment.refreshFolder(fragment.folderInfo.getCfid());
    }

    public static void openCreateSubjectFrom(FolderShelfFragment fragment) {
        fragment.openCreateSubject();
    }

    public static void openCreateFolderFrom(FolderShelfFragment fragment) {
        fragment.openCreateFolder();
    }

    public static void openCreateCourseFrom(FolderShelfFragment fragment) {
        fragment.openCreateCoursePage();
    }

    /** The confirmed removal from the delete dialogs: the resource is deleted from the shelf. */
    public static void forwardResourceFrom(FolderShelfFragment fragment, Resource resource) {
        fragment.deleteFolderResource(resource);
    }

    public static void deleteCacheFrom(FolderShelfFragment fragment, String cataid, String key) {
        fragment.deleteDownloadedFiles(cataid, key);
    }

    public static void decrementSubsCountFrom(FolderShelfFragment fragment, Resource resource) {
        fragment.decrementSubsCount(resource);
    }

    public static void openFolderEditorFrom(FolderShelfFragment fragment, int type) {
        fragment.openFolderEditor(type);
    }

    /**
     * The only way loadingFlag is cleared. Unless the code that finishes a load calls this with
     * false, every later refreshFolder call is ignored.
     */
    public static void setLoadingFlag(FolderShelfFragment fragment, boolean loading) {
        fragment.loadingFlag = loading;
    }
}
