/*
 * Lists the signed-in user's groups and folders in a swipeable list, pinned entries first, plus a
 * separately fetched list of recommended groups filtered on their join status. The folder tree
 * lives in GroupManager. On resume, or when the fragment is shown, refreshGroupData asks
 * GroupManager to load or sync, and ViewLoadListener and the data callbacks toggle the loading
 * views and rebuild groups through sortGroups. Each per-group action starts a DataLoader under its
 * own loader id, and GroupLoaderCallbacks routes the Result through dispatchLoadResult to a
 * handler that mostly asks GroupManager to refresh. Callbacks registered in onActivityCreated are
 * removed in onDestroyView.
 */
package app.group.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import app.common.AppConfig;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.widget.TextMenuPopup;
import app.account.LoginEvents;
import app.attachment.media.ListUtils;
import app.api.urls.ApiUrls;
import app.search.ResultRelayFragment;
import app.group.reply.GroupApplyRequester2;
import app.core.main.home.event.HomeRefreshEvent;
import app.core.main.tab.event.DoubleClickEvent;
import app.scan.listeners.ScanLauncher;
import app.common.dialog.CustomDialog;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupId;
import com.elnoren.mobile.group.branch.GroupListAdapter;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.login.ui.InvitationCodeActivity;
import com.elnoren.mobile.resource.home.GroupHeader;
import com.elnoren.mobile.search.widget.SearchBar;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.widget.ExtListView;
import com.elnoren.scan.ScanOptions;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.ListFooter;
import com.fanzhou.widget.SwipeListView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 群聊列表
 */
public class GroupListFragment2 extends ResultRelayFragment implements app.group.listener2.ListUtils {

    /**
     * Request codes checked in onActivityResult; REQUEST_MOVE_FOLDER is also handed to the move
     * editor by moveGroupToFolder, so that editor's result comes back here.
     */
    public static final int REQUEST_EDIT_GROUPS = 26386;
    public static final int REQUEST_REFRESH = 26387;
    public static final int REQUEST_MOVE_FOLDER = 26388;
    public static final int REQUEST_FOLDER_EDIT = 26389;

    /**
     * Loader ids pick a DataLoader in onCreateLoader and route its Result in dispatchLoadResult.
     * Each request first destroys the loader under its id, because initLoader would otherwise
     * reuse an existing loader with that id and ignore the new apiUrl.
     */
    public static final int LOADER_NONE = 0;
    public static final int LOADER_DISMISS = 32818;
    public static final int LOADER_UNUSED = 32819;
    public static final int LOADER_CHECK = 32820;
    public static final int LOADER_GROUP_INFO = 32821;
    public static final int LOADER_LEAVE = 32823;
    public static final int LOADER_SETTING = 32824;
    public static final int LOADER_TOP = 32825;
    public static final int LOADER_RECOMMEND = 32833;

    /**
     * Argument keys read in onCreateView. When arguments are present the defaults are: back off,
     * toolbar on, search bar on, market off. With no arguments at all none is read, and all four
     * flags keep Java's default of false.
     */
    public static final String KEY_BACK_ENABLE = "backEnable";
    public static final String KEY_TOOLBAR_ENABLE = "toolbarEnable";
    public static final String KEY_SEARCHBAR_ENABLE = "searchbarEnable";
    public static final String KEY_GROUP_MARKET_ENABLE = "groupMarketEnable";

    public Button btnLeft;
    public TextView titleView;
    public Button btnRight;
    public SwipeListView listView;
    public GroupListAdapter groupAdapter;

    public View loadingTransparentView;
    public View loadingView;
    public View reloadView;
    public ListFooter footer;

    public GroupHeader resourceCenterHeader;
    public GroupHeader groupMarketHeader;
    public SearchBar searchBar;

    /**
     * Rebuilt by sortGroups from GroupManager's folder root, cleared and refilled in place rather
     * than reassigned.
     */
    public List<Group> groups = new ArrayList<>();
    /**
     * Filled by handleRecommendResult: either empty, or a header entry followed by the recommended
     * groups. handleApplyCheckResult removes one entry from it by id when the apply request
     * returns status 1.
     */
    public List<Group> recommendGroups = new ArrayList<>();
    /**
     * Read from the "from" argument; it is 0 when the key or the whole bundle is absent.
     */
    public int fromType;

    // properties for view
    public boolean backEnable;
    public boolean toolbarEnable;
    public boolean searchBarEnable;
    public boolean groupMarketEnable;

    /**
     * True while a LOADER_RECOMMEND request is outstanding. loadRecommendGroups skips new requests
     * while it is set and handleRecommendResult clears it, so repeated resume or visibility events
     * do not stack recommend requests.
     */
    public boolean recommendLoading;

    /**
     * Factory that attaches the given arguments, which onCreateView later reads for the view flags
     * and the "from" value.
     */
    public static GroupListFragment2 newInstance(Bundle bundle) {
        GroupListFragment2 fragment = new GroupListFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Factory without arguments: getArguments() is null, so every view flag stays false and the
     * toolbar, back button, search bar and market header are all hidden.
     */
    public static GroupListFragment2 newInstance() {
        return new GroupListFragment2();
    }

    public View contentView;

    /**
     * Screen height in pixels, set at the end of initView; it is 0 until the view has been
     * created.
     */
    public int screenHeight = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // loadListener is created here, before initView, so it exists by the time
        // onActivityCreated registers it with GroupManager.
        View root = inflater.inflate(com.elnoren.mobile.R.layout.fragment_home_group, container, false);
        loadListener = new ViewLoadListener(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromType = bundle.getInt("from");
            backEnable = bundle.getBoolean(KEY_BACK_ENABLE, false);
            toolbarEnable = bundle.getBoolean(KEY_TOOLBAR_ENABLE, true);
            searchBarEnable = bundle.getBoolean(KEY_SEARCHBAR_ENABLE, true);
            groupMarketEnable = bundle.getBoolean(KEY_GROUP_MARKET_ENABLE, false);
        }
        initView(root);
        return root;
    }

