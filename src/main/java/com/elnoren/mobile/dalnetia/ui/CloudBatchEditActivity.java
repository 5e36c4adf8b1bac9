/*
 * Lets the user tick files from the list passed in, deletes them on the cloud disk, then hands the
 * remaining files back to the caller. The adapter, item clicks and toolbar report through listener
 * objects that call the static helpers here, which read and change the activity's file list and
 * selection. Deletion starts at executeBatchAction: a shared folder is emptied in one request, and
 * any other folder in chunks whose observer passes what is left to handleRemaining. finishBatch,
 * reached through onEditSuccess, returns the survivors and closes the screen.
 */
package com.elnoren.mobile.dalnetia.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.study.account.AccountManager;

import app.common.util.ToastUtils2;
import app.config.ApiUrls;
import app.dalnetia.DalneTiaFileAdapter;
import app.dalnetia.api.CloudApi;
import app.dalnetia.api.TokenInterceptor;
import app.dalnetia.listener.BatchEditObserver;
import app.dalnetia.listener.BatchSelectionCallback;
import app.dalnetia.listener.ConfirmDialogListener2;
import app.dalnetia.listener.DismissDialogListener;
import app.dalnetia.listener.ItemClickToggle;
import app.dalnetia.listener.ToolbarActionListener;
import app.dalnetia.DalneTiaUtils;
import app.dalnetia.listener.BatchEditConverter;
import app.dalnetia.listener.BatchEditObserver2;
import app.dalnetia.listener.BatchOperationConverter;
import app.net.resource.ClientBuilderFactory;
import okhttp3.Interceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量编辑："list" 中勾选的文件删除（每次至多 BATCH_SIZE 个，分批提交）；全部成功后 RESULT_OK 返回。
 */
public class CloudBatchEditActivity extends FragmentActivity {

    /**
     * Most resource ids joined into one delete request; with 120 selected, deleteBatch sends 50,
     * then 50, then 20.
     */
    public static final int BATCH_SIZE = 50;

