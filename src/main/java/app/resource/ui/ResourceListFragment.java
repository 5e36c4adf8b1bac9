/*
 * Shows the user's resource center as a swipeable list. The list has the folder tree, a search
 * over all cached resources, and three paged feeds below it. The adapter's page type picks which
 * feed is active: 0 loads subject recommendations, 1 loads shared activity and 2 loads talents.
 * Folder contents come from the per-account ResourceCache and are re-read whenever that cache
 * refreshes. Each feed is fetched through a LoaderManager loader whose id routes the finished
 * Result to the matching handler. Recommendation and talent handlers then fetch extra info for
 * items not already known. The random-page feeds track loaded pages in flag arrays; the shared
 * feed pages in order.
 */
package app.resource.ui;

import app.search.BaseFragment2;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.chat.forward.ForwardHelper;
import app.common.dialog.CustomDialog;
import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;
import app.resource.folder.ShelfTabFragment;
import app.search.ResultRelayFragment;
import ui.popup.GsonHelper;

import com.elnoren.bookshelf.BookShelf;
import com.elnoren.document.Book;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.LoadMoreFooter;
import com.elnoren.mobile.attention.model.SharedData;
import com.elnoren.mobile.common.LabelHeader;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.ui.ContainerFragmentActivity;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.RecommendSubscripData;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ResourceActivity;
import com.elnoren.mobile.resource.ResourceFolderEditorActivity;
import com.elnoren.mobile.resource.SubscribePublicCnt;
import com.elnoren.mobile.resource.TalentData;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.widget.StiffSearchBar;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.bookstore.ui.OpdsBookDetailActivity;
import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.SwipeBackLayout;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Queue;
import java.util.Random;