    private void initView(View root) {
        contentView = root.findViewById(com.elnoren.mobile.R.id.content_view);
        View toolbar = root.findViewById(com.elnoren.mobile.R.id.toolbar);
        // The toolbar gets the shared clickListener only when it is shown; otherwise it is GONE
        // and takes no space.
        if (toolbarEnable) {
            toolbar.setOnClickListener(clickListener);
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }

        // btnLeft always carries the click listener but stays GONE unless backEnable is set, while
        // btnRight below is shown whatever the flags say.
        btnLeft = (Button) root.findViewById(com.elnoren.mobile.R.id.btnLeft);
        btnLeft.setOnClickListener(clickListener);
        if (backEnable) {
            btnLeft.setVisibility(View.VISIBLE);
        } else {
            btnLeft.setVisibility(View.GONE);
        }

        titleView = (TextView) root.findViewById(com.elnoren.mobile.R.id.tvTitle);
        titleView.setText(com.elnoren.mobile.R.string.active);
        btnRight = (Button) root.findViewById(com.elnoren.mobile.R.id.btnRight);
        btnRight.setCompoundDrawablesWithIntrinsicBounds(com.fanzhou.R.drawable.icon_group_add, 0, 0, 0);
        btnRight.setOnClickListener(clickListener);
        btnRight.setVisibility(View.VISIBLE);

        listView = (SwipeListView) root.findViewById(com.elnoren.mobile.R.id.lv_group);
        // Rows can be swiped but not dragged; the loader result handlers call closeOpenedItems
        // after status 1 to shut a row left swiped open.
        listView.setDragEnabled(false);
        listView.setSwipeMode(SwipeListView.SWIPE_MODE_DEFAULT);

        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
        listView.setOnScrollListener(scrollListener);
        // Headers are added before setAdapter below because older ListView versions reject
        // addHeaderView once an adapter is set; the footer follows the same order.
        setupHeaders();

        loadingTransparentView = root.findViewById(com.fanzhou.R.id.loading_transparent);
        loadingView = root.findViewById(com.fanzhou.R.id.loading);
        reloadView = root.findViewById(com.fanzhou.R.id.reload);
        reloadView.setOnClickListener(clickListener);

        // The adapter is built over the groups and recommendGroups fields, and later code updates
        // the list by changing those lists and calling notifyDataSetChanged.
        groupAdapter = new GroupListAdapter(getActivity(), groups, recommendGroups, null, 0);
        groupAdapter.setGroupActionListener(folderListener);
        groupAdapter.setSeparatorListener(groupListener);

        footer = new ListFooter(getActivity());
        footer.setBackgroundColor(getResources().getColor(com.elnoren.mobile.R.color.white));
        // Loading more from the footer is switched off.
        footer.setLoadEnable(false);
        listView.addFooterView(footer);

        listView.setAdapter(groupAdapter);

        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each of these four registrations is undone in onDestroyView, so the account, group and
        // event callbacks stop when the view goes away.
        AccountManager.getInstance().addListener(this, accountListener);
        GroupManager.getInstance(getActivity()).addLoadCallback(loadListener);
        GroupManager.getInstance(getActivity()).addDataCallback(groupChangeListener);
        EventBus.getDefault().register(this);
        // If GroupManager already holds a folder tree from an earlier load, the list is filled
        // right away instead of waiting for the next data callback.
        if (!ListUtils.isEmpty(GroupManager.getInstance(getActivity()).getFolderRoot().getList())) {
            sortGroups();
        }
    }

    @Override
    public void onDestroyView() {
        AccountManager.getInstance().removeListener(this);
        GroupManager.getInstance(getActivity()).removeLoadCallback(loadListener);
        GroupManager.getInstance(getActivity()).removeDataCallback(groupChangeListener);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Each resume calls refreshGroupData, so returning from another screen re-syncs the groups and
     * asks for the recommend list again.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshGroupData();
    }

    /**
     * Becoming visible again also refreshes; becoming hidden does nothing beyond the superclass
     * call.
     */
    @Override
    public void onVisibilityChange(boolean visible) {
        super.onVisibilityChange(visible);
        if (visible) {
            refreshGroupData();
        }
    }