    /**
     * Every file on screen, shared by reference with the adapter, so removing from it changes what
     * the list shows.
     */
    private List<DalneTiaFile1> files;
    /**
     * Files ticked for deletion; the selection listeners change it through getSelectedFiles.
     */
    private final List<DalneTiaFile1> selectedFiles = new ArrayList<>();
    private CToolbar toolbar;
    private DalneTiaFileAdapter adapter;
    private ProgressBar loadingView;
    /**
     * Folder holding the files; read only to choose the shared-folder path and to get its share
     * id.
     */
    private DalneTiaFile1 folder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        files = getIntent().getParcelableArrayListExtra("list");
        folder = getIntent().getParcelableExtra("folder");
        // A missing extra becomes an empty list, so the adapter, isAllSelected and finishBatch
        // never meet null.
        if (files == null) {
            files = new ArrayList<>();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new CToolbar(this);
        toolbar.setOnActionClickListener(new ToolbarActionListener(this));
        root.addView(toolbar);
        ListView listView = new ListView(this);
        adapter = new DalneTiaFileAdapter(this, files);
        adapter.setListener(new BatchSelectionCallback(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickToggle(this));
        // Height 0 with weight 1 gives the list all the space the toolbar, progress bar and button
        // leave.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        loadingView = new ProgressBar(this);
        loadingView.setVisibility(View.GONE);
        root.addView(loadingView);
        Button delete = new Button(this);
        delete.setText(R.string.cloud_batch_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        root.addView(delete);
        setContentView(root);
        // Sets the first title and select-all label, with nothing selected yet.
        updateSelectionState(this);
    }

    private void confirmDelete() {
        // With nothing ticked a toast appears instead of the dialog, so no request goes out
        // without ids.
        if (selectedFiles.isEmpty()) {
            ToastUtils2.showToast(this, R.string.cloud_batch_none_selected);
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.cloud_batch_delete_confirm, selectedFiles.size()))
                .setNegativeButton(android.R.string.cancel, new DismissDialogListener(this))
                .setPositiveButton(android.R.string.ok, new ConfirmDialogListener2(this))
                .show();
    }

    public static CToolbar getToolbar(CloudBatchEditActivity activity) {
        return activity.toolbar;
    }

    public static DalneTiaFileAdapter getAdapter(CloudBatchEditActivity activity) {
        return activity.adapter;
    }

    /**
     * Returns the live list, not a copy; a caller that changes it must call updateSelectionState
     * afterwards.
     */
    public static List<DalneTiaFile1> getSelectedFiles(CloudBatchEditActivity activity) {
        return activity.selectedFiles;
    }

    public static List<DalneTiaFile1> getAllFiles(CloudBatchEditActivity activity) {
        return activity.files;
    }

    public static boolean isAllSelected(CloudBatchEditActivity activity) {
        // An empty file list never counts as all selected, so the toggle then offers select all
        // rather than select none.
        return !activity.files.isEmpty() && activity.selectedFiles.size() == activity.files.size();
    }

    public static View getLoadingView(CloudBatchEditActivity activity) {
        return activity.loadingView;
    }

    /**
     * Returns the same progress bar as getLoadingView.
     */
    public static View getProgressView(CloudBatchEditActivity activity) {
        return activity.loadingView;
    }

    /** Title "已选择 n 个"; the second left action selects all or none. */
    public static void updateSelectionState(CloudBatchEditActivity activity) {
        activity.toolbar.setTitle(activity.getString(R.string.cloud_selected_count, activity.selectedFiles.size()));
        activity.toolbar.getLeftAction2().setText(isAllSelected(activity) ? R.string.cloud_select_none : R.string.cloud_select_all);
        activity.toolbar.getLeftAction2().setVisibility(View.VISIBLE);
    }

    public static void executeBatchAction(CloudBatchEditActivity activity) {
        // Shown before either path sends its request.
        activity.loadingView.setVisibility(View.VISIBLE);
        if (DalneTiaUtils.isShared(activity.folder)) {
            // 共享文件夹里的文件一次删完
            StringBuilder resids = new StringBuilder();
            for (DalneTiaFile1 file : activity.selectedFiles) {
                if (resids.length() > 0) {
                    resids.append(',');
                }
                // Ids are joined with commas, so three files give "a,b,c".
                resids.append(file.getResid());
            }
            ClientBuilderFactory.createClientBuilder()
                    .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                    .setConverter(new BatchOperationConverter(activity))
                    .setBaseUrl(ApiUrls.CLOUD_URL)
                    .create(CloudApi.class)
                    .deleteShareFiles(AccountManager.getInstance().getCurrentAccount().getPuid(),
                            activity.folder.getShareInfo().getShareid(), resids.toString())
                    .observe(activity, new BatchEditObserver2(activity));
            return;
        }
        // A copy is handed over so splitting into chunks never touches selectedFiles, which
        // finishBatch still needs whole.
        deleteBatch(activity, new ArrayList<>(activity.selectedFiles));
    }

    /** Deletes the first BATCH_SIZE files of the list; the observer hands the rest back here. */
    private static void deleteBatch(CloudBatchEditActivity activity, List<DalneTiaFile1> pending) {
        // end is the chunk length: 50 for a list of 70, or the whole list when it holds 50 or
        // fewer.
        int end = Math.min(BATCH_SIZE, pending.size());
        StringBuilder resids = new StringBuilder();
        for (int i = 0; i < end; i++) {
            if (resids.length() > 0) {
                resids.append(',');
            }
            resids.append(pending.get(i).getResid());
        }
        // The rest is copied out of the sublist view, so it stays valid after this call and
        // belongs to the observer from here on.
        List<DalneTiaFile1> rest = new ArrayList<>(pending.subList(end, pending.size()));
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .setConverter(new BatchEditConverter(activity))
                .setBaseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class)
                .deleteFiles(puid, resids.toString())
                .observe(activity, new BatchEditObserver(activity, rest));
    }

    @SuppressWarnings("unchecked")
    public static void handleRemaining(CloudBatchEditActivity activity, List list) {
        // Expects the rest list that deleteBatch gave to BatchEditObserver, and sends its next
        // chunk.
        deleteBatch(activity, (List<DalneTiaFile1>) list);
    }

    /**
     * Drops the selected files from files first, so the copy put in the result holds only the
     * survivors.
     */
    public static void finishBatch(CloudBatchEditActivity activity) {
        // 云盘列表在 RESULT_CANCELED 时以 "list" 换上删后余下的文件
        activity.files.removeAll(activity.selectedFiles);
        activity.setResult(RESULT_CANCELED, new Intent().putParcelableArrayListExtra("list", new ArrayList<>(activity.files)));
        activity.finish();
    }

    public static void onEditSuccess(CloudBatchEditActivity activity) {
        finishBatch(activity);
    }
}