import org.apache.http.entity.mime.MultipartEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceListFragment extends ResultRelayFragment {
    /**
     * Argument keys and the value read in onCreateView; from equal to FROM_FOLDER marks the
     * fragment as embedded, which hides the toolbar and headers and disables paging.
     */
    public static final String FROM_KEY = "from";
    public static final String FOLDER_KEY = "folderKey";
    public static final int FROM_FOLDER = 1;
    public static final int PAGE_SIZE = 20;
    /**
     * Five distinct loader ids. onCreateLoader builds a DataLoader for each, and onLoadFinished
     * uses the id to route its Result to the matching handler.
     */
    public static final int LOADER_RESOURCE = 12336;
    public static final int LOADER_SHARED = 12337;
    public static final int LOADER_TALENT = 12338;
    public static final int LOADER_COURSE_INFO = 12339;
    public static final int LOADER_TALENT_INFO = 12340;
    public Handler mHandler = new Handler();
    public int from;
    /**
     * Key of the folder to open; when empty the cache root is shown instead.
     */
    public String folderKey;
    public CToolbar toolbar;
    public SwipeRecyclerView recyclerView;
    public LoadMoreFooter loadMoreFooter;
    public View loadingView;
    public View reloadView;
    public TextView messageView;
    public StiffSearchBar searchBar;
    public SwipeBackLayout swipeBackLayout;
    /**
     * resourceOperator performs copy and pin requests for single resources.
     */
    public FolderHelper folderHelper = new FolderHelper();
    public ResourceAdapter2 adapter;
    public ResourceListHolder resourceOperator = new ResourceListHolder();
    /**
     * 当前的收藏
     */
    public Resource currentResource;
    /**
     * folderItems is the sorted copy of the current folder's children that the adapter shows; the
     * other lists back the feeds and are handed to the same adapter.
     */
    public List<Resource> folderItems = new ArrayList<Resource>();
    /**
     * Gets one entry only for a logged-in root view, before the adapter is built.
     */
    public List<String> placeholders = new ArrayList<String>();
    public List<Resource> channelResources = new ArrayList<>();
    public List<SharedData> sharedItems = new ArrayList<SharedData>();
    public List<TalentData> talents = new ArrayList<>();
    public List<RecommendSubscripData> recommends = new ArrayList<>();
    public List<SubscribePublicCnt> subscribePublicCounts = new ArrayList<>();
    /**
     * Flattened snapshot of every resource under the root, filled by loadAllResources and copied
     * as the source for searchResources.
     */
    public List<Resource> allResources = new ArrayList<>();

    /**
     * Last shared-feed page received and the server's page count; a count of 0 means no page has
     * arrived yet.
     */
    public int sharedPage;
    public int sharedPageCount;
    public String searchKeyword;
    /**
     * Busy flag for searchResources so a second search is dropped while one is running.
     */
    public boolean isLoading;

    public CToolbar.OnActionClickListener toolbarListener = new ToolbarActionListener2(this);
    public SwipeRecyclerView.LoadMoreListener loadMoreListener = new LoadMoreListener(this);
    public View.OnClickListener searchClickListener = new SearchClickListener(this);
    public Comparator<Resource> resourceComparator = new TopSignComparator(this);
    public ResourceCache.RefreshListener folderListener = new FolderRefreshListener(this);
    public ResourceCache.LoadCallback folderDataListener = new EmptyStateListener(this);
    public com.yanzhenjie.recyclerview.SwipeMenuCreator swipeMenuCreator = new ItemMenuBuilder(this);
    /**
     * Reused by buildSwipeButton to measure titles, so it keeps the last text size set.
     */
    public Paint textPaint = new Paint();
    public com.yanzhenjie.recyclerview.OnItemClickListener itemClickListener = new ItemClickListener(this);
    public app.widget.swipe.SwipeItemClickListener itemMenuClickListener = new ResourceItemClickListener(this);
    public ResourceAdapter2.ResourceAdapterListener adapterListener = new RecommendActionListener(this);
    /**
     * One slot per server page of the recommendation and talent feeds, set to 1 once that page
     * arrived; an empty array means the page count is not yet known.
     */
    public int[] folderPageFlags = {};
    public int[] talentPageFlags = {};
    public DataLoader.OnCompleteListener loadCompleteListener = new ResultDispatcher(this);

    private boolean isFromFolder() {
        // True only when the arguments asked for the embedded folder mode.
        return from == FROM_FOLDER;
    }

    private boolean isRootFolder() {
        // A null currentResource counts as root. Otherwise the folder is root only when its
        // FolderInfo cfid is -1, which assumes getContents() holds a FolderInfo.
        if (isFromFolder()
                || (currentResource != null && ((FolderInfo) currentResource.getContents()).getCfid() != -1)) {
            return false;
        }
        return true;
    }

    private void createFolderAfterLogin() {
        // Each of these three defers its operation until the account is logged in, using
        // runWhenLoggedIn.
        AccountManager.getInstance().runWhenLoggedIn(this, new CreateFolderOperation(this));
    }

    private void batchEditAfterLogin() {
        AccountManager.getInstance().runWhenLoggedIn(this, new OpenEditorOperation(this));
    }

    private void openSubjectsAfterLogin() {
        AccountManager.getInstance().runWhenLoggedIn(this, new OpenFolderOperation(this));
    }

    /**
     * Arguments should carry FROM_KEY and FOLDER_KEY; both are read back in onCreateView.
     */
    public static ResourceListFragment newInstance(Bundle args) {
        ResourceListFragment fragment = new ResourceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initLoadMore() {
        // The same footer is both the visible load-more row and the listener target, so taps on
        // the footer and auto-load at the list end both call loadMoreListener.
        loadMoreFooter = new LoadMoreFooter(getContext());
        recyclerView.addFooterView(loadMoreFooter);
        recyclerView.setLoadMoreView(loadMoreFooter);
        recyclerView.setAutoLoadMore(true);
        loadMoreFooter.setLoadMoreListener(loadMoreListener);
        recyclerView.setLoadMoreListener(loadMoreListener);
    }

    private void initHeaders() {
        // The search bar is always the first header. The label headers are added only at the root,
        // and the subjects header only when logged in, so the order is search, subjects, download.
        searchBar = new StiffSearchBar(getContext());
        searchBar.setOnClickListener(searchClickListener);
        recyclerView.addHeaderView(searchBar);
        if (isRootFolder()) {
            LabelHeader labelHeaderUnits = new LabelHeader(getContext());
            labelHeaderUnits.setIcon(R.drawable.ic_resource_bookmark);
            labelHeaderUnits.useAccentStyle();
            labelHeaderUnits.setLabel(getString(R.string.group_unit_portal));
            labelHeaderUnits.setLabelTextColor(0xFF0099FF);
            labelHeaderUnits.setOnClickListener(new ActionClickListener2(this));
            LabelHeader labelHeaderDownload = new LabelHeader(getContext());
            labelHeaderDownload.setIcon(R.drawable.ic_resource_download);
            labelHeaderDownload.setLabel(getString(R.string.mine_header_download));
            labelHeaderDownload.setLabelTextColor(getResources().getColor(com.fanzhou.R.color.color_333333));
            labelHeaderDownload.showBottomLine();
            labelHeaderDownload.setOnClickListener(new ActionClickListener3(this));
            LabelHeader labelHeaderSubscribe = new LabelHeader(getContext());
            labelHeaderSubscribe.useAccentStyle();
            labelHeaderSubscribe.setLabel(getString(R.string.bookCollections_mySubjects));
            labelHeaderSubscribe.setLabelTextColor(0xFF0099FF);
            labelHeaderSubscribe.showBottomLine();
            labelHeaderSubscribe.setOnClickListener(new ActionClickListener4(this));
            if (!AccountManager.getInstance().isLoggedOut()) {
                recyclerView.addHeaderView(labelHeaderSubscribe);
            }
            // The download header is added regardless of login state, after the subjects header.
            recyclerView.addHeaderView(labelHeaderDownload);
        }
    }

    private void updateToolbarTitle() {
        // The root view shows a plus action on the second slot and hides the first. A folder view
        // shows its name, a more action and a share icon, so currentResource must be non-null
        // there.
        if (isRootFolder()) {
            toolbar.setTitle(R.string.common_schoolroom);
            toolbar.getRightAction2().setActionIcon(toolbar.getIconPlus());
            toolbar.getRightAction().setVisibility(View.GONE);
        } else {
            toolbar.setTitle(((FolderInfo)currentResource.getContents()).getFolderName());
            toolbar.getRightAction().setActionIcon(toolbar.getIconMore());
            toolbar.getRightAction2().setActionIcon(R.mipmap.public_ic_share_blue_24dp);
        }
    }

    private void refreshAccount() {
        if (currentResource == null) {
            return;
        }
        AccountManager.getInstance().runWhenLoggedIn(this, new OpenEditorOperation(this));
    }

    /**
     * Builds a fresh Resource from the listed fields of the current folder, so its sub-resource
     * list is not carried into the forwarded data.
     */
    private void shareCurrentFolder() {
        Resource resource = new Resource();
        resource.setCataid(currentResource.getCataid());
        resource.setKey(currentResource.getKey());
        resource.setContent(currentResource.getContent());
        resource.setCataName(currentResource.getCataName());
        resource.setTopsign(currentResource.getTopsign());
        resource.setOwner(currentResource.getOwner());
        resource.setUnitId(currentResource.getUnitId());
        resource.setCfid(currentResource.getCfid());
        resource.setId(currentResource.getId());
        resource.setOrder(currentResource.getOrder());
        SourceData sourceData = new SourceData();
        sourceData.setSourceType(11);
        sourceData.setResource(resource);
        Account owner = new Account();
        owner.setUid(resource.getOwner());
        // The owner is attached as the forward's user only when the folder has a non-empty owner
        // uid.
        if (!StringUtils3.isEmpty(owner.getUid())) {
            sourceData.setUser(owner);
        }
        ForwardHelper.forward(getContext(), sourceData);
    }

    private com.yanzhenjie.recyclerview.SwipeMenuItem buildSwipeButton(String title, int id) {
        // Button width is the title's measured width at 16sp plus 24dp of padding. For example, a
        // 64px title on a 3x screen gives 64 + 72 = 136px.
        textPaint.setTextSize(DisplayUtils.sp2px(getContext(), 16.0F));
        int textWidth = (int) textPaint.measureText(title);
        int width = textWidth + DisplayUtils.dp2px(getContext(), 24.0F);
        return new com.yanzhenjie.recyclerview.SwipeMenuItem(getContext())
                .setBackgroundColor(id)
                .setText(title)
                .setTextColor(Color.WHITE)
                .setTextSize(16)
                .setWidth(width)
                .setHeight(Color.WHITE);
    }

    private void showAddMenu(View anchorView) {
        // Any open swipe menu is closed first so it does not stay open under the popup.
        recyclerView.smoothCloseMenu();

        String menuNew = getString(R.string.public_new_folder);
        String menuEdit = getString(com.fanzhou.R.string.common_batch_edit);
        String menuCreateSubject = getString(R.string.create_folder_subject);

        List<String> menuNames = new ArrayList<String>();
        menuNames.add(menuNew);
        menuNames.add(menuEdit);
        // The third entry exists only inside a sub-folder. The listener still receives all three
        // labels to compare against the clicked name.
        if (!isRootFolder()) {
            menuNames.add(menuCreateSubject);
        }

        ResourceMenuItemClickListener clickListener = new ResourceMenuItemClickListener(this, menuNew, menuEdit, menuCreateSubject);
        toolbar.showPopupMenu(anchorView, menuNames, clickListener);
    }

    /**
     * Runs after onCreateView, so the recycler view, footer and swipe-back layout already exist.
     * There are three paths: embedded mode, logged-in or logged-out root, and a sub-folder.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (isFromFolder()) {
            // Embedded mode never pages. It only builds the flattened resource list that
            // searchResources filters.
            recyclerView.loadMoreFinish(false, false);
            updateLoadMoreState();
            loadAllResources();
            return;
        }

        if (isRootFolder()) {
            updateToolbarTitle();
            if (!AccountManager.getInstance().isLoggedOut()) {
                // The swipe-back gesture is turned off on the logged-in root view.
                swipeBackLayout.setEnableGesture(false);
                // With no cached children the cache is reloaded in the background; otherwise the
                // cached root is shown at once.
                if (currentResource == null || currentResource.getSubResource() == null
                        || currentResource.getSubResource().isEmpty()) {
                    ResourceCache.initForAccount(getContext()).reloadInBackground(getContext());
                } else {
                    showFolderContents(currentResource);
                }
                // Enables load-more and requests the first page of the active feed straight away.
                recyclerView.loadMoreFinish(false, true);
                updateLoadMoreState();
                loadMoreListener.onLoadMore();
            } else {
                recyclerView.loadMoreFinish(false, false);
                updateLoadMoreState();
            }
        } else {
            recyclerView.loadMoreFinish(false, false);
            updateLoadMoreState();
            showFolderContents(currentResource);
        }

    }

    /**
     * Only acts once there are no more pages. It shows the footer's content when the adapter holds
     * more rows than the visible span, and hides it when everything fits on screen. For example,
     * with 12 items (count 11) and positions 0 to 9 visible, 11 > 9, so the footer content is
     * shown. A last position of -1 means nothing is laid out yet, so the footer is hidden.
     */
    private void updateLoadMoreState() {
        if (!loadMoreFooter.isHasMore()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            final int lastItemPosition = layoutManager.findLastVisibleItemPosition();
            final int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
            final int count = recyclerView.getAdapter().getItemCount() - 1;
            if (count > lastItemPosition - firstItemPosition && lastItemPosition != -1) {
                loadMoreFooter.showContent();
            } else {
                loadMoreFooter.hideContent();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            from = args.getInt(FROM_KEY);
            folderKey = args.getString(FOLDER_KEY);
        }

        // currentResource is resolved here, before any view is built, because isRootFolder and the
        // headers depend on it. An unknown key falls back to the root.
        if (StringUtils3.isEmpty(folderKey)) {
            currentResource = ResourceCache.initForAccount(getContext()).getRoot();
        } else {
            currentResource = ResourceCache.initForAccount(getContext()).findResourceByKey("100000017", folderKey);
            if (currentResource == null) {
                currentResource = ResourceCache.initForAccount(getContext()).getRoot();
            }
        }

        // Registered here and removed in onDestroyView, so cache refreshes reach folderListener
        // only while the view exists.
        ResourceCache.initForAccount(getContext()).addRefreshListener(folderListener);

        View fragmentView = inflater.inflate(R.layout.fragment_resource, container, false);
        toolbar = fragmentView.findViewById(R.id.toolbar);
        if (isFromFolder()) {
            toolbar.setVisibility(View.GONE);
        }
        toolbar.setOnActionClickListener(toolbarListener);
        recyclerView = fragmentView.findViewById(R.id.rv_resource);
        recyclerView.addOnScrollListener(new ScrollStateListener(this));
        loadingView = fragmentView.findViewById(com.fanzhou.R.id.loading_transparent);
        loadingView.setVisibility(View.GONE);
        reloadView = fragmentView.findViewById(com.fanzhou.R.id.reload);
        reloadView.setVisibility(View.GONE);
        messageView = fragmentView.findViewById(com.fanzhou.R.id.tv_message);
        messageView.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setOnItemClickListener(itemClickListener);
        recyclerView.setOnItemMenuClickListener(app.widget.swipe.SwipeItemClickListener.toLibrary(itemMenuClickListener));
        // Headers must be added before the adapter is set below.
        if (from != FROM_FOLDER) {
            initHeaders();
        }
        initLoadMore();

        // Same condition as the logged-in root path in onActivityCreated; the placeholder entry
        // goes to the adapter with the other lists.
        if (isRootFolder() && !AccountManager.getInstance().isLoggedOut()) {
            placeholders.add("placeholder");
        }

        adapter = new ResourceAdapter2(getContext(), folderItems, placeholders, channelResources, sharedItems, talents);
        adapter.setFrom(from);
        adapter.setAdapterListener(adapterListener);
        recyclerView.setAdapter(adapter);

        // The returned view is the swipe-back wrapper, and its reference is kept for
        // onActivityCreated to change the gesture.
        swipeBackLayout = new SwipeBackLayout(getContext());
        swipeBackLayout.setup();
        swipeBackLayout.setOnSwipeBackListener(new SwipeBackHandler(this));
        return swipeBackLayout.wrap(fragmentView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addRefreshListener in onCreateView.
        ResourceCache.initForAccount(getContext()).removeRefreshListener(folderListener);
    }

    /**
     * menuBridge may be null when the dialog is opened without a swipe menu, as
     * confirmDeleteResource does. Items with cataid "100000017" go to the folder dialog instead.
     */
    private void confirmDelete(final app.widget.swipe.SwipeMenuBridge menuBridge, final Resource folder) {
        if (StringUtils3.isEqual(folder.getCataid(), "100000017")) {
            confirmRemoveFolder(menuBridge, folder);
            return;
        }

        CustomDialog dialog = new CustomDialog(getContext());
        String title = getString(R.string.something_delete_resource);
        // The alternate title applies only to a cataid "100000001" item whose owner puid, read
        // from its content, equals the current account's puid.
        if (StringUtils3.isEqual(folder.getCataid(), "100000001") &&
                StringUtils3.isEqual(ResourceUtils2.getOwnerPuid(folder.getContent()), AccountManager.getInstance().getCurrentAccount().getPuid())) {
            title = getString(R.string.something_xuexitong_isdeleteclloction, "(>\ufe4f<)");
        }
        dialog.setMessageText(title);
        dialog.setCancelButton(getString(R.string.something_xuexitong_cancle), new ConfirmDismissListener(this, menuBridge));
        dialog.setOkButton(getString(com.elnoren.email.R.string.delete), new ConfirmDeleteListener(this, menuBridge, folder));
        dialog.show();
    }

    /**
     * The resource is looked up again in the cache by cataid and key, so the latest tree is shown
     * rather than the passed object. If nothing is found, the current resource and then the root
     * are used.
     */
    private void showFolderContents(Resource resource) {
        if (resource != null) {
            currentResource = ResourceCache.initForAccount(getContext()).findResourceByKey(resource.getCataid(), resource.getKey());
        }
        if (currentResource == null) {
            currentResource = ResourceCache.initForAccount(getContext()).getRoot();
        }

        updateToolbarTitle();
        // A null child list is replaced in the cached resource itself, so later reads see an empty
        // list.
        if (currentResource.getSubResource() == null) {
            currentResource.setSubResource(new ArrayList<Resource>());
        }

        folderItems.clear();
        folderItems.addAll(currentResource.getSubResource());
        // Sorts the copy with resourceComparator; the cached child order is left as it was.
        Collections.sort(folderItems, resourceComparator);
        adapter.notifyDataSetChanged();

        // The empty-folder tip appears only in a sub-folder with no items; the root never shows
        // it.
        if (isRootFolder() || !folderItems.isEmpty()) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(R.string.folder_empty_tip);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    private void openResourceDetail(Resource object) {
        ResourceCollectHelper.collectResource(getActivity(), object, new ResourceOperationCallback(this));
    }

    private void copyResourceTo(Resource object, Resource targetFolder) {
        resourceOperator.addToCenter(getActivity(), object, targetFolder, new ResultToastCallback(this));
    }

    private void selectTargetFolder(Resource object) {
        FolderChooser.openChooser(getActivity(), new ResourceSelectCallback(this, object));
    }

    private void confirmDeleteResource(Resource object) {
        confirmDelete(null, object);
    }

    private void editFolder(Resource object) {
        if (StringUtils3.isEqual(object.getCataid(), "100000017")) {
            ResourceFolderEditorActivity.launch(getContext(), object.getKey());
        }
    }

    private void moveResourceToFolder(Resource object) {
        // The chooser gets a minimal Resource carrying only cataid and key as the selection. The
        // object is passed to the callback separately.
        Resource target = new Resource();
        target.setCataid(object.getCataid());
        target.setKey(object.getKey());

        ArrayList<Resource> selection = new ArrayList<Resource>();
        selection.add(target);

        // The chooser starts at the item's parent folder when known, otherwise at the folder being
        // shown.
        String defaultDirId = currentResource.getKey();
        if (object.getParent() != null) {
            defaultDirId = object.getParent().getKey();
        }
        FolderChooser.openChooserWithResources(getActivity(), defaultDirId, selection, new ResourceCallback(this, object));
    }

    /**
     * A folder with at least one leaf resource, counted by ResourceCache.countLeaves, needs
     * confirmation showing that count. An empty folder is deleted at once after closing the swipe
     * menu, if there is one.
     */
    public void confirmRemoveFolder(final app.widget.swipe.SwipeMenuBridge menuBridge, final Resource folder) {
        int numResources = ResourceCache.countLeaves(folder);
        if (numResources > 0) {
            CustomDialog dialog = new CustomDialog(getContext());
            dialog.setMessageText("该文件夹有" + numResources + "个收藏，是否全部删除？");
            dialog.setCancelButton(getString(R.string.comment_cancle), new DialogConfirmListener(this, dialog, menuBridge));
            dialog.setOkButton(getString(com.fanzhou.R.string.comment_ok), new ResourceRemoveListener(this, menuBridge, folder));
            dialog.show();
        } else {
            if (menuBridge != null) {
                menuBridge.closeMenu();
            }
            deleteResource(this, folder);
        }
    }

    private void toggleTop(Resource object) {
        // Flips the pin flag: 0 becomes 1, and any other value, such as 1 or 2, becomes 0.
        int top = object.getTopsign() == 0 ? 1 : 0;
        resourceOperator.loadResource(getContext(),
                object.getOwner(), object, top, new ResourceDialogCallback(this));
    }

    /**
     * Opens the folder in a new ResourceActivity, passing the key under FOLDER_KEY for
     * onCreateView to read.
     */
    private void openFolder(String folderKey) {
        Intent intent = new Intent(getContext(), ResourceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(FOLDER_KEY, folderKey);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openBookShelfPage() {
        BookShelf.launch(getContext());
    }

    private void openUnitPortalPage() {
        Intent intent = new Intent(getContext(), WebAppViewerActivity.class);
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(1);
        params.setTitle(getString(R.string.group_unit_portal));
        params.setUrl(ApiUrls.mobileLibIndexUrl());
        params.setShowCloseBtnOnForwardPage(0);
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
    }

    private void openSubscribeCenterPage() {
        Intent intent = new Intent(getContext(), WebAppViewerActivity.class);
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(1);
        params.setTitle(getString(R.string.subscrip_res_center));
        // The subject market URL is built for the current account's fid.
        params.setUrl(ApiUrls.circleMarketUrl("专题市场", AccountManager.getInstance().getCurrentAccount().getFid()));
        params.setShowCloseBtnOnForwardPage(0);
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
    }

    /**
     * Loads one page of subject recommendations into channelResources through LOADER_RESOURCE.
     * Once every page is flagged, a non-refresh call just closes the footer and returns.
     */
    private void loadTalentPage(boolean refreshing) {
        if (!refreshing && allPagesLoaded(folderPageFlags)) {
            loadMoreFooter.onLoadFinish(false, false);
            adapter.notifyDataSetChanged();
            return;
        }

        // The old loader is destroyed first because initLoader reuses an existing loader with the
        // same id and would not use the new URL.
        getLoaderManager().destroyLoader(LOADER_RESOURCE);
        int page = 1;
        // A refresh picks any known page at random, or page 1 when no count is known yet.
        if (refreshing) {
            if (folderPageFlags.length > 0) {
                page += new Random().nextInt(folderPageFlags.length);
            }
        } else if (allPagesLoaded(folderPageFlags)) {
            refreshing = true;
        } else {
            // A non-refresh picks a random page not yet loaded. The loop ends because
            // allPagesLoaded was false, so at least one slot is 0. For example, with flags [1,0,1]
            // only r = 1 passes, giving page 2.
            if (folderPageFlags.length > 0) {
                Random random = new Random();
                int r = random.nextInt(folderPageFlags.length);
                while (folderPageFlags[r] != 0) {
                    r = random.nextInt(folderPageFlags.length);
                }
                page += r;
            }
        }

        String url = ApiUrls.getSubjectRecommendUrl(AccountManager.getInstance().getCurrentAccount().getPuid(), page, PAGE_SIZE);
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        getLoaderManager().initLoader(LOADER_RESOURCE, args, new ResourceLoaderCallbacks(refreshing, page));
    }


    /**
     * Carries the refresh flag and page number of a paged request so onLoadFinished can hand them
     * to the handler.
     */
    private class ResourceLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        public boolean reload;
        public int pageIndex;
        public MultipartEntity multipartBody;

        /**
         * Used for the info requests, whose handlers read no page data.
         */
        public ResourceLoaderCallbacks() {

        }

        public ResourceLoaderCallbacks(boolean refreshing, int index) {
            reload = refreshing;
            pageIndex = index;
        }

        public ResourceLoaderCallbacks(MultipartEntity entity) {
            multipartBody = entity;
        }

        @Override

        public Loader<Result> onCreateLoader(int id, Bundle args) {
            // Every known id gets a DataLoader sharing loadCompleteListener; any other id yields
            // null.
            DataLoader loader = null;
            switch (id) {
                case LOADER_RESOURCE:
                case LOADER_SHARED:
                case LOADER_TALENT:
                case LOADER_COURSE_INFO:
                case LOADER_TALENT_INFO:
                    loader = new DataLoader(getContext(), args);
                    loader.setOnCompleteListener(loadCompleteListener);
                    break;
                default:
                    break;
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // The loader is destroyed as soon as its result arrives, so the next request with the
            // same id builds a fresh loader with new arguments.
            getLoaderManager().destroyLoader(loader.getId());

            switch (loader.getId()) {
                case LOADER_SHARED:
                    onSharedPageLoaded(reload, pageIndex, result);
                    break;
                case LOADER_RESOURCE:
                    onFolderPageLoaded(reload, pageIndex, result);
                    break;
                case LOADER_TALENT:
                    onTalentPageLoaded(reload, pageIndex, result);
                    break;
                case LOADER_COURSE_INFO:
                    onRecommendLoaded(result);
                    break;
                case LOADER_TALENT_INFO:
                    onSubscribedLoaded(result);
                    break;
                default:
                    break;

            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }

    /**
     * Expects result data to be the ChannelPage built by parseChannelResult. It merges the
     * channels, flags the page, and updates the footer only while the subject tab (page type 0) is
     * active.
     */
    private void onFolderPageLoaded(boolean refreshing, int pageIndex, Result result) {
        if (result.getStatus() == 1) {
            ChannelPage data = (ChannelPage) result.getData();
            // Rounds up: 45 items at 20 per page give (45 + 19) / 20 = 3 pages.
            int maxPage = (data.totalCount + PAGE_SIZE - 1) / PAGE_SIZE;
            // A page beyond the computed count, such as page 1 when the count is 0, widens the
            // count to that page and forces a refresh so the flag index stays inside the array.
            if (pageIndex > maxPage) {
                maxPage = pageIndex;
                refreshing = true;
            }

            // A refresh replaces the list and restarts the flags. A normal page appends and only
            // creates the array when none exists.
            if (refreshing) {
                channelResources.clear();
                channelResources.addAll(data.channels);
                folderPageFlags = new int[maxPage];
                folderPageFlags[pageIndex - 1] = 1;
            } else {
                channelResources.addAll(data.channels);
                if (folderPageFlags.length == 0) {
                    folderPageFlags = new int[maxPage];
                }
                folderPageFlags[pageIndex - 1] = 1;
            }
            if (adapter.getPageType() == 0) {
                if (allPagesLoaded(folderPageFlags)) {
                    recyclerView.loadMoreFinish(false, false);
                } else {
                    recyclerView.loadMoreFinish(false, true);
                }
            }
        } else {
            if (adapter.getPageType() == 0) {
                recyclerView.loadMoreFinish(false, true);
            }
        }

        adapter.notifyDataSetChanged();
        // Collects the channels whose key matches no recommendation's course id, so info is
        // fetched only for ones not seen before.
        List<Resource> subscribeCourseIds = new ArrayList<>();
        for (Resource course : channelResources) {
            boolean contains = false;
            for (RecommendSubscripData data1 : recommends) {
                if (StringUtils3.isEqual(course.getKey(), data1.getMooc_courseId())) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                subscribeCourseIds.add(course);
            }
        }

        if (!subscribeCourseIds.isEmpty()) {
            //加载推荐列表内容
            loadCourseInfoList(subscribeCourseIds);
        }
    }

    /**
     * 加载推荐列表的id获取推荐信息
     *
     * @param subscribeCourseIds
     */
    private void loadCourseInfoList(List<Resource> subscribeCourseIds) {
        // Keys are joined with commas and no trailing comma; keys a, b and c give "a,b,c". Any
        // exception is printed and no request is made.
        try {
            getLoaderManager().destroyLoader(LOADER_COURSE_INFO);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < subscribeCourseIds.size(); i++) {
                Resource course = subscribeCourseIds.get(i);
                if (i < subscribeCourseIds.size() - 1) {
                    builder.append(course.getKey());
                    builder.append(",");
                } else {
                    builder.append(course.getKey());
                }
            }

            String apiUrl = ApiUrls.specialUrl(builder.toString());
            Bundle bundle = new Bundle();
            bundle.putString("apiUrl", apiUrl);
            getLoaderManager().initLoader(LOADER_COURSE_INFO, bundle, new ResourceLoaderCallbacks());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Same random-page scheme as loadTalentPage, but for the talent feed through LOADER_TALENT and
     * talentPageFlags.
     */
    private void loadRecommendPage(boolean refreshing) {
        if (!refreshing && allPagesLoaded(talentPageFlags)) {
            loadMoreFooter.onLoadFinish(false, false);
            adapter.notifyDataSetChanged();
            return;
        }
        getLoaderManager().destroyLoader(LOADER_TALENT);

        Bundle args = new Bundle();
        int page = 1;
        if (refreshing) {
            if (talentPageFlags.length > 0) {
                page += new Random().nextInt(talentPageFlags.length);
            }
        } else if (allPagesLoaded(talentPageFlags)) {
            refreshing = true;
        } else {
            if (talentPageFlags.length > 0) {
                Random random = new Random();
                int r = random.nextInt(talentPageFlags.length);
                while (talentPageFlags[r] != 0) {
                    r = random.nextInt(talentPageFlags.length);
                }
                page += r;
            }
        }
        String url = ApiUrls.getUserTalentsUrl(page, PAGE_SIZE, 1);
        args.putString("apiUrl", url);
        getLoaderManager().initLoader(LOADER_TALENT, args, new ResourceLoaderCallbacks(refreshing, page));
    }

    private boolean allPagesLoaded(int[] flags) {
        // An empty array means the page count is unknown, so it is reported as not finished.
        if (flags.length == 0) {
            return false;
        }
        for (int i = 0; i < flags.length; i++) {
            if (flags[i] == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same merge and flag rules as onFolderPageLoaded, but the page count comes straight from
     * ListData and the footer follows the talent tab (page type 2).
     */
    private void onTalentPageLoaded(boolean refreshing, int pageIndex, Result result) {
        if (result.getStatus() == 1) {
            ListData data = (ListData) result.getData();
            int maxPage = data.getPageCount();
            if (pageIndex > maxPage) {
                maxPage = pageIndex;
                refreshing = true;
            }
            if (refreshing) {
                talents.clear();
                talents.addAll(data.getList());
                talentPageFlags = new int[maxPage];
                talentPageFlags[pageIndex - 1] = 1;
            } else {
                talents.addAll(data.getList());
                if (talentPageFlags.length == 0) {
                    talentPageFlags = new int[maxPage];
                }
                talentPageFlags[pageIndex - 1] = 1;
            }
            if (adapter.getPageType() == 2) {
                if (allPagesLoaded(talentPageFlags)) {
                    recyclerView.loadMoreFinish(false, false);
                } else {
                    recyclerView.loadMoreFinish(false, true);
                }
            }
        } else {
            if (adapter.getPageType() == 2) {
                recyclerView.loadMoreFinish(false, true);
            }
        }
        adapter.notifyDataSetChanged();
        // Only talents whose puid has no entry in subscribePublicCounts go on to the
        // subscription-count request.
        List<TalentData> goSubscribeTalent = new ArrayList<>();
        for (TalentData talent : talents) {
            boolean flag = false;
            //循环已订阅的
            for (SubscribePublicCnt cnt : subscribePublicCounts) {
                if (StringUtils3.isEqual(talent.getPuid(), cnt.getPuid())) {
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                goSubscribeTalent.add(talent);
            }
        }

        if (!goSubscribeTalent.isEmpty()) { //去掉已经订阅的作者再去拉订阅信息
            //推荐列表的订阅信息拉取
            loadSubscribedCounts(goSubscribeTalent);
        }
    }

    /**
     * Breadth-first walk from the cache root. It adds every child at every level, but descends
     * only into children with cataid "100000017". The root itself is not added, and null child
     * lists are skipped.
     */
    private void loadAllResources() {
        allResources.clear();
        Resource folder = ResourceCache.initForAccount(getContext()).getRoot();
        Queue<Resource> queue = new ArrayDeque<>();
        queue.add(folder);
        while(queue.size() != 0){
            Resource cur_folder = queue.poll();
            List<Resource> list = cur_folder.getSubResource();
            if(list != null){
                for(Resource r : list){
                    allResources.add(r);
                    if(StringUtils3.isEqual(r.getCataid(), "100000017")){
                        queue.add(r);
                    }
                }
            }
        }
    }

    /**
     * 加载订阅的人
     *
     * @param talents
     */
    private void loadSubscribedCounts(List<TalentData> talents) {
        try {
            getLoaderManager().destroyLoader(LOADER_TALENT_INFO);

            Bundle args = new Bundle();
            // The puids are sent as a JSON array string; two talents give ["p1","p2"]. Exceptions
            // are printed and no request is made.
            JSONArray puids = new JSONArray();
            for (int i = 0; i < talents.size(); i++) {
                TalentData talentData = talents.get(i);
                puids.put(talentData.getPuid());
            }
            String url = ApiUrls.cntForPubSubUrl(puids.toString());
            args.putString("apiUrl", url);
            getLoaderManager().initLoader(LOADER_TALENT_INFO, args, new ResourceLoaderCallbacks());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadSharedPage(boolean refreshing) {
        // The feed is done only when a count is known and the last page reached it. A count of 0
        // never ends it.
        if (!refreshing && sharedPageCount > 0 && sharedPage >= sharedPageCount) {
            loadMoreFooter.onLoadFinish(false, false);
            adapter.notifyDataSetChanged();
            return;
        }

        getLoaderManager().destroyLoader(LOADER_SHARED);
        Bundle args = new Bundle();
        // Pages are fetched in order; a refresh starts again at page 1.
        int page = sharedPage + 1;
        if (refreshing) {
            page = 1;
        }
        String url = ApiUrls.dataActivityUrl(AccountManager.getInstance().getCurrentAccount().getUid(),
                AccountManager.getInstance().getCurrentAccount().getPuid(), page, PAGE_SIZE);
        args.putString("apiUrl", url);
        getLoaderManager().initLoader(LOADER_SHARED, args, new ResourceLoaderCallbacks(refreshing, page));
    }

    /**
     * A refresh clears the old items only once a successful page arrives, so a failed refresh
     * keeps what was shown.
     */
    private void onSharedPageLoaded(boolean refreshing, int pageIndex, Result result) {
        if (result.getStatus() == 1) {
            if (refreshing) {
                sharedItems.clear();
            }
            ListData data = (ListData) result.getData();
            sharedPage = pageIndex;
            // The reported page count is already a number of pages and is used as is.
            sharedPageCount = data.getPageCount();
            sharedItems.addAll(data.getList());
            if (adapter.getPageType() == 1) {
                if (sharedPage >= sharedPageCount) {
                    recyclerView.loadMoreFinish(false, false);
                } else {
                    recyclerView.loadMoreFinish(false, true);
                }
            }
        } else {
            if (adapter.getPageType() == 1) {
                recyclerView.loadMoreFinish(false, true);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the "msg" array into SubscribePublicCnt objects, the list type onSubscribedLoaded
     * casts the data to. Status is set to 1 only when that list parses; otherwise the Result is
     * left unchanged.
     */
    private void parseMsgList(Result result) {
        try {
            JSONObject jsonObject = new JSONObject(result.getRawData());
            JSONArray jsonArray = jsonObject.optJSONArray("msg");
            if (jsonArray != null) {
                Gson gson = GsonHelper.getGson();
                List<SubscribePublicCnt> tList = gson.fromJson(jsonArray.toString(),
                        new com.google.gson.reflect.TypeToken<List<SubscribePublicCnt>>() {
                        }.getType());
                if (tList != null) {
                    result.setStatus(1);
                    result.setData(tList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A "result" of 1 yields a ChannelPage built from "cpage", "count" and "channelList". Any
     * other value gives status 0 with "errorMsg". A JSON error is printed and leaves the Result
     * unchanged.
     */
    private void parseChannelResult(Result result) {
        try {
            JSONObject json = new JSONObject(result.getRawData());
            if (json.optInt("result") == 1) {
                result.setStatus(1);
                ChannelPage page = new ChannelPage();
                page.currentPage = json.optInt("cpage");
                page.totalCount = json.optInt("count");
                JSONArray jsonApps = json.optJSONArray("channelList");
                if (jsonApps != null) {
                    Gson gson = GsonHelper.getGson();
                    java.lang.reflect.Type type = new ResourceListLoader(this).getType();
                    List<Resource> elements = gson.fromJson(jsonApps.toString(), type);
                    page.channels = elements;
                }
                // A missing list becomes empty, so onFolderPageLoaded can call addAll without a
                // null check.
                if (page.channels == null) {
                    page.channels = new ArrayList<Resource>();
                }
                result.setData(page);
            } else {
                result.setStatus(0);
                result.setMessage(json.optString("errorMsg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void searchResources(String keyword) {
        // The keyword is stored before the busy check, so getSearchKeyword returns the latest text
        // even when this call is dropped.
        searchKeyword = keyword != null ? keyword : "";
        if (isLoading) {
            return;
        }
        isLoading = true;

        // An empty keyword clears the shown items at once and frees the flag without starting a
        // task.
        if (StringUtils3.isEmpty(searchKeyword)) {
            folderItems.clear();
            adapter.notifyDataSetChanged();
            isLoading = false;
            return;
        }

        // The filter works on a copy of allResources taken now, so later reloads of that list do
        // not touch the running task.
        List<Resource> srcResources = new ArrayList<Resource>();
        srcResources.addAll(allResources);

        SearchFilterTask2 filterTask = new SearchFilterTask2(this, srcResources);
        // Filtering runs on a new thread; this method leaves isLoading set, and setLoading is the
        // way to clear it from outside.
        new Thread(filterTask).start();
    }


    private void openSharedItem(SharedData item) {
        // The item type is compared as text. Types "100000001" and "100000006" open the detail URL
        // in the web viewer, "100000004" opens a book, and any other type does nothing.
        if (StringUtils3.isEqual("" + item.getType(), "100000001") || StringUtils3.isEqual("" + item.getType(), "100000006")) {
            Intent intent = new Intent(getContext(), WebAppViewerActivity.class);
            WebViewerParams params = new WebViewerParams();
            params.setUseClientTool(2);
            params.setUrl(item.getInterfdetailurl());
            params.setTitle(item.getTitle());
            intent.putExtra("webViewerParams", params);
            startActivity(intent);
        } else if (StringUtils3.isEqual("" + item.getType(), "100000004")) {
            int bookType = item.getSource();
            // Source 0 or 2 opens the book detail after login. Sources that Book.isFromShuCheng
            // accepts open the OPDS detail by book uid. Other sources do nothing.
            if (bookType == 0 || bookType == 2) {
                AccountManager.getInstance().runWhenLoggedIn(this, new BookDetailOperation2(this, item));
            } else if (Book.isFromShuCheng(bookType)) {
                Intent intent = new Intent(getContext(), OpdsBookDetailActivity.class);
                intent.putExtra(OpdsBookDetailActivity.EXTRA_BOOK_UID, item.getBookuid());
                startActivity(intent);
            }
        }
    }

    /**
     * Dispatches to the feed loader for the adapter's page type. On refresh the footer is first
     * reset: the shared feed keeps "no more" when its last page is reached, and the other feeds
     * assume more pages exist.
     */
    private void loadPageByType(boolean refreshing) {
        int pageType = adapter.getPageType();
        if (refreshing) {
            if (pageType == 1) {
                if (sharedPage >= sharedPageCount) {
                    loadMoreFooter.onLoadFinish(false, false);
                } else {
                    loadMoreFooter.onLoadFinish(false, true);
                }
            } else {
                loadMoreFooter.onLoadFinish(false, true);
            }
        }

        // The footer shows loading before the request; a page type other than 0, 1 or 2 starts no
        // load.
        loadMoreFooter.onLoading();
        if (pageType == 0) {
            loadTalentPage(refreshing);
        } else if (pageType == 1) {
            loadSharedPage(refreshing);
        } else if (pageType == 2) {
            loadRecommendPage(refreshing);
        }
    }

    /**
     * 展示我订阅的list列表
     *
     * @param result
     */
    private void onSubscribedLoaded(Result result) {
        // Counts are appended, never replaced, and the list is redrawn only while the talent tab
        // is active.
        if (result.getStatus() == 1) {
            subscribePublicCounts.addAll((Collection<? extends SubscribePublicCnt>) result.getData());
            if (adapter.getPageType() == 2) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 展示推荐的list列表
     *
     * @param result
     */
    private void onRecommendLoaded(Result result) {
        // Recommendations are appended, and the list is redrawn only while the subject tab is
        // active.
        if (result.getStatus() == 1) {
            recommends.addAll((Collection<? extends RecommendSubscripData>) result.getData());
            if (adapter.getPageType() == 0) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void openTalentProfile(TalentData talentData) {
        // Opens ShelfTabFragment in a container activity, passing the talent's name, puid, tid as
        // "uid", and the parcelable itself.
        Intent intent = new Intent(getContext(), ContainerFragmentActivity.class);
        intent.putExtra("class", ShelfTabFragment.class.getName());
        Bundle args = new Bundle();
        args.putString("name", talentData.getName());
        args.putParcelable("talentData", talentData);
        args.putString("puid", talentData.getPuid());
        args.putString("uid", talentData.getTid());
        intent.putExtra("data", args);
        startActivity(intent);
    }

    public ResourceAdapter2 getAdapter() {
        return adapter;
    }

    public List<RecommendSubscripData> getRecommends() {
        return recommends;
    }

    public List<SubscribePublicCnt> getSubscribedCounts() {
        return subscribePublicCounts;
    }

    /**
     * Fetches counts for every loaded talent, without skipping those already counted.
     */
    public void loadSubscribedCounts() {
        loadSubscribedCounts(talents);
    }

    public void confirmDeleteStatic(Resource object) {
        confirmDeleteResource(object);
    }

    public void openFolderStatic(String key) {
        openFolder(key);
    }

    public void openDetailStatic(Resource object) {
        openResourceDetail(object);
    }

    public void openSubscribeCenter() {
        openSubscribeCenterPage();
    }

    /**
     * These static methods expose private fields and methods to code outside this class, with the
     * fragment passed explicitly.
     */
    public static ResourceAdapter2 getAdapter(ResourceListFragment fragment) {
        return fragment.adapter;
    }

    public static Resource getCurrentResource(ResourceListFragment fragment) {
        return fragment.currentResource;
    }

    public static String getSearchKeyword(ResourceListFragment fragment) {
        return fragment.searchKeyword;
    }

    public static List<Resource> getFolderItems(ResourceListFragment fragment) {
        return fragment.folderItems;
    }

    public static CToolbar getToolbar(ResourceListFragment fragment) {
        return fragment.toolbar;
    }

    public static View getLoadingView(ResourceListFragment fragment) {
        return fragment.loadingView;
    }

    public static View getReloadView(ResourceListFragment fragment) {
        return fragment.reloadView;
    }

    public static TextView getMessageView(ResourceListFragment fragment) {
        return fragment.messageView;
    }

    public static Handler getHandler(ResourceListFragment fragment) {
        return fragment.mHandler;
    }

    public static FolderHelper getFolderHelper(ResourceListFragment fragment) {
        return fragment.folderHelper;
    }

    public static ResourceCache.LoadCallback getFolderDataListener(ResourceListFragment fragment) {
        return fragment.folderDataListener;
    }

    public static void onFirstItemSelected(ResourceListFragment fragment) {
        fragment.createFolderAfterLogin();
    }

    public static void onSecondItemSelected(ResourceListFragment fragment) {
        fragment.batchEditAfterLogin();
    }

    public static void onThirdItemSelected(ResourceListFragment fragment) {
        fragment.openSubjectsAfterLogin();
    }

    public static void updateLoadMoreState(ResourceListFragment fragment) {
        fragment.updateLoadMoreState();
    }

    /**
     * Loads the next page of the active feed without refreshing.
     */
    public static void loadNextPage(ResourceListFragment fragment) {
        fragment.loadPageByType(false);
    }

    /** Reloads the feed under the list for the adapter's page type. */
    public void searchStatic(boolean refreshing) {
        loadPageByType(refreshing);
    }

    public static void parseChannelResultStatic(ResourceListFragment fragment, Result result) {
        fragment.parseChannelResult(result);
    }

    public static void forwardParseMsg(ResourceListFragment fragment, Result result) {
        fragment.parseMsgList(result);
    }

    public static void setLoading(ResourceListFragment fragment, boolean loading) {
        fragment.isLoading = loading;
    }

    public static boolean isFromFolderOf(ResourceListFragment fragment) {
        return fragment.isFromFolder();
    }

    public static boolean isRootFolderOf(ResourceListFragment fragment) {
        return fragment.isRootFolder();
    }

    public static void toggleTopStatic(ResourceListFragment fragment, Resource object) {
        fragment.toggleTop(object);
    }

    /** Swipe button 1 ("move"): picks the folder to move the item to. */
    public static void renameFolderStatic(ResourceListFragment fragment, Resource object) {
        fragment.moveResourceToFolder(object);
    }

    public static void showDeleteDialogStatic(ResourceListFragment fragment,
            app.widget.swipe.SwipeMenuBridge menuBridge, Resource object) {
        fragment.confirmDelete(menuBridge, object);
    }

    public static void editFolderStatic(ResourceListFragment fragment, Resource object) {
        fragment.editFolder(object);
    }

    public static void showAddMenuStatic(ResourceListFragment fragment, View anchorView) {
        fragment.showAddMenu(anchorView);
    }

    public static void openFolderStatic(ResourceListFragment fragment, String key) {
        fragment.openFolder(key);
    }

    public static void openSharedItemStatic(ResourceListFragment fragment, SharedData item) {
        fragment.openSharedItem(item);
    }

    public static void openTalentStatic(ResourceListFragment fragment, TalentData talentData) {
        fragment.openTalentProfile(talentData);
    }

    public static void openUnitPortal(ResourceListFragment fragment) {
        fragment.openUnitPortalPage();
    }

    /** The "my subjects" header: opens the subjects of the current folder once logged in. */
    public static void loadSubscriptions(ResourceListFragment fragment) {
        fragment.openSubjectsAfterLogin();
    }

    /** Deletes the resource from the account's resource center; the folder refreshes when the center does. */
    public static void deleteResource(ResourceListFragment fragment, Resource resource) {
        ResourceCache.initForAccount(fragment.getContext()).operateOnResource(fragment.getContext(), resource, null);
    }

    /** A folder whose items the user agreed to delete with it. */
    public static void moveResourceStatic(ResourceListFragment fragment, Resource resource) {
        deleteResource(fragment, resource);
    }

    public static void showResourceDetailStatic(ResourceListFragment fragment, Resource resource) {
        fragment.showFolderContents(resource);
    }

    public static void shareCurrentResource(ResourceListFragment fragment) {
        fragment.shareCurrentFolder();
    }

    public void copyResourceStatic(Resource resource, Resource folder) {
        copyResourceTo(resource, folder);
    }

    public static StiffSearchBar getSearchBar(ResourceListFragment fragment) {
        return fragment.searchBar;
    }

    /** The container page that shows the pages opened from this list. */
    public BaseFragment2 getChildHost() {
        // Prefers the callback from getCallback(), then a BaseFragment2 parent fragment, and
        // otherwise returns null.
        return getCallback() != null ? getCallback()
                : getParentFragment() instanceof BaseFragment2 ? (BaseFragment2) getParentFragment() : null;
    }

    public static void openBookShelf(ResourceListFragment fragment) {
        fragment.openBookShelfPage();
    }

    public static void refreshAllResources(ResourceListFragment fragment) {
        fragment.loadAllResources();
    }

    public static com.yanzhenjie.recyclerview.SwipeMenuItem buildSwipeButtonStatic(ResourceListFragment fragment, String title, int id) {
        return fragment.buildSwipeButton(title, id);
    }

    /**
     * Result of parseChannelResult. totalCount drives the page count in onFolderPageLoaded, and
     * channels is never null after parsing.
     */
    static class ChannelPage {
        public int currentPage;
        public int totalCount;
        public List<Resource> channels;

        public ChannelPage() {}
    }
}