    /**
     * Routes a finished loader's Result to its handler by loader id. group is the one captured by
     * the GroupLoaderCallbacks that started the load, and it is null for LOADER_RECOMMEND, whose
     * handler does not take it. Ids without a case, such as LOADER_NONE, are ignored.
     */
    private void dispatchLoadResult(int loaderId, Result result, Group group) {
        switch (loaderId) {
            case LOADER_GROUP_INFO:
                handleGroupInfoResult(result, group);
                break;
            case LOADER_CHECK:
                handleApplyCheckResult(result, group);
                break;
            case LOADER_DISMISS:
                handleDismissResult(result, group);
                break;
            case LOADER_SETTING:
                handleSettingResult(result, group);
                break;
            case LOADER_TOP:
                handleToggleTopResult(result, group);
                break;
            case LOADER_LEAVE:
                handleLeaveResult(result, group);
                break;
            case LOADER_RECOMMEND:
                handleRecommendResult(result);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results act; a screen closed any other way changes nothing here.
        switch (requestCode) {
            // Reload in REFRESH mode only when the editor's "result" bundle reports changed ==
            // true.
            case REQUEST_EDIT_GROUPS:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle result = data.getBundleExtra("result");
                    if (result != null && result.getBoolean("changed")) {
                        GroupManager.getInstance(getActivity()).refreshGroups(getActivity(), GroupManager.LoadMode.REFRESH);
                    }
                }
                break;
            // Reload when the move screen reports moved, or when it returns a non-empty
            // newFolderList.
            case REQUEST_MOVE_FOLDER:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle result = data.getBundleExtra("result");
                    if (result != null) {
                        List<Group> newGroups = result.getParcelableArrayList("newFolderList");
                        if (result.getBoolean("moved") || !ListUtils.isEmpty(newGroups)) {
                            GroupManager.getInstance(getActivity()).refreshGroups(getActivity(), GroupManager.LoadMode.REFRESH);
                        }
                    }
                }
                break;
            // Instead of a full reload, the edited folder is handed to
            // GroupManager.updateIfMatched along with a GroupNameUpdater bound to this fragment.
            case REQUEST_FOLDER_EDIT:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle result = data.getBundleExtra("result");
                    if (result != null) {
                        result.getString("option");
                        Group group = result.getParcelable("folder");
                        GroupManager.getInstance(getActivity()).updateIfMatched(getActivity(), group, new GroupNameUpdater(this));
                    }
                }
                break;
            // Any RESULT_OK from a screen started with this code reloads the groups in REFRESH
            // mode.
            case REQUEST_REFRESH:
                if (resultCode == Activity.RESULT_OK) {
                    GroupManager.getInstance(getActivity()).refreshGroups(getActivity(), GroupManager.LoadMode.REFRESH);
                }
                break;
        }
    }

    @Subscribe
    public void onChangeToHomeForRefresh(HomeRefreshEvent pushEvent) {

    }

    @Subscribe
    public void onDoubleClickEvent(DoubleClickEvent event) {
        if (isFinishing()) {
            return;
        }
        // jump to the next item with unread messages, wrapping around to the start
        int target = -1;
        // Positions from ListView include header rows; the adapter index is found by subtracting
        // getHeaderViewsCount.
        int lastVisiblePosition = listView.getLastVisiblePosition();
        int count = listView.getCount();
        int firstItem;
        int start;
        // start is one past the first visible adapter row. Example: with the search bar and the
        // market header (2 headers) and first visible position 5, firstItem is 3 and the search
        // begins at adapter index 4. While headers are still at the top, firstItem is negative and
        // the search begins at 0.
        if (lastVisiblePosition != count
                && (firstItem = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount()) >= 0) {
            start = firstItem + 1;
        } else {
            start = 0;
        }
        // First pass: scan from start to the end of the adapter for the first row with
        // getSlideCount(i) > 0.
        for (int i = start; i < groupAdapter.getCount(); i++) {
            if (groupAdapter.getSlideCount(i) > 0) {
                target = i;
                break;
            }
        }
        // If nothing is found after start, a second pass scans from index 0, so a matching row
        // above the current view is still reached. If no row has a count at all, the list stays
        // where it is.
        if (target < 0) {
            for (int i = 0; i < groupAdapter.getCount(); i++) {
                if (groupAdapter.getSlideCount(i) > 0) {
                    target = i;
                    break;
                }
            }
            if (target >= 0) {
                // The adapter index is shifted back by getHeaderViewsCount, because setSelection
                // takes ListView positions that count header views.
                listView.setAdapter(groupAdapter);
                listView.setSelection(target + listView.getHeaderViewsCount());
            }
            return;
        }
        // This is the same selection step as the wrap-around branch, used for a match found at or
        // after start.
        listView.setAdapter(groupAdapter);
        listView.setSelection(target + listView.getHeaderViewsCount());
    }

    /**
     * Assigned in onCreateView, so it is null until the view is first created; it is the load
     * callback registered with GroupManager.
     */
    public LoadModeHandler loadListener;
    public ExtListView.ScrollListener scrollListener = new ResourceAttachments(this);

    private void openFolderEditor() {
        AccountManager.getInstance().runWhenLoggedIn(this, new CreateCourseOperation(this));
    }

    public void openCreateGroup() {
        AccountManager.getInstance().runWhenLoggedIn(this, new CreateGroupTask(this));
    }

    public void openCreateFolder() {
        AccountManager.getInstance().runWhenLoggedIn(this, new CreateFolderTask(this));
    }

    /**
     * action is passed through unchanged to LoggedInActionTask, which
     * AccountManager.runWhenLoggedIn runs together with this fragment.
     */
    public void runLoggedInAction(int action) {
        AccountManager.getInstance().runWhenLoggedIn(this, new LoggedInActionTask(this, action));
    }

    /**
     * Builds ScanOptions with the album option switched on, then launches the scanner through
     * ScanLauncher.
     */
    public void startScan() {
        ScanOptions options = new ScanOptions.Builder().setShowAlbum(true).build();
        ScanLauncher.launch(getActivity(), 991, options);
    }

    /**
     * The passed activity is used only to build the Intent. startActivityForResult is called on
     * this fragment, so the result under request code 889 comes back to this fragment's
     * onActivityResult.
     */
    public void openInvitationCode(Activity activity, int mustBindHome) {
        Intent intent = new Intent(activity, InvitationCodeActivity.class);
        intent.putExtra("fromWhere", "home_update");
        intent.putExtra("mustBindHome", mustBindHome);
        startActivityForResult(intent, 889);
    }

    public GroupListAdapter.SeparatorListener groupListener = new RecommendSeparatorListener(this);

    /**
     * Estimates a scroll distance as the height of the visible child at index
     * getHeaderViewsCount() times position, assuming all rows are that height. Example: rows of
     * 120 px and position 3 give 360. Returns -1 when no child exists at that index, for example
     * before layout or on a short list.
     */
    private int calcScrollOffset(int position) {
        View secondChild = listView.getChildAt(listView.getHeaderViewsCount());
        if (secondChild == null)
            return -1;

        int height = secondChild.getHeight();
        return height * position;
    }

    /**
     * These listener fields are built during construction with this fragment, so they already
     * exist when initView attaches them.
     */
    public AdapterView.OnItemClickListener itemClickListener = new GroupItemClickListener(this);

    public AdapterView.OnItemLongClickListener itemLongClickListener = new GroupItemLongClickListener(this);

    public GroupListAdapter.GroupActionListener folderListener = new GroupFolderActionListener(this);

    /**
     * Static entry points like this one let the listener classes in this package call private
     * members of a given fragment.
     */
    public static void showAddMenu(GroupListFragment2 fragment) {
        fragment.showAddMenu();
    }

    /**
     * Item positions depend on AppConfig.ENABLE_CREATE_GROUP. With the flag on, the menu is new
     * group, new folder, edit (positions 0 to 2). With it off, new folder is 0 and edit is 1, so
     * any handler that works by position must follow the same flag.
     */
    private void showAddMenu() {
        List<String> items = new ArrayList<>();
        if (AppConfig.ENABLE_CREATE_GROUP) {
            items.add(getString(com.elnoren.mobile.R.string.menu_group_list_new_group));
        }
        items.add(getString(com.elnoren.mobile.R.string.menu_group_list_new_folder));
        items.add(getString(com.elnoren.mobile.R.string.menu_group_list_edit));
        TextMenuPopup menuPopup = new TextMenuPopup();
        menuPopup.setItems(getActivity(), items);
        menuPopup.showAtAnchor(btnRight, 53);
        menuPopup.setItemSelectListener(new GroupMenuItemSelectListener(this, menuPopup));
    }

    public static void scrollToTop(GroupListFragment2 fragment) {
        fragment.scrollToTop();
    }

    /**
     * Returns early when the first row is already at the top. Example: first visible 25 and last
     * visible 32 first jump to position 10; first visible 3 and last visible 9 skip the jump. In
     * both cases ListScrollToTopRunnable is then posted with a 20 ms delay.
     */
    private void scrollToTop() {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if (firstVisiblePosition == 0) {
            return;
        }
        if (lastVisiblePosition > 10) {
            listView.setSelection(10);
        }
        listView.postDelayed(new ListScrollToTopRunnable(this), 20L);
    }

    /**
     * Shows the GroupApplyRequester2 dialog for the group, with a GroupApplyCallback bound to this
     * fragment set as its callback.
     */
    private void showGroupPicker(final Group group) {
        Bundle args = new Bundle();
        args.putParcelable("group", group);
        GroupApplyRequester2 groupApplyRequester2 = GroupApplyRequester2.newInstance(args);
        groupApplyRequester2.setCallback(new GroupApplyCallback(this));
        groupApplyRequester2.show(getFragmentManager(), "tag");
    }

    /**
     * Starts LOADER_GROUP_INFO with a URL built from the current account's uid and the group id,
     * and shows the transparent overlay. onLoadFinished hides the overlay, and
     * handleGroupInfoResult syncs the group on status 1.
     */
    private void loadGroupInfo(Group group) {
        getLoaderManager().destroyLoader(LOADER_GROUP_INFO);
        Bundle params = new Bundle();
        String url = ApiUrls.deleteCircleFolderUrl(AccountManager.getInstance().getCurrentAccount().getUid(), group.getId());
        params.putString("apiUrl", url);
        getLoaderManager().initLoader(LOADER_GROUP_INFO, params, new GroupLoaderCallbacks(group));
        loadingTransparentView.setVisibility(View.VISIBLE);
    }

    /**
     * Groups with isCheck == 1 go through the GroupApplyRequester2 dialog instead of a direct
     * request. Any other value sends the apply request at once, keyed by the account's puid rather
     * than its uid.
     */
    private void applyGroupCheck(final Group group) {
        if (group.getIsCheck() == 1) {
            showGroupPicker(group);
            return;
        }

        getLoaderManager().destroyLoader(LOADER_CHECK);
        Bundle params = new Bundle();
        String url = ApiUrls.applyJoinCircleUrl(AccountManager.getInstance().getCurrentAccount().getPuid(), group.getId());
        params.putString("apiUrl", url);
        getLoaderManager().initLoader(LOADER_CHECK, params, new GroupLoaderCallbacks(group));
        loadingTransparentView.setVisibility(View.VISIBLE);
    }

    /**
     * Asks for confirmation first: the cancel button gets a GroupDialogDismissListener holding
     * this dialog, and the OK button hands the group to GroupDeleteConfirmListener.
     */
    private void quitGroup(final Group group) {
        group.getGroupAuth().getDismiss();
        CustomDialog customDialog = new CustomDialog(getActivity());
        customDialog.setMessageResId(com.elnoren.mobile.R.string.sure_quit_group);
        customDialog.setCancelButton(getString(com.elnoren.mobile.R.string.comment_cancle), new GroupDialogDismissListener(this, customDialog));
        customDialog.setOkButton(getString(com.elnoren.mobile.R.string.course_screen_exit), new GroupDeleteConfirmListener(this, group));
        customDialog.show();
    }

    private void confirmDeleteGroup(Group group) {
        // a folder may only be deleted when no group is left anywhere inside it
        Queue<Group> queue = new ArrayDeque<>();
        queue.add(group);
        boolean hasGroup = false;
        // Breadth-first walk over nested folders. Sub-folders (isFolder == 1) are queued, and the
        // first non-folder child sets hasGroup and stops the scan of that folder's list; folders
        // still in the queue are polled afterwards but cannot reset the flag. Example: a folder
        // holding only an empty sub-folder ends with hasGroup false and gets the delete prompt.
        while (queue.size() != 0) {
            for (Group child : queue.poll().getList()) {
                if (child.getIsFolder() == 1) {
                    queue.add(child);
                    continue;
                }
                hasGroup = true;
                break;
            }
        }
        // If a group is inside, only a one-button explanation dialog is shown. Otherwise the
        // delete confirmation passes the folder to GroupJoinDialogListener when OK is tapped.
        if (hasGroup) {
            CustomDialog customDialog = new CustomDialog(getActivity());
            customDialog.setMessageText("文件夹内有小组不可删除，请移出或退出小组后再删除文件夹。");
            customDialog.setCancelButton("知道了", new GroupDialogPositiveListener(this));
            customDialog.show();
        } else {
            CustomDialog customDialog = new CustomDialog(getActivity());
            customDialog.setMessageText(getString(com.elnoren.mobile.R.string.common_delete_remind));
            customDialog.setCancelButton(getString(com.elnoren.mobile.R.string.comment_cancle), new GroupDialogCancelListener(this));
            customDialog.setOkButton(getString(com.elnoren.mobile.R.string.common_delete), new GroupJoinDialogListener(this, group));
            customDialog.show();
        }
    }

    /**
     * Starts LOADER_SETTING for the group using the account uid; its handler reloads the whole
     * group list on status 1.
     */
    private void loadGroupSetting(Group group) {
        getLoaderManager().destroyLoader(LOADER_SETTING);
        Bundle params = new Bundle();
        String url = ApiUrls.topCancelUrl(AccountManager.getInstance().getCurrentAccount().getUid(), group.getId());
        params.putString("apiUrl", url);
        getLoaderManager().initLoader(LOADER_SETTING, params, new GroupLoaderCallbacks(group));
        loadingTransparentView.setVisibility(View.VISIBLE);
    }

    public static void invokeSortGroups(GroupListFragment2 fragment) {
        fragment.sortGroups();
    }

    /**
     * Stable partition of the folder root's direct children: entries with top == 1 come first and
     * all others after, each side keeping its original order. Example: [A top 0, B top 1, C top 0]
     * becomes [B, A, C]. Any top value other than 1 counts as not pinned.
     */
    private void sortGroups() {
        Group folderRoot = GroupManager.getInstance(getActivity()).getFolderRoot();
        List<Group> topGroups = new ArrayList<>();
        List<Group> otherGroups = new ArrayList<>();
        for (Group item : folderRoot.getList()) {
            if (item.getTop() == 1) {
                topGroups.add(item);
            } else {
                otherGroups.add(item);
            }
        }
        groups.clear();
        groups.addAll(topGroups);
        groups.addAll(otherGroups);
        groupAdapter.notifyDataSetChanged();

    }

    /**
     * Requests the opposite pin state: top 0 asks for 1, and any other value asks for 0. Example:
     * a group with top 1 sends status 0. The local Group is not changed here; the order can only
     * change once the reload started by handleToggleTopResult brings new data.
     */
    private void toggleTop(Group group) {
        int status = (group.getTop() == 0) ? 1 : 0;
        getLoaderManager().destroyLoader(LOADER_TOP);
        Bundle params = new Bundle();
        String url = ApiUrls.topCircleFolderUrl(AccountManager.getInstance().getCurrentAccount().getUid(), group.getId(), status);
        params.putString("apiUrl", url);
        getLoaderManager().initLoader(LOADER_TOP, params, new GroupLoaderCallbacks(group));
        loadingTransparentView.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the endpoint from the group's dismiss permission: dismiss == 1 uses the creator
     * variant keyed by puid, and any other value uses the plain quit request keyed by uid.
     */
    private void loadDismissGroup(Group group) {
        getLoaderManager().destroyLoader(LOADER_DISMISS);
        Bundle params = new Bundle();
        String url = group.getGroupAuth().getDismiss() == 1 ?
                ApiUrls.quitCircleToCreatorUrl(AccountManager.getInstance().getCurrentAccount().getPuid(), group.getId()) :
                ApiUrls.quitCircleUrl(AccountManager.getInstance().getCurrentAccount().getUid(), group.getId());
        params.putString("apiUrl", url);
        getLoaderManager().initLoader(LOADER_DISMISS, params, new GroupLoaderCallbacks(group));
        loadingTransparentView.setVisibility(View.VISIBLE);
    }

    /**
     * Starts LOADER_LEAVE for the group with the account uid; handleLeaveResult reloads the groups
     * on status 1.
     */
    private void leaveGroup(Group group) {
        getLoaderManager().destroyLoader(LOADER_LEAVE);
        Bundle params = new Bundle();
        String url = ApiUrls.topSetUrl(AccountManager.getInstance().getCurrentAccount().getUid(), group.getId());
        params.putString("apiUrl", url);
        getLoaderManager().initLoader(LOADER_LEAVE, params, new GroupLoaderCallbacks(group));
        loadingTransparentView.setVisibility(View.VISIBLE);
    }

    /**
     * One instance per request, holding the Group that request concerns. The no-argument
     * constructor is used for LOADER_RECOMMEND, which leaves group null.
     */
    private final class GroupLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        public Group group;

        public GroupLoaderCallbacks() {
        }

        public GroupLoaderCallbacks(Group group) {
            this.group = group;
        }

        /**
         * Every listed loader id gets a DataLoader built with the args bundle that carries apiUrl,
         * and loadCompleteListener is set on it; any other id yields null.
         */
        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            Loader<Result> loader = null;
            switch (id) {
                case LOADER_DISMISS:
                case LOADER_CHECK:
                case LOADER_GROUP_INFO:
                case LOADER_LEAVE:
                case LOADER_SETTING:
                case LOADER_TOP:
                case LOADER_RECOMMEND:
                    loader = new DataLoader(getActivity(), args);
                    ((DataLoader) loader).setOnCompleteListener(loadCompleteListener);
                    break;
            }
            return loader;
        }

        /**
         * The recommend load never shows the overlays, so only the other ids hide them. Destroying
         * the loader before dispatch stops a finished Result from being delivered again, for
         * example after a configuration change, and lets the next request of the same kind start
         * fresh.
         */
        @Override
        public void onLoadFinished(Loader<Result> loader, Result data) {
            if (loader.getId() != LOADER_RECOMMEND) {
                loadingView.setVisibility(View.GONE);
                loadingTransparentView.setVisibility(View.GONE);
            }
            getLoaderManager().destroyLoader(loader.getId());
            dispatchLoadResult(loader.getId(), data, group);
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }

    }

    /**
     * On status 1 this closes any swiped-open row and asks GroupManager to sync this one group.
     * The server message is shown as a toast whatever the status.
     */
    private void handleDismissResult(Result result, Group group) {
        if (result.getStatus() == 1) {
            listView.closeOpenedItems();
            GroupManager.getInstance(getActivity()).syncGroup(getActivity(), group);
        }
        ToastUtils2.showShort(getActivity(), result.getMessage());
    }

    /**
     * On status 1 the first entry in recommendGroups with a matching id is removed, working
     * through a copy, and the adapter is notified. The group list is then reloaded and the
     * recommend list fetched again; that second fetch is skipped while another recommend load is
     * outstanding.
     */
    private void handleApplyCheckResult(Result result, Group group) {
        if (result.getStatus() == 1) {
            List<Group> newList = new ArrayList<>();
            newList.addAll(recommendGroups);
            Iterator<Group> iterator = newList.iterator();
            while (iterator.hasNext()) {
                if (StringUtils3.isEqual(iterator.next().getId(), group.getId())) {
                    iterator.remove();
                    break;
                }
            }
            recommendGroups.clear();
            recommendGroups.addAll(newList);
            groupAdapter.notifyDataSetChanged();
            newList.clear();
            GroupManager.getInstance(getActivity()).refreshGroups(getActivity(), GroupManager.LoadMode.REFRESH);
            loadRecommendGroups();
        }
        ToastUtils2.showShort(getActivity(), result.getMessage());
    }

    /**
     * Same flow as handleDismissResult: on status 1 it closes open rows and syncs the single
     * group, then shows the message as a toast.
     */
    private void handleGroupInfoResult(Result result, Group group) {
        if (result.getStatus() == 1) {
            listView.closeOpenedItems();
            GroupManager.getInstance(getActivity()).syncGroup(getActivity(), group);
        }
        ToastUtils2.showShort(getActivity(), result.getMessage());
    }

    /**
     * Status 1 closes open rows and reloads the full list in REFRESH mode; notifyDataSetChanged
     * redraws from the data already held in groups.
     */
    private void handleLeaveResult(Result result, Group group) {
        if (result.getStatus() == 1) {
            listView.closeOpenedItems();
            GroupManager.getInstance(getActivity()).refreshGroups(getActivity(), GroupManager.LoadMode.REFRESH);
            groupAdapter.notifyDataSetChanged();
        }
        ToastUtils2.showShort(getActivity(), result.getMessage());
    }

    /**
     * Same reload path as handleLeaveResult, used for the settings request.
     */
    private void handleSettingResult(Result result, Group group) {
        if (result.getStatus() == 1) {
            listView.closeOpenedItems();
            GroupManager.getInstance(getActivity()).refreshGroups(getActivity(), GroupManager.LoadMode.REFRESH);
            groupAdapter.notifyDataSetChanged();
        }
        ToastUtils2.showShort(getActivity(), result.getMessage());
    }

    /**
     * Same reload path for a pin change; the server message is shown as a toast even when the
     * status is not 1.
     */
    private void handleToggleTopResult(Result result, Group group) {
        if (result.getStatus() == 1) {
            listView.closeOpenedItems();
            GroupManager.getInstance(getActivity()).refreshGroups(getActivity(), GroupManager.LoadMode.REFRESH);
            groupAdapter.notifyDataSetChanged();
        }
        ToastUtils2.showShort(getActivity(), result.getMessage());
    }

    /**
     * recommendLoading is cleared first, so even a failed response lets the next
     * loadRecommendGroups call through. On a failed status the previous recommendGroups stays as
     * it was, but the adapter is still notified. Example: entries with status_join 0, 2, 0 keep
     * the two zeros, and recommendGroups becomes [header, first, third].
     */
    private void handleRecommendResult(Result result) {
        recommendLoading = false;
        if (result.getStatus() == 1) {
            ListData<Group> listData = (ListData<Group>) result.getData();
            List<Group> list = new ArrayList<>();
            // The list structure is copied so that filtering does not change listData's own list,
            // but the Group objects are shared, so the setIsFolder change below also applies to
            // them.
            if (!ListUtils.isEmpty(listData.getList())) {
                list.addAll(listData.getList());
            }
            Iterator<Group> iterator = list.iterator();
            while (iterator.hasNext()) {
                Group item = iterator.next();
                if (item.getStatus_join() != 0) {
                    iterator.remove();
                } else {
                    // marks the item as a recommended group
                    item.setIsFolder(-65409);
                }
            }
            // If every entry is filtered out, recommendGroups stays empty and no header is added.
            recommendGroups.clear();
            if (!ListUtils.isEmpty(list)) {
                Group group = new Group();
                group.setName(getString(com.elnoren.mobile.R.string.grouplist_list_recommend));
                // marks the item as the header of the recommended groups
                group.setIsFolder(-65408);
                recommendGroups.add(group);
                recommendGroups.addAll(list);
            }
        }
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * A logged-out account loads nothing; otherwise both the group tree and the recommend list are
     * requested.
     */
    private void refreshGroupData() {
        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        loadGroupList();
        loadRecommendGroups();
    }

    /**
     * Chooses the GroupManager mode. An empty tree that was never loaded uses LOAD, the mode for
     * which ViewLoadListener.refreshGroups shows the full loading view. An empty tree after a
     * load, or any non-empty tree, uses SYNC, for which neither loading view is shown there.
     */
    private void loadGroupList() {
        if (ListUtils.isEmpty(GroupManager.getInstance(getActivity()).getFolderRoot().getList())) {
            if (GroupManager.isDataLoaded()) {
                GroupManager.getInstance(getActivity()).refreshGroups(getActivity(), GroupManager.LoadMode.SYNC);
            } else {
                GroupManager.getInstance(getActivity()).refreshGroups(getActivity(), GroupManager.LoadMode.LOAD);
            }
        } else {
            GroupManager.getInstance(getActivity()).refreshGroups(getActivity(), GroupManager.LoadMode.SYNC);
        }
    }

    /**
     * Skipped while a recommend load is running, and always skipped for accounts whose unit config
     * has unitPrivate == 1. In that case recommendLoading is not set and recommendGroups keeps
     * what it already held. The adapter is notified after the flag is raised and before the
     * request starts.
     */
    private void loadRecommendGroups() {
        if (recommendLoading) return;
        if (AccountManager.getInstance().getCurrentAccount().getUnitConfigInfo().getUnitPrivate() == 1) {
            return;
        }
        recommendLoading = true;
        groupAdapter.notifyDataSetChanged();
        getLoaderManager().destroyLoader(LOADER_RECOMMEND);
        String url = ApiUrls.circleListUrl(AccountManager.getInstance().getCurrentAccount().getPuid());
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        getLoaderManager().initLoader(LOADER_RECOMMEND, args, new GroupLoaderCallbacks());
    }

    public static void openResourceCenter(GroupListFragment2 fragment) {
        fragment.openResourceCenter();
    }

    /**
     * Opens the resource center page in WebAppViewerActivity with useClientTool 1 and
     * showCloseBtnOnForwardPage 0, passing the parameters under "webViewerParams".
     */
    private void openResourceCenter() {
        Intent intent = new Intent(getActivity(), WebAppViewerActivity.class);
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(1);
        params.setTitle("资源中心");
        params.setUrl(ApiUrls.homePageUrl());
        params.setShowCloseBtnOnForwardPage(0);
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
    }

    public static void openGroupMarket(GroupListFragment2 fragment) {
        fragment.openGroupMarket();
    }

    /**
     * Uses the same viewer as openResourceCenter, but with a fixed market page address and the
     * market title string; showCloseBtnOnForwardPage is left unset.
     */
    private void openGroupMarket() {
        WebViewerParams params = new WebViewerParams();
        params.setTitle(getString(com.elnoren.mobile.R.string.menu_group_list_group_market));
        params.setUrl("http://group.portal.example/app/circle/market");
        params.setUseClientTool(1);
        Intent intent = new Intent(getContext(), WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
    }

    /**
     * Set on every DataLoader created in onCreateLoader.
     */
    public DataLoader.OnCompleteListener loadCompleteListener = new GroupLoadCompleteListener(this);

    /**
     * Receives the GroupManager load events registered in onActivityCreated. Every method returns
     * at once when the fragment is finishing, so no view is touched after that point.
     */
    class ViewLoadListener extends LoadModeHandler {
        public ViewLoadListener(Context context) {
            super(context);
        }

        /**
         * Ends any pull-to-refresh in progress and hides both loading views.
         */
        @Override
        public void loadGroups(GroupManager.LoadMode loadMode) {
            if (GroupListFragment2.this.isFinishing()) return;
            if (listView.isRefreshing()) {
                listView.stopRefresh();
            }
            loadingTransparentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }

        /**
         * Resets the reload view and both loading views, then shows the full loading view for
         * LOAD, the transparent overlay for REFRESH, and nothing for any other mode such as SYNC.
         */
        @Override
        public void refreshGroups(GroupManager.LoadMode loadMode) {
            if (GroupListFragment2.this.isFinishing()) return;
            reloadView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            loadingTransparentView.setVisibility(View.GONE);
            if (loadMode.equals(GroupManager.LoadMode.LOAD)) {
                loadingView.setVisibility(View.VISIBLE);
            } else if (loadMode.equals(GroupManager.LoadMode.REFRESH)) {
                loadingTransparentView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Only LOAD and REFRESH act, and only while signed in. The message is shown as a toast and
         * the reload view made visible, and its click listener is replaced by a LoadModeClick that
         * keeps the mode, in place of the clickListener set in initView.
         */
        @Override
        public void loadGroupsFiltered(GroupManager.LoadMode loadMode, String msg) {
            if (GroupListFragment2.this.isFinishing())
                return;
            if (loadMode.equals(GroupManager.LoadMode.LOAD) || loadMode.equals(GroupManager.LoadMode.REFRESH)) {
                if (AccountManager.getInstance().isLoggedOut())
                    return;
                ToastUtils2.showShort(GroupListFragment2.this.getActivity(), msg);
                reloadView.setVisibility(View.VISIBLE);
                reloadView.setOnClickListener(new LoadModeClick(this, loadMode));
            }
        }

        /**
         * Re-sorts from the folder root so the list matches GroupManager's current tree.
         */
        @Override
        public void refreshGroupsFiltered(GroupManager.LoadMode loadMode, String msg) {
            if (GroupListFragment2.this.isFinishing())
                return;
            sortGroups();
        }

    }

    /**
     * Header order fixes list positions: the search bar comes first when enabled, then the market
     * header. getHeaderViewsCount is therefore 0, 1 or 2, and onDoubleClickEvent and
     * calcScrollOffset shift by it.
     */
    private void setupHeaders() {
        if (searchBarEnable) {
            searchBar = new SearchBar(getActivity());
            searchBar.setSearchText(getString(com.fanzhou.R.string.elnoren_finding));
            searchBar.setOnClickListener(clickListener);
            listView.addHeaderView(searchBar);
        }

        // the resource center header is prepared but not added to the list
        resourceCenterHeader = new GroupHeader(getActivity());
        resourceCenterHeader.setIcon(com.elnoren.mobile.R.drawable.ic_group_resource_center);
        resourceCenterHeader.applyStyle();
        resourceCenterHeader.setText("资源中心");
        resourceCenterHeader.setTextColor(0xff0099ff);
        resourceCenterHeader.setOnClickListener(clickListener);

        if (groupMarketEnable) {
            groupMarketHeader = new GroupHeader(getActivity());
            groupMarketHeader.setIcon(com.elnoren.mobile.R.drawable.ic_group_groups);
            groupMarketHeader.applyStyle();
            groupMarketHeader.setText(getString(com.elnoren.mobile.R.string.menu_group_list_group_market));
            groupMarketHeader.setTextColor(0xff0099ff);
            groupMarketHeader.setOnClickListener(clickListener);
            listView.addHeaderView(groupMarketHeader);
        }
    }

    /**
     * accountListener is registered with AccountManager and groupChangeListener with GroupManager
     * in onActivityCreated. clickListener is shared by the toolbar, both buttons, the headers and
     * the reload view.
     */
    public LoginEvents accountListener = new GroupLoginEvents(this);

    public GroupManager.DataRefreshListener groupChangeListener = new GroupDataRefreshListener(this);

    public View.OnClickListener clickListener = new ActionClickListener(this);

    /**
     * Wraps the single group as a GroupId (id, bbs id, folder flag and parent folder id) and opens
     * the move editor. Its result comes back under REQUEST_MOVE_FOLDER, which reloads the groups
     * when something moved.
     */
    private void moveGroupToFolder(Group group) {
        GroupId groupId = new GroupId();
        groupId.setId(group.getId());
        groupId.setBbsId(group.getBbsid());
        groupId.setIsFolder(group.getIsFolder());
        groupId.setFolderId(group.getFolderId());
        ArrayList<GroupId> groupIds = new ArrayList<>();
        groupIds.add(groupId);
        GroupListEditorLauncher.startMoveGroups(getActivity(), groupIds, REQUEST_MOVE_FOLDER);
    }

    /**
     * Opens the group's topic list through GroupNavigator.
     */
    private void openGroupDetail(Group group) {
        GroupNavigator.openTopicList(getActivity(), group);
    }

    // ---- accessors for the pieces taken out of this class ----

    public static GroupHeader getGroupMarketHeader(GroupListFragment2 owner) {
        return owner.groupMarketHeader;
    }

    public static GroupHeader getResourceCenterHeader(GroupListFragment2 owner) {
        return owner.resourceCenterHeader;
    }

    public static SearchBar getSearchBar(GroupListFragment2 owner) {
        return owner.searchBar;
    }

    public static void invokeOpenGroupDetail(GroupListFragment2 owner, Group group) {
        owner.openGroupDetail(group);
    }

    public static ListFooter getFooter(GroupListFragment2 owner) {
        return owner.footer;
    }

    public static GroupListAdapter getAdapter(GroupListFragment2 owner) {
        return owner.groupAdapter;
    }

    public static void invokeLoadDismiss(GroupListFragment2 owner, Group group) {
        owner.loadDismissGroup(group);
    }

    public static SwipeListView getListView(GroupListFragment2 owner) {
        return owner.listView;
    }

    public static void invokeApplyGroupCheck(GroupListFragment2 owner, Group group) {
        owner.applyGroupCheck(group);
    }

    public static void invokeMoveGroupToFolder(GroupListFragment2 owner, Group group) {
        owner.moveGroupToFolder(group);
    }

    public static void invokeQuitGroup(GroupListFragment2 owner, Group group) {
        owner.quitGroup(group);
    }

    public static void invokeDeleteFolder(GroupListFragment2 owner, Group group) {
        owner.confirmDeleteGroup(group);
    }

    public static void invokeToggleTop(GroupListFragment2 owner, Group group) {
        owner.toggleTop(group);
    }

    public static void invokeLoadGroupSetting(GroupListFragment2 owner, Group group) {
        owner.loadGroupSetting(group);
    }

    public static void invokeLeaveGroup(GroupListFragment2 owner, Group group) {
        owner.leaveGroup(group);
    }

    public static void invokeLoadGroupInfo(GroupListFragment2 owner, Group group) {
        owner.loadGroupInfo(group);
    }

    /**
     * Returns the field itself, not a copy, so changes made through it are what the next
     * notifyDataSetChanged and handleRecommendResult see.
     */
    public static List<Group> getRecommendGroups(GroupListFragment2 owner) {
        return owner.recommendGroups;
    }

    public static boolean isRecommendLoading(GroupListFragment2 owner) {
        return owner.recommendLoading;
    }

    /**
     * Setting this to true without starting a load makes loadRecommendGroups skip until something
     * sets it false again, such as handleRecommendResult.
     */
    public static void setRecommendLoading(GroupListFragment2 owner, boolean loading) {
        owner.recommendLoading = loading;
    }

    public static void invokeRefreshRecommend(GroupListFragment2 owner) {
        owner.loadRecommendGroups();
    }

    /**
     * Calls openFolderEditor, which hands a CreateCourseOperation to
     * AccountManager.runWhenLoggedIn.
     */
    public static void invokeWatchAccount(GroupListFragment2 owner) {
        owner.openFolderEditor();
    }
}
