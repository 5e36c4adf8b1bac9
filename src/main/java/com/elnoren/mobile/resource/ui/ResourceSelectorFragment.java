/*
 * Lets the user browse the collection's folder tree and pick resources (or folders), then hands
 * the picks back to the calling screen as the "selectedList" extra. The create* intents carry the
 * options, and onCreate reads them back with the same keys. onCreateView wires the list, toolbar
 * and listener classes; each gets the fragment itself and reaches its state through the static
 * accessors below. A load runs on its own thread and ends in showResourceDetail, which fills
 * resultList, the list the adapter draws. Picks collect in selectedResources until
 * finishWithResult puts them, with the confirmed flag, into the activity result.
 */
package com.elnoren.mobile.resource.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.widget.ListFooter;

import java.util.ArrayList;
import java.util.List;

import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.download.chapterselect.SelectSubChapterFragment;
import app.resource.folder.CollectCallback;
import app.resource.folder.DismissListener3;
import app.resource.folder.ResourceDeleteDialogListener;
import app.resource.folder.ResourceScrollListener;
import app.resource.folder.ResourceSelectListener3;
import app.resource.folder.ResourceSelectionCallback;
import app.resource.folder.ResourceSelectorCountUpdater;
import app.resource.folder.ResourceSelectorItemClickListener;
import app.resource.folder.ResourceSelectorLoader;
import app.resource.folder.ResourceSelectorSearchTask;
import app.resource.folder.ResourceSelectorTaskCallback;
import app.resource.folder.ResourceToolbarActionListener;
import app.resource.folder.SearchResourceClickListener;
import app.resource.ui.ResourceCache;
import app.resource.ui.FolderChooser;
import app.resource.ui.ResourceManager;
import app.resource.ui.ResourceSelectionCache;

/**
 * 选择资源：从我的收藏里挑资源（或文件夹），选好的放进 ResourceSelectionCache 并作为结果带回。
 * It is shown by a fragment container; the create* methods build the intent that opens it.
 */
public class ResourceSelectorFragment extends Fragment {
    /**
     * Request code for the search screen; onActivityResult takes its "selectedList" and "confirm"
     * extras.
     */
    public static final int REQUEST_SEARCH = 63737;
    /**
     * Request code for the chapter screen; its picks come back through ResourceSelectionCache, not
     * the result intent.
     */
    public static final int REQUEST_SPECIAL_CHAPTER = 63738;
    /**
     * A child with this cataid is treated as a folder: it is always listed, kept in folderList and
     * opened on click.
     */
    public static final String CATAID_FOLDER = "100000017";
    /**
     * Also opened like a folder on click, but not kept in folderList and not exempt from the
     * supports filter.
     */
    public static final String CATAID_CHANNEL_FOLDER = "100000001";

    /**
     * Travels as its ordinal in the "openMode" int extra, so reordering these constants changes
     * what existing callers ask for.
     */
    public enum OPEN_MODE {
        LOCAL_OPEN,
        LOCAL_SELECT,
        LOCAL_SELECT_SPECIAL_CHAPTER
    }

    /** Told whenever the picked items change. */
    public interface SelectableItemController {
        void onSelectionChanged(List<Resource> checkedItems);
    }

    /** Select mode checks the row's box; otherwise a row opens. */
    public class SelectHelper {
        /**
         * Every mode but LOCAL_OPEN counts as select mode, LOCAL_SELECT_SPECIAL_CHAPTER included.
         */
        public boolean isSelectMode() {
            return openMode != OPEN_MODE.LOCAL_OPEN.ordinal();
        }

        /**
         * Only flips the row's cb_selector box; a row without that CheckBox is left as it is, and
         * selectedResources changes only if something listening to the box does it.
         */
        public void select(View view, int position) {
            View box = view.findViewById(R.id.cb_selector);
            if (box instanceof android.widget.CheckBox) {
                ((android.widget.CheckBox) box).toggle();
            }
        }
    }

