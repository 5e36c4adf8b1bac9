/*
 * Shows the sizes of the system cache and the downloads, lets the user tick either group, and
 * clears the ticked groups through ClearCacheService. onCreate binds to the service;
 * ClearCacheConnection then stores the binder with setCacheBinder. The listeners report back
 * through the static accessors, and setCacheData stores a size count and refreshes the summary.
 * Clearing runs from the button to a CustomDialog, then ClearCacheConfirmListener, then
 * clearCache. onDestroy detaches the listeners before unbinding, so the service stops calling into
 * a closed screen.
 */
package com.elnoren.mobile.main.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.Model.ClearCacheData;
import com.elnoren.mobile.settings.ClearCacheService;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.attachment.media.FileSizeFormatter;
import app.clearcache.ui.ClearCacheCallback;
import app.clearcache.ui.ClearCacheCheckListener;
import app.clearcache.ui.ClearCacheConfirmListener;
import app.clearcache.ui.ClearCacheConnection;
import app.clearcache.ui.ClearCacheDataCallback;
import app.clearcache.ui.ClearCacheDismissListener;
import app.common.dialog.CustomDialog;

/**
 * 清除缓存：显示系统缓存和下载内容的大小，清除勾选的部分；"查看下载内容"打开ClearDownloadActivity逐条删除。
 * 大小的计算和清除都由ClearCacheService完成。
 */
@NBSInstrumented
public class ClearCacheActivity extends Activity implements View.OnClickListener {

    /**
     * Request code for the downloads screen; a RESULT_OK answer for it triggers a fresh size
     * count.
     */
    public static final int REQUEST_CLEAR_DOWNLOAD = 1;

    private CheckBox systemCheckBox;
    private CheckBox downloadCheckBox;
    private TextView systemSizeView;
    private TextView downloadSizeView;
    private TextView summaryView;
    private Button clearButton;
    private View loadingView;
    private CustomDialog dialog;

