/*
 * Lists the downloaded items of a size count and deletes the ticked ones through
 * ClearCacheService. onCreate fills the list from the cacheData extra and binds to the service.
 * ClearDownloadConnection stores the binder, and ClearDownloadSelectionListener works on the
 * selection. The delete button opens a CustomDialog whose ConfirmClearListener starts the
 * deletion. The callbacks reach this screen's state only through the static accessors, and once
 * setClearing(true) has been called, finish reports RESULT_OK so ClearCacheActivity recounts its
 * sizes.
 */
package com.elnoren.mobile.main.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.Model.ClearCacheData;
import com.elnoren.mobile.main.Model.ClearCacheItem;
import com.elnoren.mobile.settings.ClearCacheService;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.clearcache.ui.ClearCacheAdapter;
import app.clearcache.ui.ClearCacheCallback2;
import app.clearcache.ui.ClearDownloadCallback;
import app.clearcache.ui.ClearDownloadConnection;
import app.clearcache.ui.ClearDownloadSelectionListener;
import app.clearcache.ui.ConfirmClearListener;
import app.clearcache.ui.DismissDialogListener2;
import app.common.dialog.CustomDialog;

/**
 * 下载内容：列出下载的课程视频、专题和图书（ClearCacheData，extra "cacheData"），删除勾选的条目。
 * 删除过后结果为RESULT_OK，打开本页的清除缓存页据此重新计算大小。
 */
@NBSInstrumented
public class ClearDownloadActivity extends Activity implements View.OnClickListener {

    public static final String EXTRA_CACHE_DATA = "cacheData";

    private ListView listView;
    private Button deleteButton;
    private View emptyView;
    private View progressView;
    private View loadingView;
    private CustomDialog confirmDialog;
    private ClearCacheAdapter adapter;

    /**
     * Flat list of every deletable item, shown by the adapter and refilled in place by
     * showClearResult.
     */
    private final List<ClearCacheItem> downloadItems = new ArrayList<>();
    /**
     * The ticked items. getSelectedItems and getItems both return this same list, so a change made
     * through one shows in the other.
     */
    private final List<ClearCacheItem> selectedItems = new ArrayList<>();
    /**
     * Read only by finish, where true means RESULT_OK is reported.
     */
    private boolean clearing;

    private ClearCacheService.CacheBinder binder;
    private final ClearCacheService.ClearListener clearListener = new ClearDownloadCallback(this);
    private final ClearCacheService.ProgressListener progressListener = new ClearCacheCallback2(this);
    private final ClearDownloadConnection connection = new ClearDownloadConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_download);
        listView = (ListView) findViewById(R.id.lvDownload);
        deleteButton = (Button) findViewById(R.id.btnDelete);
        emptyView = findViewById(R.id.tvEmpty);
        progressView = findViewById(R.id.pbProgress);
        loadingView = findViewById(R.id.loading_view);
        // The adapter shares downloadItems, so refilling that list and notifying is enough to
        // redraw it.
        adapter = new ClearCacheAdapter(this, downloadItems);
        adapter.setListener(new ClearDownloadSelectionListener(this));
        listView.setAdapter(adapter);
        deleteButton.setOnClickListener(this);
        // A missing extra gives null, which shows the empty text.
        showClearResult(this, (ClearCacheData) getIntent().getParcelableExtra(EXTRA_CACHE_DATA));
        // Nothing is ticked at first, so the button starts disabled and shows a count of 0.
        updateSelection(this);
        bindService(new Intent(this, ClearCacheService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // The binder is null if the connection never came up.
        if (binder != null) {
            binder.setProgressListener(null);
            binder.removeListener(clearListener);
        }
        unbindService(connection);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Set before super.finish so the result is delivered. Without it the caller gets the
        // default canceled result and keeps its old sizes.
        if (clearing) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // Ignored when nothing is ticked, even though updateSelection normally keeps the button
        // disabled then.
        if (selectedItems.isEmpty()) {
            return;
        }
        confirmDialog = new CustomDialog(this);
        confirmDialog.setMessageText(getString(R.string.clear_download_confirm));
        confirmDialog.setCancelButton(R.string.clear_cache_cancel, new DismissDialogListener2(this));
        confirmDialog.setOkButton(R.string.clear_download_delete, new ConfirmClearListener(this));
        confirmDialog.show();
    }

    private static void addChildren(List<ClearCacheItem> to, ClearCacheItem group) {
        // A missing group, or one without children, adds nothing.
        if (group != null && group.getChildItem() != null) {
            to.addAll(group.getChildItem());
        }
    }

    // ---- accessors for the pieces taken out of this class ----

    /** Lists the downloaded course videos, subjects and books of a size count. */
    public static void showClearResult(ClearDownloadActivity activity, ClearCacheData data) {
        // Items are replaced rather than appended, and are listed in course, subject, shelf order.
        activity.downloadItems.clear();
        if (data != null) {
            addChildren(activity.downloadItems, data.getCourseCache());
            addChildren(activity.downloadItems, data.getSubjectCache());
            addChildren(activity.downloadItems, data.getShelfCache());
        }
        activity.adapter.notifyDataSetChanged();
        updateEmptyView(activity);
    }

    public static View getLoadingView(ClearDownloadActivity activity) {
        return activity.loadingView;
    }

    public static View getProgressView(ClearDownloadActivity activity) {
        return activity.progressView;
    }

    public static View getEmptyView(ClearDownloadActivity activity) {
        return activity.emptyView;
    }

    public static CustomDialog getConfirmDialog(ClearDownloadActivity activity) {
        return activity.confirmDialog;
    }

    public static ClearCacheAdapter getAdapter(ClearDownloadActivity activity) {
        return activity.adapter;
    }

    public static List<ClearCacheItem> getDownloadItems(ClearDownloadActivity activity) {
        return activity.downloadItems;
    }

    public static List<ClearCacheItem> getSelectedItems(ClearDownloadActivity activity) {
        return activity.selectedItems;
    }

    /** The items chosen for deleting (the same list as getSelectedItems). */
    public static List<ClearCacheItem> getItems(ClearDownloadActivity activity) {
        return activity.selectedItems;
    }

    public static void setClearing(ClearDownloadActivity activity, boolean clearing) {
        activity.clearing = clearing;
    }

    public static void setBinder(ClearDownloadActivity activity, ClearCacheService.CacheBinder binder) {
        activity.binder = binder;
    }

    public static ClearCacheService.CacheBinder getBinder(ClearDownloadActivity activity) {
        return activity.binder;
    }

    public static ClearCacheService.ClearListener getClearListener(ClearDownloadActivity activity) {
        return activity.clearListener;
    }

    public static ClearCacheService.ProgressListener getProgressListener(ClearDownloadActivity activity) {
        return activity.progressListener;
    }

    /** The empty text shows when nothing is left, and the delete button follows the selection. */
    public static void updateEmptyView(ClearDownloadActivity activity) {
        // Visible exactly when the list holds no items.
        activity.emptyView.setVisibility(activity.downloadItems.isEmpty() ? View.VISIBLE : View.GONE);
        // Every caller of updateEmptyView refreshes the delete button as well.
        updateSelection(activity);
    }

    /** The delete button counts the checked items and works only while one is checked. */
    public static void updateSelection(ClearDownloadActivity activity) {
        activity.deleteButton.setEnabled(!activity.selectedItems.isEmpty());
        // The label carries the number of ticked items, so 3 ticked shows 3.
        activity.deleteButton.setText(activity.getString(R.string.clear_download_delete_count, activity.selectedItems.size()));
    }
}