    /** Opens a resource that is not picked: a folder shows its contents, others their page. */
    public class ResourceOpener {
        /**
         * selectedResource is set before the ResourceSelectorCountUpdater thread starts, so it can
         * read the resource. The thread runs alongside the new screen's start.
         */
        public void open(Context context, Fragment fragment, Resource resource) {
            selectedResource = resource;
            new Thread(new ResourceSelectorCountUpdater(ResourceSelectorFragment.this)).start();
            Intent intent = createOpenIntent(context, resource);
            fragment.startActivity(intent);
        }
    }

    /**
     * Ordinal of OPEN_MODE; LOCAL_SELECT when the arguments do not give one.
     */
    private int openMode;
    private boolean folderSelectable;
    private boolean cleanMode;
    private boolean autoConfirm;
    /**
     * 0 when no limit was given; openSpecialChapters turns values of 0 or less into
     * Integer.MAX_VALUE.
     */
    private int maxCount;
    /**
     * Folder cap and running folder count, both copied into the adapter's selectionState in
     * onCreateView.
     */
    private int folderCanSelectCount;
    private int folderCurrentFolderCount;
    private ArrayList<String> supports;
    private ArrayList<String> supportsExpName;
    private boolean synced;
    /**
     * Set by setLoading, which the loader thread may call; refreshResources reads it to avoid
     * starting a second search task.
     */
    private boolean loading;
    private String keyword;
    private int currentTab;

    private Activity hostActivity;
    private CToolbar actionBar;
    private View loadingView;
    private TextView emptyView;
    private ListView listView;
    private ListFooter loadFooter;
    private ResourceSelectorAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SelectHelper selectHelper = new SelectHelper();
    private final ResourceOpener resourceOpener = new ResourceOpener();
    /**
     * The whole collection; countSelected matches picks against it by key.
     */
    private final List<Resource> resourceList = new ArrayList<>();
    private final List<Resource> folderList = new ArrayList<>();
    /**
     * The same instance the adapter draws, so it is cleared and refilled in place, never replaced.
     */
    private final List<Resource> resultList = new ArrayList<>();
    /**
     * The live selection, sent back as "selectedList"; the accessors return this list itself, not
     * a copy.
     */
    private final ArrayList<Resource> selectedResources = new ArrayList<>();
    private Resource rootResource;
    /**
     * Folder now shown; starts at the "resource" argument or at the root.
     */
    private Resource currentResource;
    private Resource parentResource;
    /**
     * The resource that open and collectAllResources act on.
     */
    private Resource selectedResource;
    private ResourceSelectorTaskCallback syncCallback;
    private SelectableItemController selectionController;
    /**
     * Sent as the "confirm" extra; only confirmSelection sets it to true.
     */
    private boolean confirmed;

    /**
     * Every intent goes to FragmentContainerActivity, naming this class in "fragment"; onCreate
     * reads the same keys from getArguments.
     */
    private static Intent baseIntent(Context context, int openMode) {
        Intent intent = new Intent(context, FragmentContainerActivity.class);
        intent.putExtra("fragment", ResourceSelectorFragment.class.getName());
        intent.putExtra("openMode", openMode);
        return intent;
    }

    public static Intent createIntent(Context context, int openMode, int maxCount, List<String> supports) {
        Intent intent = baseIntent(context, openMode);
        intent.putExtra("maxCount", maxCount);
        // The extra needs an ArrayList, so the list is copied into one; null stays null.
        intent.putStringArrayListExtra("supports", supports == null ? null : new ArrayList<>(supports));
        return intent;
    }

    public static Intent createIntent(Context context, int openMode, boolean folderSelectable, int maxCount) {
        Intent intent = baseIntent(context, openMode);
        intent.putExtra("folderSelectable", folderSelectable);
        intent.putExtra("maxCount", maxCount);
        return intent;
    }

