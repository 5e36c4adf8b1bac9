/*
 * Shows the cloud-disk files of one category, builds its whole screen in code, and loads the list
 * page by page, either for the user's personal disk or for the unit disk. Listener, observer and
 * converter objects get the activity and work through its public static methods, which read and
 * change its shared state: the file list, the picks, the page number, the "more may follow" flag,
 * the sort order and the select mode. loadCategory asks for the page held in pageIndex, so that
 * number must be set before the call; reload sets it back to 1. While picking, the picks go back
 * to the caller on Back, and rename, move, share and delete each start from one swiped file.
 */
package com.elnoren.mobile.dalnetia.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;
import com.elnoren.mobile.dalnetia.bean.CloudListResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.study.account.AccountManager;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.config.ApiUrls;
import app.dalnetia.api.CloudApi;
import app.dalnetia.api.CloudUrls;
import app.dalnetia.api.TokenInterceptor;
import app.dalnetia.listener.CancelDialogListener;
import app.dalnetia.listener.CategoryClickListener;
import app.dalnetia.listener.CategoryDeleteConfirmListener;
import app.dalnetia.listener.CategoryListItemClickListener;
import app.dalnetia.listener.CategoryListItemMenuListener;
import app.dalnetia.listener.CategoryListRefreshListener;
import app.dalnetia.listener.CategoryListScrollListener;
import app.dalnetia.listener.CategoryListSelectionListener;
import app.dalnetia.listener.CategoryMenuCreator;
import app.dalnetia.listener.CategoryToolbarListener;
import app.dalnetia.listener.CloudCategoryListObserver;
import app.dalnetia.listener.FileDeleteObserver;
import app.dalnetia.listener.ResourceOptionsHelper;
import app.dalnetia.listener.BaseResponseParser;
import app.dalnetia.listener.CloudListConverter2;
import app.net.livedata.TypeToken;
import app.net.resource.ClientBuilderFactory;
import okhttp3.Interceptor;
import ui.popup.GsonHelper;

/**
 * 按分类（"type"：image、audio、video、doc…）列出云盘文件，个人云盘与单位云盘各用其接口，500 个一页；
 * 点击打开详情，左滑移动、重命名、删除；"editMode" 时右上角切换多选（至多 "maxSelect" 个）。
 */
public class CloudCategoryListActivity extends FragmentActivity {

    /**
     * Sent as the page size in both list URLs; onDataLoaded also reads a page of at least this
     * many as a sign that another may follow (500 files gives true, 499 gives false).
     */
    public static final int PAGE_SIZE = 500;
    /**
     * Request code for renameFile; onActivityResult reloads only when this code comes back with
     * RESULT_OK.
     */
    public static final int REQUEST_RENAME = 20624;

