package com.elnoren.mobile.dalnetia.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.CloudUploadResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.bean.FileCrcResponse;
import com.elnoren.mobile.dalnetia.bean.FolderShare;

import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.dalnetia.DalneTiaSaver;
import app.dalnetia.FileSizeFormat;
import app.dalnetia.UploadFileAdapter;
import app.dalnetia.listener.UploadConfirmListener;
import app.dalnetia.listener.UploadDismissListener;
import app.dalnetia.listener.UploadDisplayProvider;
import app.dalnetia.listener.UploadListCallback;
import app.dalnetia.listener.UploadToolbarListener;
import retrofit2.Response;
import ui.popup.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传列表："selectFile" 中的本机文件逐个存入云盘目标文件夹（"folderId"，"mode" 为 3 时在共享 "shareId" 中）；
 * 每行显示进度，未传的可删除，失败的可重试；上传中返回先确认。
 */
public class UploadListActivity extends FragmentActivity {

    /** Row states, as UploadFileAdapter shows them. */
    public static final int STATE_WAITING = 0;
    public static final int STATE_DONE = 1;
    public static final int STATE_FAILED = 2;

    private final List<ImportFileInfo> files = new ArrayList<>();
    private UploadFileAdapter adapter;
    private CToolbar toolbar;
    private TextView bottomBar;
    private DalneTiaFile1 folder;
    private ImportFileInfo current;
    private long uploadedSize;
    private long totalSize;
    private long progressTime;
    private long progressBytes;
    private String speedValue;
    private boolean cleared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressWarnings("unchecked")
        ArrayList<ImportFileInfo> selected = (ArrayList<ImportFileInfo>) getIntent().getSerializableExtra("selectFile");
        if (selected != null) {
            files.addAll(selected);
        }
        folder = new DalneTiaFile1();
        folder.setIsfile(false);
        folder.setResid(getIntent().getStringExtra("folderId"));
        if (getIntent().getIntExtra("mode", 0) == 3) {
            FolderShare share = new FolderShare();
            share.setShareid(getIntent().getStringExtra("shareId"));
            folder.setShareInfo(share);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new CToolbar(this);
        toolbar.setOnActionClickListener(new UploadToolbarListener(this));
        root.addView(toolbar);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UploadFileAdapter(this, files);
        adapter.setActionListener(new UploadListCallback(this));
        adapter.infoProvider = new UploadDisplayProvider(this);
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        bottomBar = new TextView(this);
        root.addView(bottomBar);
        setContentView(root);
        updateTitle(this);
        updateBottomBar(this);
        uploadNext();
    }

    @Override
    public void onBackPressed() {
        if (current == null) {
            super.onBackPressed();
            return;
        }
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessageText(getString(R.string.cloud_upload_leave_confirm));
        dialog.setCancelButton(android.R.string.cancel, new UploadDismissListener(this, dialog));
        dialog.setOkButton(android.R.string.ok, new UploadConfirmListener(this, dialog));
        dialog.show();
    }

    private void uploadNext() {
        current = null;
        if (cleared || isFinishing()) {
            return;
        }
        for (ImportFileInfo file : files) {
            if (file.getUpload() == STATE_WAITING) {
                current = file;
                break;
            }
        }
        adapter.setSelectedFile(current);
        if (current == null) {
            updateBottomBar(this);
            return;
        }
        final ImportFileInfo file = current;
        uploadedSize = 0;
        totalSize = file.length();
        progressTime = System.currentTimeMillis();
        progressBytes = 0;
        speedValue = null;
        adapter.notifyDataSetChanged();
        DalneTiaSaver.getInstance(this).saveLocalFileTo(this, file, folder, null, new DalneTiaSaver.SaveCallback() {
            @Override
            public void onResult(final int state, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onFileDone(file, state == 1, message);
                    }
                });
            }
        });
    }

    private void onFileDone(ImportFileInfo file, boolean ok, String message) {
        if (cleared) {
            return;
        }
        file.setUpload(ok ? STATE_DONE : STATE_FAILED);
        if (ok) {
            setResult(RESULT_OK);
        } else if (!StringUtils3.isEmpty(message)) {
            ToastUtils2.showToast(this, message);
        }
        updateTitle(this);
        adapter.notifyDataSetChanged();
        if (file == current) {
            uploadNext();
        }
    }

    public static CToolbar getToolbar(UploadListActivity activity) {
        return activity.toolbar;
    }

    public static UploadFileAdapter getAdapter(UploadListActivity activity) {
        return activity.adapter;
    }

    public static List<ImportFileInfo> getFileList(UploadListActivity activity) {
        return activity.files;
    }

    public static long getUploadedSize(UploadListActivity activity) {
        return activity.uploadedSize;
    }

    public static long getTotalSize(UploadListActivity activity) {
        return activity.totalSize;
    }

    public static String getSpeedValue(UploadListActivity activity) {
        return activity.speedValue;
    }

    /** Title "正在上传 (done/total)". */
    public static void updateTitle(UploadListActivity activity) {
        int done = 0;
        for (ImportFileInfo file : activity.files) {
            if (file.getUpload() == STATE_DONE) {
                done++;
            }
        }
        activity.toolbar.setTitle(activity.getString(R.string.cloud_upload_title, done, activity.files.size()));
    }

    public static void updateBottomBar(UploadListActivity activity) {
        int done = 0;
        for (ImportFileInfo file : activity.files) {
            if (file.getUpload() == STATE_DONE) {
                done++;
            }
        }
        activity.bottomBar.setText(activity.current == null
                ? activity.getString(R.string.cloud_upload_done, done, activity.files.size())
                : activity.getString(R.string.cloud_uploading));
    }

    /** Bytes sent of the current file; the speed is taken over at least half a second. */
    public static void updateProgress(final UploadListActivity activity, final long uploaded, final long length) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.uploadedSize = uploaded;
                activity.totalSize = length;
                long now = System.currentTimeMillis();
                if (now - activity.progressTime >= 500) {
                    long bytes = (uploaded - activity.progressBytes) * 1000 / (now - activity.progressTime);
                    activity.speedValue = FileSizeFormat.format(Math.max(0, bytes));
                    activity.progressTime = now;
                    activity.progressBytes = uploaded;
                }
                activity.adapter.notifyDataSetChanged();
            }
        });
    }

    public static void updateUploadProgress(UploadListActivity activity, long uploaded, long length) {
        updateProgress(activity, uploaded, length);
    }

    /** A file whose checksum the cloud disk already knows is stored without sending it again. */
    public static void handleCrcResult(UploadListActivity activity, ImportFileInfo info, FileCrcResponse response) {
        if (response.exist) {
            activity.onFileDone(info, true, null);
        }
    }

    public static void handleUploadResponse(UploadListActivity activity, CloudUploadResponse response, ImportFileInfo info) {
        activity.onFileDone(info, response.getResult(), response.getMsg());
    }

    public static void handleUploadResponse(UploadListActivity activity, Response<String> response, ImportFileInfo info) {
        handleUploadResult(activity, response, info);
    }

    public static void handleUploadResult(UploadListActivity activity, Response<String> response, ImportFileInfo info) {
        CloudUploadResponse parsed = GsonHelper.getGson().fromJson(response.body(), CloudUploadResponse.class);
        if (parsed == null) {
            activity.onFileDone(info, false, null);
        } else {
            handleUploadResponse(activity, parsed, info);
        }
    }

    /** Stops the queue: what is still waiting is not sent. */
    public static void clearUploads(UploadListActivity activity) {
        activity.cleared = true;
        activity.current = null;
    }
}
