/*
 * Record list screen that shows a swipe list, loads its records through a LoaderManager DataLoader
 * under LOADER_RECORDS, and deletes one record or all of them under LOADER_DELETE, where a
 * background listener removes rows through the recent-log DAO. Both loaders share
 * RecordLoaderCallbacks, which destroys the finished loader and routes its result to applyRecords
 * or onRecordRemoved. The static accessors at the end let this package's separate listener classes
 * read fields and trigger private actions. onAttach registers an account-refresh listener that
 * onDestroy clears, and the first load waits until the view exists.
 */
package app.resource.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.downloadcenter.adapter.DownloadActions;
import app.downloadcenter.adapter.manager.DownloadManager2;
import app.recent.sync.RecentManager;
import app.resource.cache.db.RecentLogDao;
import app.search.BaseFragment;
import app.widget.TextMenuPopup;
import bookmark.ui.ContainerTargetFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import com.elnoren.mobile.common.LabelHeader;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.webapp.ui.SubjectRedirectActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.ListFooter;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class UseRecordFragment extends BaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Distinct loader ids; onCreateLoader and onLoadFinished both switch on them to tell a record
     * load from a delete.
     */
    public static final int LOADER_RECORDS = 0xF01;
    public static final int LOADER_DELETE = 0xF02;


    /**
     * Host activity saved in onAttach; used for intents, the adapter, the label header and the
     * DAO, and handed to listeners through getHostActivity.
     */
    public Activity activity;
    public TextView title;
    public Button leftButton;
    public Button rightButton;

    public SwipeListView listView;
    public ListFooter footer;
    public View loadingView;
    public TextView tipView;

    /**
     * Backing list shared with the adapter; applyRecords and onRecordRemoved change it in place,
     * so the list object must not be replaced after initView.
     */
    public List<ResourceLog> records;
    public RecordAdapter adapter;

    /**
     * Written through setRefreshing and read through isReloading by outside listeners; this class
     * itself never reads it.
     */
    public boolean reloading;
    public FolderHelper resourceOpener = new FolderHelper();

    public RecordAdapter.RecordListener selectListener = new ResourceLogListener(this);

    /**
     * Exposed to other classes through getPageSize.
     */
    public int pageSize = 50;

    public DataLoader.OnLoadingListener loadingListener =
            new ResourceLogLoadingListener(this);

    public DownloadManager2 taskManager;

    /**
     * Registered with the refresh notifier in onAttach and set back to null in onDestroy, so
     * refreshes reach this fragment only between those calls.
     */
    public RefreshNotifier.RefreshListener accountListener = new AccountCheckTask(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        RefreshNotifier.getInstance().setListener(accountListener);
        // The download manager is fetched here because getDownloadTask and the item click path
        // need it before any download row is opened.
        taskManager = DownloadManager2.getInstance(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RefreshNotifier.getInstance().setListener(null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        View contentView = inflater.inflate(R.layout.fragment_use_record, null);
        initView(contentView);
        return contentView;
    }

    private void initView(View contentView) {
        // The toolbar itself takes clicks; onClick identifies it by id and scrolls the list to the
        // top.
        contentView.findViewById(R.id.toolbar).setOnClickListener(this);
        title = (TextView) contentView.findViewById(R.id.tvTitle);
        leftButton = (Button) contentView.findViewById(R.id.btnLeft);
        rightButton = (Button) contentView.findViewById(R.id.btnRight);
        // The right button gets a left-side drawable and is shown at once; updateClearButton can
        // later change its text, color and listener.
        rightButton.setCompoundDrawablesWithIntrinsicBounds(
                com.fanzhou.R.drawable.home_menu_left, 0, 0, 0);
        rightButton.setTextSize(14.0f);
        rightButton.setVisibility(View.VISIBLE);

        listView = (SwipeListView) contentView.findViewById(R.id.lv_record);
        listView.setSwipeMode(SwipeListView.SWIPE_MODE_DEFAULT);
        listView.setOpenOnLongPress(false);
        listView.setOnItemClickListener(this);

        footer = new ListFooter(getActivity());
        // Load-more on the footer starts disabled; ScrollLoadListener receives the list's scroll
        // events.
        footer.setLoadEnable(false);
        listView.addFooterView(footer);
        listView.setOnScrollListener(new ScrollLoadListener(this));
        loadingView = contentView.findViewById(com.fanzhou.R.id.loading);
        tipView = (TextView) contentView.findViewById(R.id.tvTip);
        title.setText(R.string.mine_recentread);
        LabelHeader labelHeader = new LabelHeader(activity);
        labelHeader.setIcon(R.drawable.ic_read_order);
        labelHeader.setLabel(getString(R.string.record_readbook_order));
        labelHeader.setOnClickListener(new ActionClickListener5(this));
        // The list must exist before the adapter is built, because the adapter is handed this same
        // list object.
        records = new ArrayList<>();
        adapter = new RecordAdapter(activity, records);
        adapter.setRecordListener(selectListener);
        listView.setAdapter(adapter);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void loadRecords(int type) {
        // Type 1 is a quiet reload with no loading view; any other type shows it until
        // onLoadFinished hides it.
        if (type != 1) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // Destroying first forces a new loader, since initLoader alone would reuse a live loader
        // with this id and its earlier result.
        getLoaderManager().destroyLoader(LOADER_RECORDS);
        getLoaderManager().initLoader(LOADER_RECORDS, null, new RecordLoaderCallbacks());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading waits for onViewCreated because the callbacks touch loadingView, tipView and the
        // adapter created in initView.
        loadRecords(1);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The two buttons are matched by identity and the toolbar by id.
        if (v == leftButton) {
            activity.onBackPressed();
        } else if (v == rightButton) {
            showPopupMenu();
        } else if (v.getId() == R.id.toolbar) {
            scrollToTop();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        ResourceLog log = (ResourceLog) parent.getItemAtPosition(position);
        // getItemAtPosition can return null, for example for the footer, which is added without
        // data.
        if (log == null) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        // records of this catalog may point to a local download task
        if ("100000001".equals(log.getCataid())) {
            // When a download task matches, it is opened locally and logged as a download record;
            // otherwise only AppInfo contents are opened.
            DownloadTask task = getDownloadTask(log);
            if (task != null) {
                DownloadActions.getInstance().openTask(activity, task, taskManager);
                RecentManager.getInstance().addDownloadRecord(activity.getApplicationContext(),
                        task);
            } else {
                openResource(log.getResource());
            }
        } else {
            // Records from all other catalogs go through the folder helper, which also receives
            // this fragment.
            resourceOpener.open(getContext(), this, log.getResource());
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * Reads the record's stored JSON, takes its key, and looks up a task by the second
     * underscore-separated segment, or by the whole key when there is no underscore. Example: key
     * "abc_123_x" looks up "123", and key "123" looks up "123". Empty JSON, an empty key or a JSON
     * parse error leave the result null.
     */
    private DownloadTask getDownloadTask(ResourceLog log) {
        DownloadTask task = null;
        String resJson = log.getResourceJson();
        if (!StringUtils3.isEmpty(resJson)) {
            try {
                JSONObject object = NBSJSONObjectInstrumentation.init(resJson);
                String key = object.optString("key");
                if (!TextUtils.isEmpty(key)) {
                    String[] parts = key.split("_");
                    String id = parts.length > 1 ? parts[1] : parts[0];
                    task = taskManager.getTask(id);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return task;
    }

    /**
     * Any nonzero top sign counts as pinned and is set to 0; a 0 becomes 1.
     */
    private void toggleTop(ResourceLog log) {
        if (log.getTopSign() == 0) {
            log.setTopSign(1);
        } else {
            log.setTopSign(0);
        }
        // The update time is set before the upload, so the uploaded log carries the time of the
        // change; the adapter redraws the row in place without re-sorting the list.
        log.setUpdateTime(System.currentTimeMillis());
        RecentManager.getInstance().uploadLog(getActivity(), log);
        adapter.notifyDataSetChanged();
    }

    private void openResource(Resource resource) {
        // Only AppInfo contents are handled; the AppInfo goes to the redirect activity as a
        // parcelable inside a Bundle under "args", and the resource is then synced to recent
        // records. Other contents do nothing.
        Object object = ResourceUtils2.getContents(resource);
        if (object instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) object;
            Intent intent = new Intent(activity, SubjectRedirectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("appInfo", appInfo);
            intent.putExtra("args", bundle);
            activity.startActivity(intent);
            RecentManager.getInstance().syncResource(activity, resource);
        }
    }

    /**
     * Deletes use their own loader id; the log travels into both the callbacks and the background
     * listener, and null there means delete every record.
     */
    private void loadRemoveRecord(ResourceLog log) {
        getLoaderManager().destroyLoader(LOADER_DELETE);
        getLoaderManager().initLoader(LOADER_DELETE, null, new RecordLoaderCallbacks(log));
    }

    /**
     * Turns the right button into a clear-all action: with no records it gets one text color and
     * loses its click listener, so tapping does nothing; otherwise it gets another color and this
     * fragment as listener again.
     */
    private void updateClearButton() {
        rightButton.setText(R.string.validate_cleanall);
        if (records.isEmpty()) {
            tipView.setText(getString(R.string.bookCollections_noherecords));
            tipView.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setTextColor(Color.parseColor("#999999"));
            rightButton.setOnClickListener(null);
        } else {
            tipView.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setTextColor(Color.parseColor("#0099FF"));
            rightButton.setOnClickListener(this);
        }
    }

    /**
     * Confirm and cancel are handled by two separate listener classes that receive this fragment.
     */
    private void showClearConfirmDialog() {
        CustomDialog promptDlg = new CustomDialog(getActivity());
        promptDlg.setMessageText(getString(R.string.bookCollections_Clearallherecords));
        promptDlg.setOkButton(getString(R.string.validate_listview_Sure),
                new ResourceLogClearListener(this));
        promptDlg.setCancelButton(getString(R.string.validate_listview_Cancel),
                new ResourceDialogConfirmListener(this));
        // Not cancelable, so back or an outside tap cannot dismiss it; one of the two buttons has
        // to close it.
        promptDlg.setCancelable(false);
        promptDlg.show();
    }

    private void openContainerPage() {
        Intent intent = new Intent(getActivity(), SwipeBackFragmentContainerActivity.class);
        // The container activity learns which fragment to host from that fragment's class name.
        intent.putExtra("fragment", ContainerTargetFragment.class.getName());
        activity.startActivity(intent);
    }

    private void openReportWebPage() {
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        // Both web pages pass useClientTool as 1; only the report page also sets a title.
        intent.putExtra("useClientTool", 1);
        intent.putExtra("title", getString(R.string.record_readbook_report));
        intent.putExtra("url", ApiUrls.getReadReportUrl());
        activity.startActivity(intent);
    }

    private void openRecordWebPage() {
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("useClientTool", 1);
        intent.putExtra("url", ApiUrls.getReadRecordUrl());
        activity.startActivity(intent);
    }

    /**
     * Does nothing when the first row is already visible. When the last visible row is past 10, it
     * first jumps to row 10, then posts ScrollToTopRunnable 20 ms later; for example, with rows 30
     * to 40 on screen it jumps to 10 before the posted step runs.
     */
    private void scrollToTop() {
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition();
        if (firstPosition == 0) {
            return;
        }
        if (lastPosition > 10) {
            listView.setSelection(10);
        }
        listView.postDelayed(new ScrollToTopRunnable(this), 20);
    }

    private void showPopupMenu() {
        List<String> menus = new ArrayList<>();
        // Menu labels come from a string array resource; the selection listener receives the popup
        // as well and is attached after the popup is shown.
        menus.addAll(Arrays.asList(getResources().getStringArray(R.array.record_popupwindow)));
        TextMenuPopup popupWindow = new TextMenuPopup();
        popupWindow.setItems(getActivity(), menus);
        popupWindow.showAtAnchor(rightButton, Gravity.TOP | Gravity.RIGHT);
        popupWindow.setItemSelectListener(new ReadBookMenuListener(this, popupWindow));
    }

    /**
     * Replaces the whole list with the loaded data and then shows the empty tip if nothing came
     * back.
     */
    private void applyRecords(Result result) {
        records.clear();
        // The raw cast expects the result data to be a collection of ResourceLog items.
        records.addAll((Collection) result.getData());
        adapter.notifyDataSetChanged();
        if (records.isEmpty()) {
            tipView.setText(getString(R.string.bookCollections_noherecords));
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes any swiped-open row first. With a log, only the first record whose key and catalog id
     * both match is removed from the in-memory list and the adapter is refreshed; with no log, the
     * list is reloaded quietly with type 1.
     */
    private void onRecordRemoved(Result result, ResourceLog log) {
        listView.closeOpenedItems();
        if (log != null) {
            Iterator<ResourceLog> iterator = records.iterator();
            while (iterator.hasNext()) {
                ResourceLog temp = iterator.next();
                if (StringUtils3.isEqual(temp.getKey(), log.getKey()) &&
                        StringUtils3.isEqual(temp.getCataid(), log.getCataid())) {
                    iterator.remove();
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            // a null log means all records were cleared
            loadRecords(1);
        }
    }

    /**
     * Callbacks shared by both loader ids; the no-argument form serves record loads, while the log
     * form carries the record to delete, or null to delete all.
     */
    private class RecordLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        public ResourceLog log;

        public RecordLoaderCallbacks() {

        }

        public RecordLoaderCallbacks(ResourceLog log) {
            this.log = log;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result data) {
            // The loader is destroyed as soon as it delivers, so the next initLoader with this id
            // builds a new one; the loading view is hidden for both kinds.
            getLoaderManager().destroyLoader(loader.getId());
            loadingView.setVisibility(View.GONE);
            switch (loader.getId()) {
                case LOADER_RECORDS:
                    onRecordsLoaded(UseRecordFragment.this, data);
                    break;
                case LOADER_DELETE:
                    handleRemoveResult(UseRecordFragment.this, data, log);
                    break;
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = null;
            switch (id) {
                case LOADER_RECORDS:
                    // Record loads use the fragment's loading listener to supply the background
                    // work.
                    loader = new DataLoader(getHostActivity(UseRecordFragment.this), args);
                    loader.setOnLoadingListener(getLoaderListener(UseRecordFragment.this));
                    break;
                case LOADER_DELETE:
                    loader = new DataLoader(UseRecordFragment.this.getActivity(), args);
                    loader.setOnLoadingListener(new RemoveLoadingListener(log));
                    break;
            }
            // An id other than the two known ones returns a null loader.
            return loader;
        }
    }

    /**
     * Background work for deletes: it removes one row matched by the current user's uid, catalog
     * id and key, or calls deleteAll for that uid when the log is null, then sets the result
     * status to 1.
     */
    private class RemoveLoadingListener implements DataLoader.OnLoadingListener {

        public ResourceLog log;

        public RemoveLoadingListener(ResourceLog log) {
            this.log = log;
        }

        @Override
        public void onLoadingInBackground(DataLoader loader, Result result) {
            if (log != null) {
                RecentLogDao.getInstance(loader.getContext()).delete(
                        AccountManager.getInstance().getCurrentAccount().getUid(),
                        log.getCataid(), log.getKey());
            } else {
                RecentLogDao.getInstance(getHostActivity(UseRecordFragment.this)).
                        deleteAll(AccountManager.getInstance().getCurrentAccount().getUid(), 0);
            }
            result.setStatus(1);
        }
    }

    /**
     * These static accessors and forwarders let this package's listener classes reach the
     * fragment's fields and private methods without being inner classes.
     */
    public static ListFooter getFooter(UseRecordFragment fragment) {
        return fragment.footer;
    }

    public static View getLoadingView(UseRecordFragment fragment) {
        return fragment.loadingView;
    }

    public static SwipeListView getListView(UseRecordFragment fragment) {
        return fragment.listView;
    }

    public static int getPageSize(UseRecordFragment fragment) {
        return fragment.pageSize;
    }

    public static boolean isReloading(UseRecordFragment fragment) {
        return fragment.reloading;
    }

    public static Activity getHostActivity(UseRecordFragment fragment) {
        return fragment.activity;
    }

    public static DataLoader.OnLoadingListener getLoaderListener(
            UseRecordFragment fragment) {
        return fragment.loadingListener;
    }

    public static void onRecordsLoaded(UseRecordFragment fragment, Result result) {
        fragment.applyRecords(result);
    }

    public static void handleRemoveResult(UseRecordFragment fragment, Result result,
                                          ResourceLog log) {
        fragment.onRecordRemoved(result, log);
    }

    /**
     * Assigns and returns the new value, so a caller can set and test the flag in one expression.
     */
    public static boolean setRefreshing(UseRecordFragment fragment, boolean refreshing) {
        return fragment.reloading = refreshing;
    }

    /**
     * Type 1 reloads without showing the loading view; other types show it.
     */
    public static void loadRecordsOf(UseRecordFragment fragment, int type) {
        fragment.loadRecords(type);
    }

    /**
     * Passing null deletes every record of the current user and then triggers a full reload.
     */
    public static void removeRecord(UseRecordFragment fragment, ResourceLog log) {
        fragment.loadRemoveRecord(log);
    }

    public static void openRecordWebPageFrom(UseRecordFragment fragment) {
        fragment.openRecordWebPage();
    }

    public static void openReportPageFrom(UseRecordFragment fragment) {
        fragment.openReportWebPage();
    }

    public static void confirmClear(UseRecordFragment fragment) {
        fragment.showClearConfirmDialog();
    }

    public static void openContainerPageFrom(UseRecordFragment fragment) {
        fragment.openContainerPage();
    }

    public static void toggleRecordTop(UseRecordFragment fragment, ResourceLog log) {
        fragment.toggleTop(log);
    }
}