    /**
     * Handed to the adapter when it is built; changes made here in place are followed by
     * notifyDataSetChanged.
     */
    protected final List<DalneTiaFile1> files = new ArrayList<>();
    /**
     * Picked files, matched by resid through indexOf rather than by object identity; filled at
     * first from the "selectList" extra.
     */
    protected final List<DalneTiaFile1> selectedFiles = new ArrayList<>();
    protected ResourceOptionsHelper adapter;
    protected CToolbar toolbar;
    protected SwipeRecyclerView recyclerView;
    protected ProgressBar loadingView;
    protected TextView emptyView;
    protected TextView sortView;
    protected LoadStateView loadStateView;
    /**
     * 1-based; reload sets it back to 1 and only incrementPageIndex raises it.
     */
    protected int pageIndex = 1;
    /**
     * 0 or 1; every change is also passed to the adapter through setSelectMode.
     */
    protected int selectMode;
    /**
     * False keeps the server's order, true keeps the list sorted by name.
     */
    protected boolean sortByName;
    /**
     * Gates checkLoadMore; it is cleared before a further page is asked for, so more scroll events
     * cannot ask twice.
     */
    protected boolean hasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new CToolbar(this);
        toolbar.setTitle(R.string.cloud_category_all);
        // The right-hand toolbar action gets its label only in pick mode.
        if (getMode(this) == 1) {
            toolbar.getRightAction().setText(R.string.cloud_select);
        }
        toolbar.setOnActionClickListener(new CategoryToolbarListener(this));
        root.addView(toolbar);
        CategoryClickListener clickListener = new CategoryClickListener(this);
        sortView = new TextView(this);
        sortView.setText(R.string.cloud_sort_by_date);
        sortView.setOnClickListener(clickListener);
        root.addView(sortView);
        FrameLayout content = new FrameLayout(this);
        recyclerView = new SwipeRecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setSwipeMenuCreator(new CategoryMenuCreator(this));
        recyclerView.setOnItemMenuClickListener(new CategoryListItemMenuListener(this));
        recyclerView.setOnItemClickListener(new CategoryListItemClickListener(this));
        recyclerView.addOnScrollListener(new CategoryListScrollListener(this));
        recyclerView.setLoadMoreListener(new CategoryListRefreshListener(this));
        loadStateView = new LoadStateView(this);
        // The load state footer stays hidden until setLoadingState shows it.
        recyclerView.addFooterView(loadStateView);
        adapter = new ResourceOptionsHelper(this, files);
        adapter.setListener(new CategoryListSelectionListener(this));
        // 云盘列表选文件时交来可选的类型、文件夹是否可选和已选的文件
        if (getIntent().getStringArrayListExtra("supports") != null) {
            adapter.setSuffixFilter(getIntent().getStringArrayListExtra("supports"));
        }
        // With no "folderEnable" extra the adapter gets 0.
        adapter.setViewMode(getIntent().getIntExtra("folderEnable", 0));
        if (getIntent().getParcelableArrayListExtra("selectList") != null) {
            // Files picked earlier in the cloud list start out selected here.
            selectedFiles.addAll(getIntent().<DalneTiaFile1>getParcelableArrayListExtra("selectList"));
        }
        recyclerView.setAdapter(adapter);
        content.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(this);
        // Shares clickListener with sortView and carries the reload_view id.
        emptyView.setId(R.id.reload_view);
        emptyView.setText(R.string.cloud_list_empty);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(clickListener);
        content.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView = new ProgressBar(this);
        loadingView.setVisibility(View.GONE);
        content.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Height 0 with weight 1 lets the content fill the height the toolbar and sort row leave.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // The first load uses pageIndex 1.
        loadCategory(this, getCategoryType(), true);
    }

    /** While picking, the picks go back to the cloud list as it reads them: "selectedCloudList" in "data". */
    @Override
    public void onBackPressed() {
        if (getMode(this) == 1) {
            Bundle bundle = new Bundle();
            // putParcelableArrayList takes an ArrayList, so selectedFiles, declared as a List, is
            // copied into one.
            bundle.putParcelableArrayList("selectedCloudList", new ArrayList<>(selectedFiles));
            // Returned as RESULT_CANCELED even though it carries the picks.
            setResult(RESULT_CANCELED, new Intent().putExtra("data", bundle));
        }
        super.onBackPressed();
    }

    /** A renamed file shows its new name once the list is loaded again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RENAME && resultCode == RESULT_OK) {
            reload(this);
        }
    }

    /**
     * Null when the caller gave no "type" extra.
     */
    protected String getCategoryType() {
        return getIntent().getStringExtra("type");
    }

    /**
     * Builds a new client for each request, with the token interceptor, the cloud base URL and the
     * converter passed in to read the response.
     */
    private static CloudApi api(TypeToken<?> parser) {
        return ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .setConverter(parser)
                .setBaseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class);
    }

    /**
     * Needs a current account; the puid goes into every list and delete request.
     */
    private static String puid() {
        return AccountManager.getInstance().getCurrentAccount().getPuid();
    }

    /** Loads the current page of the category; the first page replaces the list. */
    public static void loadCategory(CloudCategoryListActivity activity, String type, boolean showLoading) {
        // A missing YUN_PAN_TYPE_KEY counts as personal, because the default is the personal
        // ordinal; any other ordinal uses the unit disk's URL.
        boolean personal = activity.getIntent().getIntExtra(CloudFragment.YUN_PAN_TYPE_KEY, CloudFragment.CLOUD_TYPE.TYPE_PERSONAL_CLOUD.ordinal())
                == CloudFragment.CLOUD_TYPE.TYPE_PERSONAL_CLOUD.ordinal();
        // Reads activity.pageIndex, so the page number must already be set when this is called.
        String url = personal ? CloudUrls.sortedFilesUrl(puid(), type, PAGE_SIZE, activity.pageIndex)
                : CloudUrls.sarepanSortedFilesUrl(puid(), type, PAGE_SIZE, activity.pageIndex);
        // Hidden while a page loads; checkEmptyState shows it again when the list ends up empty.
        activity.emptyView.setVisibility(View.GONE);
        api(new CloudListConverter2(activity)).listFilesByUrl(url).observe(activity, new CloudCategoryListObserver(activity));
    }

    public static void reload(CloudCategoryListActivity activity) {
        activity.pageIndex = 1;
        loadCategory(activity, activity.getCategoryType(), true);
    }

    public static String getCategoryId(CloudCategoryListActivity activity) {
        return activity.getCategoryType();
    }

    public static CToolbar getToolbar(CloudCategoryListActivity activity) {
        return activity.toolbar;
    }

    /** 1 when the screen was opened to pick files ("editMode", the cloud list's int or a boolean), else 0. */
    public static int getMode(CloudCategoryListActivity activity) {
        // The int extra wins when present. If "editMode" was stored as a boolean, getIntExtra does
        // not find an int and returns its default, which is 1 for true and 0 for false.
        return activity.getIntent().getIntExtra("editMode", activity.getIntent().getBooleanExtra("editMode", false) ? 1 : 0);
    }

    public static View getSortView(CloudCategoryListActivity activity) {
        return activity.sortView;
    }

    /**
     * The same ProgressBar as getProgressView; the two names reach one view.
     */
    public static View getLoadingView(CloudCategoryListActivity activity) {
        return activity.loadingView;
    }

    public static View getProgressView(CloudCategoryListActivity activity) {
        return activity.loadingView;
    }

    /**
     * The same footer as getLoadMoreLayout.
     */
    public static LoadStateView getRefreshLayout(CloudCategoryListActivity activity) {
        return activity.loadStateView;
    }

    public static LoadStateView getLoadMoreLayout(CloudCategoryListActivity activity) {
        return activity.loadStateView;
    }

    public static ResourceOptionsHelper getAdapter(CloudCategoryListActivity activity) {
        return activity.adapter;
    }

    public static List<DalneTiaFile1> getDataList(CloudCategoryListActivity activity) {
        return activity.files;
    }

    public static int getPageIndex(CloudCategoryListActivity activity) {
        return activity.pageIndex;
    }

    public static void incrementPageIndex(CloudCategoryListActivity activity) {
        activity.pageIndex++;
    }

    /** A page arrived; a full page means another may follow. */
    public static void onDataLoaded(CloudCategoryListActivity activity, List<DalneTiaFile1> page) {
        // Decided from the size of the arriving page alone, not from the whole list.
        activity.hasMore = page.size() >= PAGE_SIZE;
        // Sorts in place so name order holds after the list changed; no notify is sent here.
        if (activity.sortByName) {
            sortFiles(activity.files);
        }
    }

    /** A further page did not arrive: scrolling to the bottom asks for it again. */
    public static void onLoadFailed(CloudCategoryListActivity activity) {
        // True only past the first page, so a failed first page is not asked for again on scroll:
        // pageIndex 3 gives true, 1 gives false.
        activity.hasMore = activity.pageIndex > 1;
    }

    public static void checkEmptyState(CloudCategoryListActivity activity) {
        // checkEmptyState also sorts again and refreshes the rows when name order is on.
        if (activity.sortByName) {
            sortFiles(activity.files);
            activity.adapter.notifyDataSetChanged();
        }
        activity.emptyView.setVisibility(activity.files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static void checkLoadMore(CloudCategoryListActivity activity) {
        // canScrollVertically(1) is false once the list can go no further down, so the bottom
        // alone starts a further load.
        if (activity.hasMore && !activity.recyclerView.canScrollVertically(1)) {
            // Cleared first so that no second request starts while this one runs; onDataLoaded or
            // onLoadFailed set it again.
            activity.hasMore = false;
            activity.loadStateView.refresh();
            // Asks for the page in pageIndex as it stands; nothing in this method advances it.
            loadCategory(activity, activity.getCategoryType(), false);
        }
    }

    /** Switches between the server's order (newest first) and by name. */
    public static void onSortClick(CloudCategoryListActivity activity) {
        activity.sortByName = !activity.sortByName;
        activity.sortView.setText(activity.sortByName ? R.string.cloud_sort_by_name : R.string.cloud_sort_by_date);
        if (activity.sortByName) {
            sortFiles(activity.files);
            activity.adapter.notifyDataSetChanged();
        } else {
            // The date order is not kept on the device, so leaving name order loads the list again
            // from page 1.
            reload(activity);
        }
    }

    private static void sortFiles(List<DalneTiaFile1> list) {
        Collections.sort(list, new Comparator<DalneTiaFile1>() {
            @Override
            public int compare(DalneTiaFile1 a, DalneTiaFile1 b) {
                // String.valueOf turns a null name into "null" rather than throwing; the
                // comparison ignores case, so "apple" comes before "Banana".
                return String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
            }
        });
    }

    public static void toggleEditMode(CloudCategoryListActivity activity) {
        if (activity.selectMode == 0) {
            enterSelectMode(activity);
        } else {
            // Leaving select mode drops every pick.
            activity.selectMode = 0;
            activity.selectedFiles.clear();
            activity.adapter.setSelectMode(0);
            activity.adapter.notifyDataSetChanged();
            activity.updateSelectionBar();
        }
    }

    /**
     * Picks already made, such as those from "selectList", are kept when entering.
     */
    public static void enterSelectMode(CloudCategoryListActivity activity) {
        activity.selectMode = 1;
        activity.adapter.setSelectMode(1);
        activity.adapter.notifyDataSetChanged();
        activity.updateSelectionBar();
    }

    public static int getSelectMode(CloudCategoryListActivity activity) {
        return activity.selectMode;
    }

    public static List<DalneTiaFile1> getSelectedList(CloudCategoryListActivity activity) {
        return activity.selectedFiles;
    }

    public static int getMaxSelect(CloudCategoryListActivity activity) {
        // Nine when the caller gives no "maxSelect".
        return activity.getIntent().getIntExtra("maxSelect", 9);
    }

    public static boolean isSelected(CloudCategoryListActivity activity, DalneTiaFile1 file) {
        return indexOf(activity.selectedFiles, file) >= 0;
    }

    public static void deselectFile(CloudCategoryListActivity activity, DalneTiaFile1 file) {
        // indexOf returns the first match, so only one entry with that resid is removed.
        int index = indexOf(activity.selectedFiles, file);
        if (index >= 0) {
            activity.selectedFiles.remove(index);
        }
    }

    private static int indexOf(List<DalneTiaFile1> list, DalneTiaFile1 file) {
        for (int i = 0; i < list.size(); i++) {
            // Files count as the same when their resid strings match, whatever their other fields
            // hold.
            if (StringUtils3.equals(list.get(i).getResid(), file.getResid())) {
                return i;
            }
        }
        return -1;
    }

    /** The title tells how many files are picked while selecting. */
    public void updateSelectionBar() {
        if (selectMode == 0) {
            toolbar.setTitle(R.string.cloud_category_all);
        } else {
            // The cloud_selected_count string is formatted with the number of picks, such as 3.
            toolbar.setTitle(getString(R.string.cloud_selected_count, selectedFiles.size()));
        }
    }

    public static void openFile(CloudCategoryListActivity activity, DalneTiaFile1 file) {
        showFileDetail(activity, file);
    }

    public static void showFileDetail(CloudCategoryListActivity activity, DalneTiaFile1 file) {
        Intent intent = new Intent(activity, CloudDetailsActivity.class);
        // The whole file goes as an extra to the detail screen.
        intent.putExtra("cloudFile", file);
        activity.startActivity(intent);
    }

    /** The folder picker moves the file into the folder the user chooses. */
    public static void moveFile(CloudCategoryListActivity activity, DalneTiaFile1 file) {
        ArrayList<DalneTiaFile1> moveList = new ArrayList<>();
        // The folder picker takes a list, so a single file goes as a list of one.
        moveList.add(file);
        Intent intent = new Intent(activity, CloudChooseFolderActivity.class);
        intent.putParcelableArrayListExtra("moveList", moveList);
        intent.putExtra("parentItem", file.getParentFolder());
        intent.putExtra(CloudFragment.YUN_PAN_TYPE_KEY, cloudType(activity));
        // Started without a result, so this list is not reloaded after a move.
        activity.startActivity(intent);
    }

    public static void renameFile(CloudCategoryListActivity activity, DalneTiaFile1 file) {
        Intent intent = new Intent(activity, CloudEditActivity.class);
        intent.putExtra("editItem", file);
        intent.putExtra(CloudFragment.YUN_PAN_TYPE_KEY, cloudType(activity));
        activity.startActivityForResult(intent, REQUEST_RENAME);
    }

    private static int cloudType(CloudCategoryListActivity activity) {
        // Same default as loadCategory, so a missing extra means the personal disk.
        return activity.getIntent().getIntExtra(CloudFragment.YUN_PAN_TYPE_KEY, CloudFragment.CLOUD_TYPE.TYPE_PERSONAL_CLOUD.ordinal());
    }

    /** Hands the file's name and address to another app. */
    public static void shareFile(CloudCategoryListActivity activity, DalneTiaFile1 file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Only the name when there is no download URL, else the name and the URL on two lines.
        String text = StringUtils3.isEmpty(file.getDownUrl()) ? file.getName() : file.getName() + "\n" + file.getDownUrl();
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, file.getName()));
    }

    /** Asks before deleting; the answer goes to confirmDelete. */
    public static void deleteFile(CloudCategoryListActivity activity, DalneTiaFile1 file) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.cloud_delete_confirm, file.getName()))
                .setNegativeButton(android.R.string.cancel, new CancelDialogListener(activity))
                .setPositiveButton(android.R.string.ok, new CategoryDeleteConfirmListener(activity, file))
                .show();
    }

    public static void confirmDelete(CloudCategoryListActivity activity, DalneTiaFile1 file) {
        // Deletes by resid for the current account; the observer gets the file so the outcome can
        // be tied to it.
        api(new BaseResponseParser(activity)).deleteFiles(puid(), file.getResid()).observe(activity, new FileDeleteObserver(activity, file));
    }

    public static void onFileDeleted(CloudCategoryListActivity activity, DalneTiaFile1 file) {
        // Removes the file from the shown list and from the picks, both by resid, then refreshes
        // the rows and the empty view.
        int index = indexOf(activity.files, file);
        if (index >= 0) {
            activity.files.remove(index);
        }
        deselectFile(activity, file);
        activity.adapter.notifyDataSetChanged();
        checkEmptyState(activity);
    }

    public static void handleFileSaved(CloudCategoryListActivity activity, DalneTiaFile1 file) {
        ToastUtils2.showToast(activity, activity.getString(R.string.cloud_saved, file.getName()));
    }

    public static SwipeMenuItem createMenuItem(CloudCategoryListActivity activity, String text, int color) {
        // White text on the given color; the width comes from a dimension resource and the height
        // fills the row.
        return new SwipeMenuItem(activity).setText(text).setTextColor(0xFFFFFFFF).setBackgroundColor(color)
                .setWidth(activity.getResources().getDimensionPixelSize(R.dimen.cloud_swipe_menu_width))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static CloudListResponse parseCategoryResponse(CloudCategoryListActivity activity, String json) {
        // Parsed with the shared Gson; the activity plays no part.
        return GsonHelper.getGson().fromJson(json, CloudListResponse.class);
    }

    /** The list's foot: "loading" while a page is asked for, "more" while more may follow. */
    public static class LoadStateView extends TextView {

        public LoadStateView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            // Hidden until a load state is set.
            setVisibility(GONE);
        }

        public void refresh() {
            // Shows the loading text whatever hasMore is.
            setLoadingState(true, true);
        }

        public void setLoadingState(boolean loading, boolean hasMore) {
            // Loading wins over hasMore; when neither holds, the footer is hidden.
            if (loading) {
                setText(R.string.cloud_loading_more);
                setVisibility(VISIBLE);
            } else if (hasMore) {
                setText(R.string.cloud_load_more);
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        }
    }
}
