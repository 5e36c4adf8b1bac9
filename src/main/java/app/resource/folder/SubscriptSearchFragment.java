/*
 * Searches an in-memory list of resources by keyword and opens the item the user taps.
 * onCreateView inflates the layout once, then fills allResources either through a background
 * OperationHost thread, when folderId is -65281, or through ResourceCache.copyAll with
 * SearchResultCallback. search() snapshots allResources into selectedItems and starts
 * ResourceSearchTask2 on a new thread, and the loading flag blocks a second start. Helper
 * listener, callback and task classes receive this fragment, and the static methods at the end
 * expose its private state and methods to other classes. Removals set changed, which canGoBack
 * returns and finishWithResult reports to the calling activity.
 */
package app.resource.folder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import app.attachment.media.MediaHelper;
import app.resource.cache.db.RecentLogDao;
import app.resource.ui.FolderHelper;
import app.resource.ui.ResourceCache;
import app.resource.ui.ResourceUtils2;
import app.resource.ui.AddSubjectDialogLauncher;
import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.config.AppPaths;
import app.mobile.cover.BaseFragment;
import ui.popup.GsonHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.ui.FolderShelfParentActivity;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 资源订阅框搜索 关键字搜索
 */
@NBSInstrumented
public class SubscriptSearchFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Told the current keyword after onItemClick opens a result.
     */
    public interface KeywordListener {
        void onKeywordChanged(String keyword);
    }

    public SwipeListView listView;
    public Button backButton;
    public TextView tipView;
    /**
     * Rows behind the adapter, kept separate from allResources. An empty keyword clears it, and
     * removeResource trims it alongside allResources.
     */
    public List<Resource> resources;
    public MyAndFriendsAdapter adapter;
    public View loadingView;
    public Activity activity;
    public String searchKeyword;
    public KeywordListener keywordListener;
    /**
     * Bound to the looper of the thread that constructs the fragment; other classes get it through
     * getHandler.
     */
    public Handler handler = new Handler();
    /**
     * Set by search before a search task starts. The early returns in search clear it, and
     * setLoading lets other classes reset it.
     */
    public boolean loading;
    /**
     * Everything loaded for this screen; search copies it into selectedItems, and findParentFolder
     * looks for folders in it.
     */
    public List<Resource> allResources = new ArrayList<>();
    public FolderHelper resourceHelper = new FolderHelper();
    public MyAndFriendsAdapter.FolderActionListener selectionListener = new ResourceItemListener3(this);
    /**
     * Supplies per-folder item counts, which confirmDelete uses to decide whether to ask before
     * deleting.
     */
    public MyAndFriendsAdapter.MyAndFriendsCountProvider adapterListener = new TopsignProvider(this);
    //搜索时使用的全部条目副本
    public List<Resource> selectedItems = new ArrayList<>();
    /**
     * Lazily built placeholder for the root folder, returned by findParentFolder for items whose
     * cfid is -1 and reused afterwards.
     */
    public Resource rootFolderResource;
    /**
     * Set only by removeResource; it drives both canGoBack and whether finishWithResult sets a
     * result.
     */
    public boolean changed;
    /**
     * Taken from the "folderId" argument. When the argument is absent it stays 0, which takes the
     * ResourceCache loading path.
     */
    public long folderId;
    /**
     * Target of the move dialog, set through setSelectedResource. showMoveDialog reads its cfid,
     * so it must be set first.
     */
    public Resource selectedResource;
    /**
     * deleteLocalFile removes subscriptDir plus a name as a directory tree, and tempDir plus the
     * same name and ".zip" as a single file.
     */
    public static final String subscriptDir = AppPaths.ROOT_DIR + File.separator + "subscript" + File.separator;   //保存放在地址
    public static final String tempDir = AppPaths.ROOT_DIR + File.separator + "subscript" + File.separator + "temp" + File.separator;//保存放在地址

    /**
     * Returns changed, so it is true only after removeResource has run.
     */
    @Override
    public boolean canGoBack() {
        return changed;
    }

    /**
     * The activity kept here is used by finishWithResult, openResource and the adapter. onAttach
     * runs before onCreateView, so it is set in time.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backButton)) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The back button in onClick routes here too, so both paths hide the keyboard before
        // finishing.
        hideSoftKeyboard();
        finishWithResult();
    }

    public void finishWithResult() {
        // A result is set only when changed is true: RESULT_OK with a Bundle holding changed=true
        // under the "data" extra. Otherwise the activity finishes with no result set.
        if (changed) {
            Bundle result = new Bundle();
            result.putBoolean("changed", changed);
            Intent intent = new Intent();
            intent.putExtra("data", result);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        activity.finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getView() is non-null when this fragment's view already exists. That view is reused, and
        // data loads only on the first creation, when getView() returns null.
        View result = getView();
        Bundle bundle = getArguments();
        // Arguments are read on every call, so folderId is refreshed even when the view is reused.
        if (bundle != null) {
            folderId = bundle.getLong("folderId");
        }
        if (result == null) {
            result = inflater.inflate(R.layout.subsription_data_search, container, false);
            initViews(inflater, result);
            setUpAdapter();
            // -65281 selects loadLocalResources; any other id, including the default 0, loads
            // through ResourceCache.
            if (folderId == -65281) {
                loadLocalResources();
            } else {
                loadResources();
            }

        }
        // A reused view can still be attached to its old container, and Android refuses to add a
        // view that already has a parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) result.getParent();
        if (parent != null)
            parent.removeView(result);
        return result;
    }

    private void hideSoftKeyboard() {
        // Uses the window's root view token, so the keyboard closes whichever view in the window
        // holds focus; getActivity() must not be null here.
        InputMethodManager m = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        m.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getRootView().getWindowToken(), 0);  //强制隐藏键盘

    }

    private void initViews(LayoutInflater inflater, View contentView) {
        // The header bar, loading view and tip view all start hidden; removeResource later shows
        // the tip when no rows remain.
        View headerView = contentView.findViewById(R.id.headerBar);
        headerView.setVisibility(View.GONE);
        loadingView = contentView.findViewById(R.id.pbWait);
        loadingView.setVisibility(View.GONE);
        listView = (SwipeListView) contentView.findViewById(R.id.listView);
        backButton = (Button) findView(contentView, R.id.btnBack);
        backButton.setOnClickListener(this);

        //设置SwipeListView的各种属性
        listView.setSwipeEnabled(false);
        // Swipe and long-press opening are turned off, which leaves row taps to onItemClick.
        listView.setSwipeMode(SwipeListView.SWIPE_MODE_NONE);
        listView.setOpenLongClickMod(false);
        listView.setOnItemClickListener(this);

        tipView = (TextView) contentView.findViewById(R.id.tvTip);
        tipView.setVisibility(View.GONE);
    }

    private void setUpAdapter() {
        // resources is created here, so it stays null until the first onCreateView. Later code
        // edits this same list in place and then calls notifyDataSetChanged.
        resources = new ArrayList<>();
        resourceHelper.init(hostContext);
        adapter = new MyAndFriendsAdapter(activity, resources);
        adapter.setEditable(false);
        adapter.setFolderActionListener(selectionListener);//选中监听
        adapter.setResourceHandler(new ResourceHandler(this));

        listView.setAdapter(adapter);//设置适配器

        listView.setOnTouchListener(new SearchTouchListener(this));
    }

    private void reload() {
        loadResources();
    }

    private void loadResources() {
        // The data arrives through SearchResultCallback, which is given this fragment.
        ResourceCache.getInstance().copyAll(getActivity(), new SearchResultCallback(this));
    }

    //加载本地订阅框资源
    private void loadLocalResources() {
        // When logged out nothing loads, so allResources stays empty and search returns at its
        // empty check.
        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        // The local load runs on its own thread through OperationHost, which receives this
        // fragment.
        new Thread(new OperationHost(this)).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position > allResources.size()) {
            return;
        }
        Resource resource = resources.get(position);
        if (resource != null) {
            openResource(resource);
            // The listener gets searchKeyword as it stands, which is null if setSearchKeyword was
            // never called.
            if (keywordListener != null)
                keywordListener.onKeywordChanged(searchKeyword);
        }
    }

    /**
     * 响应搜索功能
     */
    public void search() {
        // No search runs once the host is finishing, or while an earlier search still has loading
        // set.
        if (isFinishing()) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        // selectedItems is recopied from allResources when it is empty or its size differs, and
        // kept otherwise. For example, sizes 5 and 5 keep the copy, while 5 and 7 recopy all 7.
        if (!selectedItems.isEmpty()) {
            if (selectedItems.size() != allResources.size()) {
                selectedItems.clear();
                selectedItems.addAll(allResources);
            }
        } else {
            selectedItems.clear();
            selectedItems.addAll(allResources);
        }

        // Nothing loaded means nothing to search, so loading is cleared and no thread starts.
        if (selectedItems.isEmpty()) {
            loading = false;
            return;
        }
        tipView.setVisibility(View.GONE);
        // An empty keyword clears the shown rows instead of searching, and loading is cleared here
        // because no task is started.
        if (StringUtils3.isEmpty(searchKeyword)) {
            resources.clear();
            adapter.notifyDataSetChanged();
            loading = false;
            return;
        }
        //启动一个加载数据的异步任务
        new Thread(new ResourceSearchTask2(this)).start();
    }

    public void setKeywordListener(KeywordListener l) {
        keywordListener = l;
    }

    public void setSearchKeyword(String keyword) {
        searchKeyword = keyword;
    }

    private void openResource(Resource res) {
        // Items with cataid "100000017" open in FolderShelfParentActivity, parcelled under
        // "resource" inside a "data" bundle; every other item goes to FolderHelper.open.
        if (StringUtils3.isEqual(res.getCataid(), "100000017")) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("resource", res);
            Intent intent = new Intent(activity, FolderShelfParentActivity.class);
            intent.putExtra("data", bundle);
            activity.startActivity(intent);
        } else {
            resourceHelper.open(getContext(), this, res);
        }
    }

    /**
     * Finds the folder holding res. A cfid of -1 maps to the root placeholder; any other cfid maps
     * to the first "100000017" item in allResources whose FolderInfo cfid matches, else null. An
     * empty allResources gives null even for cfid -1, because that check comes first.
     */
    private Resource findParentFolder(Resource res) {
        if (res == null || allResources == null || allResources.isEmpty()) {
            return null;
        }
        if (res.getCfid() == -1) {
            if (rootFolderResource == null) {
                // The placeholder's own cfid is -2, while its FolderInfo, stored as JSON content,
                // has cfid -1 and the localized root name.
                rootFolderResource = new Resource();
                String mCataid = "100000017";
                rootFolderResource.setCataid(mCataid);
                rootFolderResource.setKey("");
                rootFolderResource.setCfid(-2);
                FolderInfo folderInfo = new FolderInfo();
                folderInfo.setCfid(-1);
                folderInfo.setFolderName(getString(R.string.note_root));
                rootFolderResource.setContent(GsonHelper.getGson().toJson(folderInfo));
            }
            return rootFolderResource;
        }
        for (Resource r : allResources) {
            if (r != null && StringUtils3.isEqual("100000017", r.getCataid())) {
                FolderInfo folderInfo = ResourceUtils2.getFolderInfo(r);
                if (folderInfo != null && res.getCfid() == folderInfo.getCfid()) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * 删除本地下载的文件
     *
     * @param cataId
     * @param key
     */
    public static void checkResource(SubscriptSearchFragment fragment, String cataId, String key) {
        fragment.deleteLocalFile(cataId, key);
    }

    /**
     * 删除文件夹
     *
     * @param catalog
     * @param key
     */
    private void deleteLocalFile(String catalog, String key) {
        // Only catalog "100000001" with a non-null key deletes anything. The key text after its
        // first underscore names both the directory and the zip.
        if ("100000001".equals(catalog)) {
            if (key != null) {
                String keyName = stripPrefix(key);
                // For example, key "a_b_c" becomes "b_c", so subscriptDir+"b_c" and
                // tempDir+"b_c.zip" are removed when they exist.
                String filepath = tempDir + keyName + ".zip";
                File file = new File(subscriptDir + keyName);
                File fileZip = new File(filepath);
                if (file.exists()) {//删除该目录下的所有文件
                    MediaHelper.deleteRecursively(file);
                }
                if (fileZip.exists()) {
                    fileZip.delete();
                }
            }
        }
    }

    private String stripPrefix(String name) {
        // Keeps the text after the first underscore, or the whole name when there is none: "x_y"
        // gives "y", and "xy" stays "xy".
        int pos = name.indexOf("_");
        if (pos != -1 && name != null) {
            name = name.substring(pos + 1);
        }
        return name;
    }

    private void confirmDelete(final int position, final Resource res) {

        // res must hold a FolderInfo as its contents, since the cast and getCfid run before any
        // check.
        FolderInfo folderInfo = (FolderInfo) res.getContents();
        int size = adapterListener.getResourceCount(folderInfo.getCfid());
        // A folder that still holds items asks first and quotes the count. An empty folder closes
        // any open swipe rows and is deleted at once.
        if (size > 0) {
            final CustomDialog dlg = new CustomDialog(activity);
            dlg.setMessageText("该文件夹有" + size + "个收藏，是否全部删除？");
            dlg.setCancelButton(getString(R.string.comment_cancle), new DismissListener(this, dlg));
            dlg.setOkButton(getString(com.fanzhou.R.string.comment_ok), new ConfirmDeleteListener2(this, position, res));
            dlg.show();
        } else {
            listView.closeOpenedItems();
            deleteResource(position, res);
        }
    }

    private void deleteResource(int position, Resource res) {
        // ResourceSubscriptionCallback receives this fragment, the resource and its row position.
        ResourceCache.getInstance().operateOnResource(getActivity(), res, new ResourceSubscriptionCallback(this, res, position));
    }

    private void removeResource(String tag, String uuid, String cataId) {
        // When logged out nothing changes, since the DAO calls need the current account's uid.
        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        // Tag "single" removes one record by uid, cataid and key. Any other tag deletes every
        // record of the current user and empties both lists.
        if ("single".equals(tag)) {
            RecentLogDao.getDao(activity).deleteRecord(
                    AccountManager.getInstance().getCurrentAccount().getUid(), cataId, uuid);
            // Each loop stops at its first match, so a duplicate with the same key and cataid
            // stays in the list.
            for (Iterator<Resource> iter = allResources.iterator(); iter.hasNext(); ) {
                Resource r = iter.next();
                if (StringUtils3.isEqual(r.getKey(), uuid) && StringUtils3.isEqual(r.getCataid(), cataId)) {
                    iter.remove();
                    break;
                }
            }
            for (Iterator<Resource> iter = resources.iterator(); iter.hasNext(); ) {
                Resource r = iter.next();
                if (StringUtils3.isEqual(r.getKey(), uuid) && StringUtils3.isEqual(r.getCataid(), cataId)) {
                    iter.remove();
                    break;
                }
            }
        } else {
            RecentLogDao.getDao(activity).deleteAll(
                    AccountManager.getInstance().getCurrentAccount().getUid());
            allResources.clear();
            resources.clear();
        }
        adapter.notifyDataSetChanged();
        // Only this method makes the tip visible; search hides it again when it goes ahead.
        if (resources.isEmpty()) {
            tipView.setVisibility(View.VISIBLE);
        }
        changed = true;
    }

    private void showMoveDialog(int resPosition) {
        //弹出选择目标框
        AddSubjectDialogLauncher launcher = new AddSubjectDialogLauncher(getActivity());
        // The picker starts from the selected item's cfid and is given a one-item list.
        // MoveResultCallback receives the row position for the confirm step.
        launcher.setTitle(R.string.sub_moveToFolder);
        launcher.setConfirmListener(new MoveResultCallback(this, resPosition));
        launcher.setChoiceListener(new ResourceRefreshCallback(this));

        List<Resource> selectedResources = new ArrayList<>();
        selectedResources.add(selectedResource);

        long rootFolderId = selectedResource.getCfid();

        launcher.showDialog(rootFolderId, -1L, false, true, selectedResources);

    }

    public static Fragment newInstance(Bundle args) {
        // Arguments may carry "folderId"; without it the fragment loads through ResourceCache.
        Fragment fragment = new SubscriptSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The static methods from here on let other classes reach this fragment's private methods and
     * fields.
     */
    public static Resource lookupParentFolder(SubscriptSearchFragment fragment, Resource resource) {
        return fragment.findParentFolder(resource);
    }

    public static void launchResource(SubscriptSearchFragment fragment, Resource resource) {
        fragment.openResource(resource);
    }

    public static Resource setSelectedResource(SubscriptSearchFragment fragment, Resource resource) {
        // Returns the value it stores, so a caller can set and use it in one expression.
        fragment.selectedResource = resource;
        return resource;
    }

    /**
     * Returns the live list, not a copy, so edits made by callers show here.
     */
    public static List getSelectedItems(SubscriptSearchFragment fragment) {
        return fragment.selectedItems;
    }

    public static List getResourceList(SubscriptSearchFragment fragment) {
        return fragment.resources;
    }

    public static MyAndFriendsAdapter getAdapter(SubscriptSearchFragment fragment) {
        return fragment.adapter;
    }

    public static void dismissKeyboard(SubscriptSearchFragment fragment) {
        fragment.hideSoftKeyboard();
    }

    public static List getAllResources(SubscriptSearchFragment fragment) {
        return fragment.allResources;
    }

    public static TextView getTipView(SubscriptSearchFragment fragment) {
        return fragment.tipView;
    }

    public static String getSearchKeyword(SubscriptSearchFragment fragment) {
        return fragment.searchKeyword;
    }

    public static Activity getHostActivity(SubscriptSearchFragment fragment) {
        return fragment.activity;
    }

    public static Handler getHandler(SubscriptSearchFragment fragment) {
        return fragment.handler;
    }

    public static SwipeListView getListView(SubscriptSearchFragment fragment) {
        return fragment.listView;
    }

    public static void removeRecords(SubscriptSearchFragment fragment, String tag, String uuid, String cataId) {
        fragment.removeResource(tag, uuid, cataId);
    }

    public static FolderHelper getResourceHelper(SubscriptSearchFragment fragment) {
        return fragment.resourceHelper;
    }

    public static void requestReload(SubscriptSearchFragment fragment) {
        fragment.reload();
    }

    public static void askDelete(SubscriptSearchFragment fragment, int position, Resource resource) {
        fragment.confirmDelete(position, resource);
    }

    public static void performDelete(SubscriptSearchFragment fragment, int position, Resource resource) {
        fragment.deleteResource(position, resource);
    }

    public static Resource getSelectedResource(SubscriptSearchFragment fragment) {
        return fragment.selectedResource;
    }

    public static void openMoveDialog(SubscriptSearchFragment fragment, int position) {
        fragment.showMoveDialog(position);
    }

    /**
     * Returns the new value; clearing it is what lets search start again.
     */
    public static boolean setLoading(SubscriptSearchFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }
}