    /**
     * The last size count. It is null until the service reports one, so sizes read as 0 before
     * then.
     */
    private ClearCacheData cacheData;
    private ClearCacheService.CacheBinder cacheBinder;
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener = new ClearCacheCheckListener(this);
    private final ClearCacheService.ProgressListener progressListener = new ClearCacheCallback(this);
    /**
     * Held in a field so onDestroy can remove this same instance from the binder.
     */
    private final ClearCacheService.ClearListener clearListener = new ClearCacheDataCallback(this);
    private final ClearCacheConnection connection = new ClearCacheConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_cache);
        systemCheckBox = (CheckBox) findViewById(R.id.cbSystem);
        downloadCheckBox = (CheckBox) findViewById(R.id.cbDownload);
        systemSizeView = (TextView) findViewById(R.id.tvSystemSize);
        downloadSizeView = (TextView) findViewById(R.id.tvDownloadSize);
        summaryView = (TextView) findViewById(R.id.tvSummary);
        clearButton = (Button) findViewById(R.id.btnClear);
        loadingView = findViewById(R.id.loading_view);
        systemCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        downloadCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        clearButton.setOnClickListener(this);
        findViewById(R.id.tvDownloadDetail).setOnClickListener(this);
        // Sets the button and the summary before the service answers, so the screen starts with a
        // size of 0 and the button enabled only if a box is already ticked.
        updateCheckedState(this);
        refreshSummary(this);
        // BIND_AUTO_CREATE starts the service if needed. The binder arrives later through
        // ClearCacheConnection, so cacheBinder is null until then.
        bindService(new Intent(this, ClearCacheService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // The binder may never have arrived if the screen closes quickly.
        if (cacheBinder != null) {
            cacheBinder.setProgressListener(null);
            cacheBinder.removeListener(clearListener);
        }
        // Pairs with the bind in onCreate and runs even when no binder arrived.
        unbindService(connection);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnClear) {
            // A new dialog is built on each click; the field keeps the latest one for getDialog.
            dialog = new CustomDialog(this);
            dialog.setMessageText(getString(R.string.clear_cache_confirm));
            dialog.setCancelButton(R.string.clear_cache_cancel, new ClearCacheDismissListener(this));
            dialog.setOkButton(R.string.clear_cache_ok, new ClearCacheConfirmListener(this));
            dialog.show();
        } else if (v.getId() == R.id.tvDownloadDetail) {
            Intent intent = new Intent(this, ClearDownloadActivity.class);
            // Without a size count yet, the downloads screen gets no data and lists nothing.
            if (cacheData != null) {
                intent.putExtra(ClearDownloadActivity.EXTRA_CACHE_DATA, (android.os.Parcelable) cacheData);
            }
            startActivityForResult(intent, REQUEST_CLEAR_DOWNLOAD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or back answer does not recount; only RESULT_OK, which the downloads screen
        // sets after deleting, does.
        if (requestCode == REQUEST_CLEAR_DOWNLOAD && resultCode == RESULT_OK) {
            refreshCacheInfo(this);
        }
    }

    /** The size of the checked groups, e.g. "已选 12.5M". */
    private long checkedSize() {
        // Sums only the ticked groups: with system 3,000 and download 5,000 and only download
        // ticked, the result is 5,000.
        long size = 0;
        if (cacheData != null) {
            if (systemCheckBox.isChecked()) {
                size += cacheData.getSystemSize();
            }
            if (downloadCheckBox.isChecked()) {
                size += cacheData.getDownloadSize();
            }
        }
        return size;
    }

    // ---- accessors for the pieces taken out of this class ----

    public static CustomDialog getDialog(ClearCacheActivity activity) {
        return activity.dialog;
    }

    public static View getLoadingView(ClearCacheActivity activity) {
        return activity.loadingView;
    }

    public static Activity getHostActivity(ClearCacheActivity activity) {
        return activity;
    }

    public static CheckBox getSystemCheckBox(ClearCacheActivity activity) {
        return activity.systemCheckBox;
    }

    public static CheckBox getDownloadCheckBox(ClearCacheActivity activity) {
        return activity.downloadCheckBox;
    }

    public static CompoundButton.OnCheckedChangeListener getCheckedChangeListener(ClearCacheActivity activity) {
        return activity.checkedChangeListener;
    }

    public static TextView getSystemSizeView(ClearCacheActivity activity) {
        return activity.systemSizeView;
    }

    public static TextView getDownloadSizeView(ClearCacheActivity activity) {
        return activity.downloadSizeView;
    }

    public static void setCacheData(ClearCacheActivity activity, ClearCacheData data) {
        activity.cacheData = data;
        // Each new count refreshes the summary at once, because the ticked sizes may have changed.
        refreshSummary(activity);
    }

    public static void setCacheBinder(ClearCacheActivity activity, ClearCacheService.CacheBinder binder) {
        activity.cacheBinder = binder;
    }

    public static ClearCacheService.CacheBinder getCacheBinder(ClearCacheActivity activity) {
        return activity.cacheBinder;
    }

    public static ClearCacheService.ProgressListener getProgressListener(ClearCacheActivity activity) {
        return activity.progressListener;
    }

    public static ClearCacheService.ClearListener getClearListener(ClearCacheActivity activity) {
        return activity.clearListener;
    }

    /** Counts the sizes again (the service answers through the clear listener). */
    public static void refreshCacheInfo(ClearCacheActivity activity) {
        // Does nothing before the service is bound.
        if (activity.cacheBinder != null) {
            activity.cacheBinder.startSizeCalculation();
        }
    }

    /** The clear button works only while a group is checked. */
    public static void updateCheckedState(ClearCacheActivity activity) {
        activity.clearButton.setEnabled(activity.systemCheckBox.isChecked() || activity.downloadCheckBox.isChecked());
    }

    public static void refreshSummary(ClearCacheActivity activity) {
        activity.summaryView.setText(activity.getString(R.string.clear_cache_selected,
                FileSizeFormatter.format(activity.checkedSize())));
    }

    /** Clears the checked groups; the download group takes the items of the last size count. */
    public static void clearCache(ClearCacheActivity activity) {
        if (activity.cacheBinder == null) {
            return;
        }
        // Before any count exists, a new ClearCacheData is sent with the two flags set. Otherwise
        // the stored count itself is changed, so its flags stay on it and go to the downloads
        // screen too.
        ClearCacheData data = activity.cacheData != null ? activity.cacheData : new ClearCacheData();
        data.setClearSystem(activity.systemCheckBox.isChecked());
        data.setClearDownload(activity.downloadCheckBox.isChecked());
        activity.cacheBinder.startClear(data);
    }
}