    public static Intent createIntent(Context context, int openMode, int maxCount, int folderCanSelectCount) {
        Intent intent = baseIntent(context, openMode);
        intent.putExtra("maxCount", maxCount);
        // The key is spelled "folderCanSeclectCount", and onCreate reads it with the same
        // spelling, so both must change together.
        intent.putExtra("folderCanSeclectCount", folderCanSelectCount);
        return intent;
    }

    public static Intent createIntent(Context context, int openMode, boolean folderSelectable, List<String> supports,
                                      List<String> supportsExpName, int maxCount, boolean cleanMode) {
        // Builds on the folderSelectable overload, then adds the type filters and cleanMode.
        Intent intent = createIntent(context, openMode, folderSelectable, maxCount);
        intent.putStringArrayListExtra("supports", supports == null ? null : new ArrayList<>(supports));
        intent.putStringArrayListExtra("supportsExpName", supportsExpName == null ? null : new ArrayList<>(supportsExpName));
        intent.putExtra("cleanMode", cleanMode);
        return intent;
    }

    public static Intent createSelectIntent(Context context, int openMode, boolean folderSelectable) {
        // maxCount 0, which elsewhere means no limit.
        return createIntent(context, openMode, folderSelectable, 0);
    }

    /** With singleSelectEvent 1 one pick confirms at once; ignoreEmptyFolder hides the empty folders. */
    public static Intent createSpecialChapterIntent(Context context, int openMode, boolean folderSelectable,
                                                    ArrayList<String> supports, ArrayList<String> supportsExpName,
                                                    int singleSelectEvent, boolean ignoreEmptyFolder) {
        // maxCount 0 and cleanMode false. Only singleSelectEvent 1 sets autoConfirm, so 0 or 2
        // both give false.
        Intent intent = createIntent(context, openMode, folderSelectable, supports, supportsExpName, 0, false);
        intent.putExtra("autoConfirm", singleSelectEvent == 1);
        intent.putExtra("ignoreEmptyFolder", ignoreEmptyFolder);
        return intent;
    }

    /** Opens the resource's folder for browsing. */
    public static Intent createOpenIntent(Context context, Resource resource) {
        // LOCAL_OPEN, so the opened screen is not in select mode; its "resource" becomes
        // currentResource there.
        Intent intent = baseIntent(context, OPEN_MODE.LOCAL_OPEN.ordinal());
        intent.putExtra("resource", resource);
        return intent;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity: it receives setResult and finish and starts the other
        // screens.
        hostActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments an empty Bundle gives the defaults: LOCAL_SELECT, false flags, zero
        // counts, null filter lists.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        openMode = args.getInt("openMode", OPEN_MODE.LOCAL_SELECT.ordinal());
        folderSelectable = args.getBoolean("folderSelectable");
        cleanMode = args.getBoolean("cleanMode");
        autoConfirm = args.getBoolean("autoConfirm");
        maxCount = args.getInt("maxCount");
        folderCanSelectCount = args.getInt("folderCanSeclectCount");
        folderCurrentFolderCount = args.getInt("folderCurrentFolderCount");
        supports = args.getStringArrayList("supports");
        supportsExpName = args.getStringArrayList("supportsExpName");
        rootResource = ResourceManager.createRootResource();
        Resource opened = args.getParcelable("resource");
        currentResource = opened != null ? opened : rootResource;
        // Placeholder whose sub-list is an empty list rather than null.
        parentResource = new Resource();
        parentResource.setSubResource(new ArrayList<Resource>());
        // Picks passed in as "selectedList" win; otherwise the selection starts from
        // ResourceSelectionCache.
        ArrayList<Resource> preselected = args.getParcelableArrayList("selectedList");
        selectedResources.addAll(preselected != null ? preselected : ResourceSelectionCache.getInstance().getSelectedResources());
        keyword = args.getString("keyword");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resource_selector, container, false);
        actionBar = (CToolbar) view.findViewById(R.id.toolbar);
        loadingView = view.findViewById(R.id.pbWait);
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        listView = (ListView) view.findViewById(R.id.listView);
        loadFooter = new ListFooter(getContext());
        listView.addFooterView(loadFooter);
        // The adapter shares resultList, so showResourceDetail changes what it shows by editing
        // that list.
        adapter = new ResourceSelectorAdapter(getContext(), resultList);
        adapter.selectMode = selectHelper.isSelectMode();
        adapter.setSelectionListener(new ResourceSelectionCallback(this));
        // Seeds the adapter's counters before the first draw, so caps hold from the first tap.
        adapter.selectionState.maxFolderCount = folderCanSelectCount;
        adapter.selectionState.folderCount = folderCurrentFolderCount;
        adapter.selectionState.selectedCount = selectedResources.size();
        adapter.selectListener = new ResourceSelectorAdapter.OnResourceClickListener() {
            @Override
            public void onResourceClick(Resource resource) {
                // A folder opens; a channel's resource is collected into a folder the user picks.
                if (StringUtils3.isEqual(CATAID_FOLDER, resource.getCataid()) || StringUtils3.isEqual(CATAID_CHANNEL_FOLDER, resource.getCataid())) {
                    enterFolder(ResourceSelectorFragment.this, resource);
                } else {
                    ResourceCache.getInstance().showFolderChooser(getActivity(), resource, new CollectCallback(ResourceSelectorFragment.this));
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ResourceSelectorItemClickListener(this));
        // Long press asks to remove the row; returning true consumes the touch.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                confirmRemove((Resource) parent.getItemAtPosition(position));
                return true;
            }
        });
        listView.setOnScrollListener(new ResourceScrollListener(this));
        actionBar.setOnActionClickListener(new ResourceToolbarActionListener(this));
        view.findViewById(R.id.search_bar).setOnClickListener(new SearchResourceClickListener(this));
        // Registered here and removed in onDestroyView, so the manager stops calling back once the
        // view is gone.
        syncCallback = new ResourceSelectorTaskCallback(this);
        ResourceManager.getInstance().addStringCallback(syncCallback);
        // The count is shown first; refreshList then starts the load on another thread.
        refreshSelectionCount(this);
        refreshList(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes; without it the manager would keep reaching this
        // fragment and its dead views.
        ResourceManager.getInstance().removeStringCallback(syncCallback);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search result replaces the whole selection, and its confirm flag finishes this screen
        // too.
        if (requestCode == REQUEST_SEARCH && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Resource> picked = data.getParcelableArrayListExtra("selectedList");
            if (picked != null) {
                selectedResources.clear();
                selectedResources.addAll(picked);
                adapter.selectionState.selectedCount = picked.size();
                refreshSelectionView(this);
                refreshSelectionCount(this);
                if (data.getBooleanExtra("confirm", false)) {
                    finishWithResult(Activity.RESULT_OK);
                }
            }
        } else if (requestCode == REQUEST_SPECIAL_CHAPTER && resultCode == Activity.RESULT_OK) {
            // The chapter page puts its picks in ResourceSelectionCache.
            for (Resource picked : ResourceSelectionCache.getInstance().getSelectedResources()) {
                boolean known = false;
                for (Resource r : selectedResources) {
                    // A pick is known when both cataid and key match. For example, with (A, k1)
                    // picked and the cache holding (A, k1) and (A, k2), only (A, k2) is added.
                    known |= StringUtils3.isEqual(r.getCataid(), picked.getCataid()) && StringUtils3.isEqual(r.getKey(), picked.getKey());
                }
                if (!known) {
                    selectedResources.add(picked);
                }
            }
            adapter.selectionState.selectedCount = selectedResources.size();
            refreshSelectionView(this);
            refreshSelectionCount(this);
        }
    }

    /** In LOCAL_SELECT_SPECIAL_CHAPTER mode a special opens its chapter list to pick from. */
    public static void openSpecialChapters(ResourceSelectorFragment f, Resource special) {
        // A null key counts as empty. The id is the text after the first '_', so "abc_123" gives
        // "123", and a key without '_' is passed whole because indexOf returns -1.
        String key = special.getKey() == null ? "" : special.getKey();
        Intent intent = new Intent(f.hostActivity, FragmentContainerActivity.class);
        intent.putExtra("fragment", SelectSubChapterFragment.class.getName());
        intent.putExtra("specialId", key.substring(key.indexOf('_') + 1));
        intent.putExtra("item", special.getContent());
        // A limit of 0 or less is sent as Integer.MAX_VALUE, meaning no limit.
        intent.putExtra("maxCount", f.maxCount > 0 ? f.maxCount : Integer.MAX_VALUE);
        f.startActivityForResult(intent, REQUEST_SPECIAL_CHAPTER);
    }

    /** Asks before taking the resource out of the collection. */
    private void confirmRemove(Resource resource) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setMessageText(getString(R.string.resource_remove_sure));
        dialog.setOkButton(getString(R.string.ok), new ResourceDeleteDialogListener(this, resource, true));
        dialog.setCancelButton(getString(R.string.cancel), new DismissListener3(this, dialog));
        dialog.show();
    }

    public boolean isFinishing() {
        // True before attach, while the host is finishing, or once the fragment is detached.
        return hostActivity == null || hostActivity.isFinishing() || !isAdded();
    }

    public void finishWithResult(int resultCode) {
        Intent data = new Intent();
        // The result always carries the current picks, and the confirm flag as it stands.
        data.putParcelableArrayListExtra("selectedList", selectedResources);
        data.putExtra("confirm", confirmed);
        hostActivity.setResult(resultCode, data);
        hostActivity.finish();
    }

    /**
     * Both paths reload the whole collection from scratch.
     */
    public void afterCollect() {
        reloadResources();
    }

    public void onResourcesChanged() {
        reloadResources();
    }

    /** The collection is read again from the store. */
    public void reloadResources() {
        // The loading view shows first. The loader thread gets the application context rather than
        // the activity.
        setLoading(this, true);
        new Thread(new ResourceSelectorLoader(this, hostActivity.getApplicationContext())).start();
    }

    /** Tab 0 is the top of the collection. */
    public void setCurrentTab(int tab) {
        currentTab = tab;
        // Only tab 0 changes the list; other tabs are just stored.
        if (tab == 0) {
            showResourceDetail(this, rootResource);
        }
    }

    public int getSubscriptCount() {
        return countSelected(true);
    }

    public int getRecommendCount() {
        return countSelected(false);
    }

    /**
     * Counts the picks found (or not found) in resourceList by key. With picks k1, k2, k3 and the
     * collection holding k1 and k3, getSubscriptCount gives 2 and getRecommendCount gives 1.
     */
    private int countSelected(boolean inCollection) {
        int count = 0;
        for (Resource picked : selectedResources) {
            boolean found = false;
            for (Resource r : resourceList) {
                if (StringUtils3.isEqual(r.getKey(), picked.getKey())) {
                    found = true;
                    break;
                }
            }
            if (found == inCollection) {
                count++;
            }
        }
        return count;
    }

    public void setSelectionController(SelectableItemController controller) {
        this.selectionController = controller;
    }

    /** The picks are confirmed: the screen that opened the search finishes with them too. */
    public void confirmSelection() {
        // The flag is set before finishWithResult, so the result carries confirm true.
        confirmed = true;
        finishWithResult(Activity.RESULT_OK);
    }

    /** Shows the resources whose title holds the keyword; an empty keyword shows the folder again. */
    public static void search(ResourceSelectorFragment f, String keyword) {
        // The keyword stays set, so later refreshResources calls keep searching until it is
        // cleared.
        f.keyword = keyword;
        refreshResources(f);
    }

    /**
     * These static accessors give the listener and task classes the fragment's fields. Several
     * return the same object under different names, such as the three adapter getters and the two
     * selection getters.
     */
    public static Activity getHostActivity(ResourceSelectorFragment f) {
        return f.hostActivity;
    }

    public static Handler getHandler(ResourceSelectorFragment f) {
        return f.handler;
    }

    public static CToolbar getActionBar(ResourceSelectorFragment f) {
        return f.actionBar;
    }

    public static View getLoadingView(ResourceSelectorFragment f) {
        return f.loadingView;
    }

    /** The list's view, whose window the soft keyboard is hidden from once a row is tapped. */
    public static View getLoadingPolicy(ResourceSelectorFragment f) {
        return f.listView;
    }

    public static ListFooter getLoadFooter(ResourceSelectorFragment f) {
        return f.loadFooter;
    }

    public static ListFooter getLoadMoreView(ResourceSelectorFragment f) {
        return f.loadFooter;
    }

    public static ResourceSelectorAdapter getAdapter(ResourceSelectorFragment f) {
        return f.adapter;
    }

    public static ResourceSelectorAdapter getListAdapter(ResourceSelectorFragment f) {
        return f.adapter;
    }

    public static ResourceSelectorAdapter getResourceAdapter(ResourceSelectorFragment f) {
        return f.adapter;
    }

    public static SelectHelper getSelectHelper(ResourceSelectorFragment f) {
        return f.selectHelper;
    }

    public static ResourceOpener getResourceOpener(ResourceSelectorFragment f) {
        return f.resourceOpener;
    }

    public static List<Resource> getResourceList(ResourceSelectorFragment f) {
        return f.resourceList;
    }

    public static List<Resource> getFolderList(ResourceSelectorFragment f) {
        return f.folderList;
    }

    public static List<Resource> getResultList(ResourceSelectorFragment f) {
        return f.resultList;
    }

    public static List<Resource> getSelectedResources(ResourceSelectorFragment f) {
        return f.selectedResources;
    }

    public static List<Resource> getSelectedList(ResourceSelectorFragment f) {
        return f.selectedResources;
    }

    public static Resource getSelectedResource(ResourceSelectorFragment f) {
        return f.selectedResource;
    }

    public static Resource getRootResource(ResourceSelectorFragment f) {
        return f.rootResource;
    }

    public static Resource getCurrentResource(ResourceSelectorFragment f) {
        return f.currentResource;
    }

    public static Resource getParentResource(ResourceSelectorFragment f) {
        return f.parentResource;
    }

    public static String getResourceKey(ResourceSelectorFragment f) {
        // Null when nothing has been opened or collected yet.
        return f.selectedResource != null ? f.selectedResource.getKey() : null;
    }

    public static String getKeyword(ResourceSelectorFragment f) {
        return f.keyword;
    }

    public static int getOpenMode(ResourceSelectorFragment f) {
        return f.openMode;
    }

    public static boolean isFolderSelectable(ResourceSelectorFragment f) {
        return f.folderSelectable;
    }

    /** Folders open on click unless they may be picked themselves. */
    public static boolean isFolderNavigable(ResourceSelectorFragment f) {
        return !f.folderSelectable;
    }

    public static ArrayList<String> getSupports(ResourceSelectorFragment f) {
        return f.supports;
    }

    public static ArrayList<String> getSupportsExpName(ResourceSelectorFragment f) {
        return f.supportsExpName;
    }

    public static boolean isCleanMode(ResourceSelectorFragment f) {
        return f.cleanMode;
    }

    public static boolean isAutoConfirm(ResourceSelectorFragment f) {
        return f.autoConfirm;
    }

    public static int getMaxCount(ResourceSelectorFragment f) {
        return f.maxCount;
    }

    public static int getSelectLimit(ResourceSelectorFragment f) {
        return f.maxCount;
    }

    /** 1 when a single resource is picked, 0 for several. */
    public static int getSelectMode(ResourceSelectorFragment f) {
        // Example: maxCount 1 gives 1, while 0 (no limit) or 5 give 0.
        return f.maxCount == 1 ? 1 : 0;
    }

    public static int getSelectCount(ResourceSelectorFragment f) {
        return f.selectedResources.size();
    }

    public static int getFolderCanSelectCount(ResourceSelectorFragment f) {
        return f.folderCanSelectCount;
    }

    public static int getFolderCurrentFolderCount(ResourceSelectorFragment f) {
        return f.folderCurrentFolderCount;
    }

    public static void addFolderSelection(ResourceSelectorFragment f) {
        // Moves the folder count up or down by one; the adapter's own selectionState counter is
        // not touched here.
        f.folderCurrentFolderCount++;
    }

    public static void removeFolderSelection(ResourceSelectorFragment f) {
        f.folderCurrentFolderCount--;
    }

    public static boolean isSynced(ResourceSelectorFragment f) {
        return f.synced;
    }

    public static void setSynced(ResourceSelectorFragment f, boolean synced) {
        f.synced = synced;
    }

    /** The view follows on the main thread: ResourceSelectorLoader calls this from its own thread. */
    public static void setLoading(final ResourceSelectorFragment f, final boolean loading) {
        // The flag changes at once on the calling thread. The visibility change is posted to the
        // main looper, and skipped while loadingView does not exist yet.
        f.loading = loading;
        f.handler.post(new Runnable() {
            @Override
            public void run() {
                if (f.loadingView != null) {
                    f.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Changes the flag only; the loading view stays as it is.
     */
    public static void setLoadingFlag(ResourceSelectorFragment f, boolean loading) {
        f.loading = loading;
    }

    /** The collection is read from the store; with nothing stored yet it is synced first. */
    public static void refreshList(ResourceSelectorFragment f) {
        f.reloadResources();
    }

    /** The list shows the current folder again, or the search result for the keyword. */
    public static void refreshResources(ResourceSelectorFragment f) {
        // A search starts only with a keyword and no load running. loading is set first, so a
        // second call starts no second task; while loading, this shows the current folder instead.
        if (!StringUtils3.isEmpty(f.keyword) && !f.loading) {
            f.loading = true;
            new Thread(new ResourceSelectorSearchTask(f, f.keyword)).start();
            return;
        }
        showResourceDetail(f, f.currentResource);
    }

    /** Shows the contents of the given folder: the folders among them are kept for search. */
    public static void showResourceDetail(ResourceSelectorFragment f, Resource resource) {
        setLoading(f, false);
        // The root, or a resource with neither parent nor children, is swapped for the root once
        // the root has children. Otherwise the resource stays, so a bare resource shows empty
        // before the first load.
        if (resource == f.rootResource || resource.getParent() == null && resource.getSubResource() == null) {
            resource = f.rootResource.getSubResource() != null ? f.rootResource : resource;
        }
        f.currentResource = resource;
        f.resultList.clear();
        f.folderList.clear();
        if (resource.getSubResource() != null) {
            for (Resource child : resource.getSubResource()) {
                // Without a filter every child is shown. With one, only listed cataids show, plus
                // folders, so folders can always be entered.
                if (f.supports == null || f.supports.isEmpty() || f.supports.contains(child.getCataid())
                        || StringUtils3.isEqual(CATAID_FOLDER, child.getCataid())) {
                    f.resultList.add(child);
                }
                // folderList holds all folders in this folder, whether or not the type filter lets
                // them show.
                if (StringUtils3.isEqual(CATAID_FOLDER, child.getCataid())) {
                    f.folderList.add(child);
                }
            }
        }
        Object contents = resource.getContents();
        // A folder's own name is the title; the root, or contents that are no FolderInfo, get the
        // collection title.
        f.actionBar.setTitle(contents instanceof FolderInfo && resource != f.rootResource
                ? ((FolderInfo) contents).getFolderName() : f.getString(R.string.common_collection));
        // The back action shows only when there is a parent to return to.
        f.actionBar.getLeftAction2().setVisibility(resource.getParent() != null ? View.VISIBLE : View.GONE);
        f.emptyView.setVisibility(f.resultList.isEmpty() ? View.VISIBLE : View.GONE);
        f.adapter.notifyDataSetChanged();
    }

    public static void enterFolder(ResourceSelectorFragment f, Resource resource) {
        // A parent is set only when missing, linking the folder to the one shown now so goBack
        // returns there.
        if (resource.getParent() == null) {
            resource.setParent(f.currentResource);
        }
        showResourceDetail(f, resource);
    }

    public static void openSubject(ResourceSelectorFragment f, Resource resource) {
        enterFolder(f, resource);
    }

    /** Back goes to the parent folder, and from the top closes the screen. */
    public static void goBack(ResourceSelectorFragment f) {
        if (f.currentResource != null && f.currentResource.getParent() != null) {
            showResourceDetail(f, f.currentResource.getParent());
        } else {
            f.hostActivity.finish();
        }
    }

    public static void openSearch(ResourceSelectorFragment f) {
        // Runs the search bar's click listener with the toolbar's right action as the clicked
        // view.
        new SearchResourceClickListener(f).onClick(f.actionBar.getRightAction2());
    }

    /** Everything in the current folder is collected into a folder the user chooses. */
    public static void collectAllResources(ResourceSelectorFragment f) {
        // The current folder becomes selectedResource, which ResourceSelectListener3 can read
        // through the accessors.
        f.selectedResource = f.currentResource;
        FolderChooser.openChooser(f.hostActivity, new ResourceSelectListener3(f));
    }

    /** The resources among the list (and inside its folders) whose title holds the keyword. */
    public static List<Resource> searchSubResources(ResourceSelectorFragment f, String keyword, List<Resource> list) {
        // An empty keyword gives null, not an empty list.
        if (StringUtils3.isEmpty(keyword)) {
            return null;
        }
        List<Resource> found = new ArrayList<>();
        collectMatches(keyword, list, found);
        return found;
    }

    /**
     * Walks the tree depth first, testing folders and their contents alike. The match is
     * case-sensitive, and a resource already found is not added twice.
     */
    private static void collectMatches(String keyword, List<Resource> list, List<Resource> found) {
        for (Resource resource : list) {
            String title = ResourceSelectorAdapter.titleOf(resource);
            if (title != null && title.contains(keyword) && !found.contains(resource)) {
                found.add(resource);
            }
            if (resource.getSubResource() != null) {
                collectMatches(keyword, resource.getSubResource(), found);
            }
        }
    }

    public static void refreshSelectionView(ResourceSelectorFragment f) {
        f.adapter.notifyDataSetChanged();
    }

    /** The right action shows how many are picked. */
    public static void refreshSelectionCount(ResourceSelectorFragment f) {
        // The controller hears of every change in any mode; the toolbar is updated only in select
        // mode.
        if (f.selectionController != null) {
            f.selectionController.onSelectionChanged(f.selectedResources);
        }
        if (!f.selectHelper.isSelectMode()) {
            return;
        }
        int count = f.selectedResources.size();
        // Three picks show the done text with "(3)" and enable it; none show the plain text and
        // disable it.
        f.actionBar.getRightAction().setText(count > 0 ? f.getString(R.string.comment_done) + "(" + count + ")"
                : f.getString(R.string.comment_done));
        f.actionBar.getRightAction().setEnabled(count > 0);
    }

    /** A single pick goes into the selection cache and closes the screen with it. */
    public static void finishSingleSelect(ResourceSelectorFragment f) {
        // A copy goes into the cache, so later changes to selectedResources do not reach it.
        ResourceSelectionCache.getInstance().addResources(new ArrayList<>(f.selectedResources));
        f.finishWithResult(Activity.RESULT_OK);
    }
}
