/*
 * Sends local files one at a time into a cloud folder; in mode 1 it sends web-page pictures in one
 * batch task instead. onCreate merges "selectFile" and "selectImage" into one row list, builds the
 * target folder, and starts either uploadImages or uploadNext. For each waiting row, uploadNext
 * asks the server by md5 whether it already holds the content. handleCrcResult then calls addByCrc
 * to only register the file, or upload to send the bytes; each way ends in onFileDone, which marks
 * the row and calls uploadNext again. Listener classes hold the activity and reach its state
 * through the public static methods; progress arrives in updateProgress, and clearUploads halts
 * the queue.
 */
package com.elnoren.mobile.dalnetia.ui;

import android.content.Intent;
import android.os.AsyncTask;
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
import com.elnoren.mobile.dalnetia.ThirdCloudData;
import com.elnoren.mobile.dalnetia.bean.CloudUploadResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.bean.FileCrcResponse;
import com.elnoren.mobile.dalnetia.bean.FolderShare;

import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.config.ApiUrls;
import app.dalnetia.DalneTiaUtils;
import app.dalnetia.FileUploadTask;
import app.dalnetia.Md5Util;
import app.dalnetia.api.CloudApi;
import app.dalnetia.api.TokenInterceptor;
import app.dalnetia.FileSizeFormat;
import app.dalnetia.UploadFileAdapter;
import app.dalnetia.listener.CloudUploadConverter;
import app.dalnetia.listener.FileCrcResponseParser;
import app.dalnetia.listener.UploadProgressListener2;
import app.dalnetia.listener.UploadProgressObserver;
import app.dalnetia.listener.UploadResultCallback2;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;
import app.dalnetia.listener.UploadConfirmListener;
import app.dalnetia.listener.UploadCrcObserver;
import app.dalnetia.listener.UploadProgressListener;
import app.dalnetia.listener.UploadProgressReporter;
import app.dalnetia.listener.UploadResponseCallback;
import app.dalnetia.listener.UploadResponseParser;
import app.dalnetia.listener.UploadResultCallback;
import app.dalnetia.listener.UploadResultObserver;
import app.dalnetia.listener.UploadRetryObserver;
import app.dalnetia.listener.UploadStatusParser;
import app.dalnetia.listener.UploadDismissListener;
import app.dalnetia.listener.UploadDisplayProvider;
import app.dalnetia.listener.UploadListCallback;
import app.dalnetia.listener.UploadToolbarListener;
import app.dalnetia.listener.UploadImagesCallback;
import app.dalnetia.upload.ProgressRequestBody;
import app.net.livedata.TypeToken;
import app.net.resource.ClientBuilderFactory;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.common.ImageItem;
import com.fanzhou.loader.Result;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import retrofit2.Response;
import ui.popup.GsonHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传列表："selectFile" 中的本机文件逐个存入云盘目标文件夹（"folderId"，"mode" 为 3 时在共享 "shareId" 中）；
 * 每行显示进度，未传的可删除，失败的可重试；上传中返回先确认。"mode" 1：网页选取的图片（"selectImage"）传到云盘，
 * 结果 "images"（每张的 html、width、heith、size）交回调用方。
 */
public class UploadListActivity extends FragmentActivity {

    /** Row states, as UploadFileAdapter shows them. */
    public static final int STATE_WAITING = 0;
    public static final int STATE_DONE = 1;
    /**
     * A failed row is not picked again by uploadNext, which only takes STATE_WAITING rows.
     */
    public static final int STATE_FAILED = 2;

    /**
     * Rows in queue order: picked files first, then web-page pictures; uploadNext always takes the
     * first waiting one.
     */
    private final List<ImportFileInfo> files = new ArrayList<>();
    private UploadFileAdapter adapter;
    private CToolbar toolbar;
    private TextView bottomBar;
    private DalneTiaFile1 folder;
    /**
     * The row being sent now; null when idle, finished or cleared, and onBackPressed asks before
     * leaving only while it is set.
     */
    private ImportFileInfo current;
    private long uploadedSize;
    private long totalSize;
    /**
     * progressTime and progressBytes mark the last speed sample; uploadNext resets both for each
     * file.
     */
    private long progressTime;
    private long progressBytes;
    private String speedValue;
    /**
     * Set by clearUploads; after that, onFileDone and uploadNext do nothing.
     */
    private boolean cleared;
    /**
     * Files the server returned for finished uploads, gathered across the whole queue and handed
     * back as "data".
     */
    private final ArrayList<DalneTiaFile1> uploaded = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressWarnings("unchecked")
        ArrayList<ImportFileInfo> selected = (ArrayList<ImportFileInfo>) getIntent().getSerializableExtra("selectFile");
        if (selected != null) {
            files.addAll(selected);
        }
        ArrayList<ImageItem> images = getIntent().getParcelableArrayListExtra("selectImage");
        if (images != null) {
            for (ImageItem image : images) {
                files.add(new ImportFileInfo(image.getImagePath()));
            }
        }
        // The target is built here from extras: only its id, folder flag and, in mode 3, share
        // info are set, and those are what upload and addByCrc read.
        folder = new DalneTiaFile1();
        folder.setIsfile(false);
        // With no "folderId" extra the id is null, and upload then leaves out fldid.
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
        adapter.setInfoProvider(new UploadDisplayProvider(this));
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        bottomBar = new TextView(this);
        root.addView(bottomBar);
        setContentView(root);
        updateTitle(this);
        updateBottomBar(this);
        // Mode 1 uses the batch picture task and never calls uploadNext, so current stays null in
        // that mode.
        if (getIntent().getIntExtra("mode", 0) == 1) {
            uploadImages();
        } else {
            uploadNext();
        }
    }

    /** The web page's pictures go to the cloud disk as page images, not into a folder. */
    private void uploadImages() {
        // Paths keep row order; updateImagesProgress marks rows done from the front by count.
        List<String> paths = new ArrayList<>();
        for (ImportFileInfo file : files) {
            paths.add(file.getPath());
        }
        FileUploadTask task = new FileUploadTask(paths);
        task.setCallback(new UploadImagesCallback(this));
        bottomBar.setText(getString(R.string.cloud_uploading));
        // Run on the thread pool executor, so it does not wait behind other AsyncTasks on the
        // default serial one.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onBackPressed() {
        // With nothing in flight, back leaves at once; otherwise OK in the dialog is handled by
        // UploadConfirmListener.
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
        // Cleared first, so that if the queue stops below, current is null and the bottom bar and
        // back button see no upload.
        current = null;
        // After clearUploads, or while the activity is finishing, no new file is started.
        if (cleared || isFinishing()) {
            return;
        }
        for (ImportFileInfo file : files) {
            if (file.getUpload() == STATE_WAITING) {
                current = file;
                break;
            }
        }
        // The adapter is told the current row even when none is left, which is null then.
        adapter.setSelectedFile(current);
        if (current == null) {
            updateBottomBar(this);
            return;
        }
        final ImportFileInfo file = current;
        // Counters are reset before the request, so the row starts at zero and the first speed
        // sample is measured from now.
        uploadedSize = 0;
        totalSize = file.length();
        progressTime = System.currentTimeMillis();
        progressBytes = 0;
        speedValue = null;
        adapter.notifyDataSetChanged();
        // 先按 md5 问云盘有没有同样的内容，有则只登记，无则上传
        api(new FileCrcResponseParser(this)).getCrcStatus(AccountManager.getInstance().getCurrentAccount().getPuid(), md5(file))
                .observe(this, new UploadCrcObserver(this, file));
    }

    /**
     * Hashes the whole file; on any read error, or a null result, the empty string is returned and
     * sent as it is.
     */
    private static String md5(File file) {
        String md5 = "";
        try {
            FileInputStream in = new FileInputStream(file);
            md5 = Md5Util.md5Hex(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5 == null ? "" : md5;
    }

    private CloudApi api(TypeToken<?> parser) {
        return ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .setConverter(parser)
                .setBaseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class);
    }

    /** The unit's cloud (its own space) rather than the user's. */
    private boolean isUnitCloud() {
        // A missing type extra counts as personal cloud; only the unit cloud ordinal selects the
        // unit branches.
        return getIntent().getIntExtra(CloudFragment.YUN_PAN_TYPE_KEY, CloudFragment.CLOUD_TYPE.TYPE_PERSONAL_CLOUD.ordinal())
                == CloudFragment.CLOUD_TYPE.TYPE_UNIT_CLOUD.ordinal();
    }

    /** Sends the file's bytes, the progress showing on its row. */
    private void upload(ImportFileInfo info) {
        // One form serves three targets: the unit cloud, a share, or the user's own space; the
        // progress listener and the endpoint are chosen by the same checks, unit cloud first.
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        boolean shared = DalneTiaUtils.isShared(folder);
        ProgressRequestBody body = new ProgressRequestBody(info, isUnitCloud() ? new UploadProgressListener2(this)
                : shared ? new UploadProgressReporter(this) : new UploadProgressListener(this));
        // The file part comes first, carrying the progress body, then puid; fldid and shareid are
        // added after it when they apply.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", info.getName(), body)
                .addFormDataPart("puid", puid);
        // 无目标文件夹（课程资料的图片）时不带 fldid，存到云盘根目录
        if (folder.getResid() != null) {
            builder.addFormDataPart("fldid", folder.getResid());
        }
        // This client is built without a converter and with connect and read timeouts set to
        // Integer.MAX_VALUE, unlike the clients from api().
        CloudApi api = ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .connectTimeout(Integer.MAX_VALUE)
                .readTimeout(Integer.MAX_VALUE)
                .setBaseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class);
        if (isUnitCloud()) {
            api.uploadSarepanFile(builder.build()).enqueue(new UploadResultCallback2(this, info));
        } else if (shared) {
            // shareid is added only for shares, just before the request is built.
            builder.addFormDataPart("shareid", folder.getShareInfo().getShareid());
            api.uploadShareFile(builder.build()).enqueue(new UploadResponseCallback(this, info));
        } else {
            api.uploadFile(builder.build()).enqueue(new UploadResultCallback(this, info));
        }
    }

    /** The cloud disk already holds the content: only the file's record is made from its crc. */
    private void addByCrc(ImportFileInfo info, FileCrcResponse response) {
        // The server already has the content, so only metadata and the crc from the check are
        // sent, to the same three targets as upload.
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        if (isUnitCloud()) {
            String name = info.getName();
            // The type is the text after the last dot: "notes.pdf" gives "pdf", and "README" gives
            // an empty type.
            String type = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.') + 1) : "";
            api(new CloudUploadConverter(this)).createSarepanFile(puid, type, info.length(), name, System.currentTimeMillis(),
                    response.getCrc(), folder.getResid()).observe(this, new UploadProgressObserver(this, info));
        } else if (DalneTiaUtils.isShared(folder)) {
            api(new UploadStatusParser(this)).createShareFile(puid, info.length(), info.getName(), folder.getShareInfo().getShareid(),
                    response.getCrc(), folder.getResid()).observe(this, new UploadRetryObserver(this, info));
        } else {
            // The name is passed in two separate parameters of createFile.
            api(new UploadResponseParser(this)).createFile(puid, info.length(), info.getName(), info.getName(),
                    System.currentTimeMillis(), response.getCrc(), folder.getResid()).observe(this, new UploadResultObserver(this, info));
        }
    }

    private void onFileDone(ImportFileInfo file, boolean ok, String message) {
        // After clearUploads, late answers change nothing: the row keeps its state and no next
        // file starts.
        if (cleared) {
            return;
        }
        file.setUpload(ok ? STATE_DONE : STATE_FAILED);
        if (ok) {
            // Any single success sets RESULT_OK, even if later files fail.
            setResult(RESULT_OK);
        } else if (!StringUtils3.isEmpty(message)) {
            ToastUtils2.showToast(this, message);
        }
        updateTitle(this);
        adapter.notifyDataSetChanged();
        // Only the answer for the current row moves the queue on, so an answer for another row
        // can't start a second upload beside the running one.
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
        // Counts done rows on each call; with 3 of 5 finished, the title is formatted with 3 and
        // 5.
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
        // While a file is in flight the bar shows the uploading text; once current is null it
        // shows done over total, for example 4 of 5 when one failed.
        activity.bottomBar.setText(activity.current == null
                ? activity.getString(R.string.cloud_upload_done, done, activity.files.size())
                : activity.getString(R.string.cloud_uploading));
    }

    /** Bytes sent of the current file; the speed is taken over at least half a second. */
    public static void updateProgress(final UploadListActivity activity, final long uploaded, final long length) {
        // Posted to the UI thread because the adapter and these fields are used there, whichever
        // thread reports the progress.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.uploadedSize = uploaded;
                activity.totalSize = length;
                long now = System.currentTimeMillis();
                // The speed is recomputed only after 500 ms, so the shown rate does not jump with
                // every chunk.
                if (now - activity.progressTime >= 500) {
                    // Bytes since the last sample are scaled to one second: 300000 more bytes over
                    // 600 ms gives 300000 * 1000 / 600 = 500000 per second; Math.max keeps the
                    // rate from going negative.
                    long bytes = (uploaded - activity.progressBytes) * 1000 / (now - activity.progressTime);
                    activity.speedValue = FileSizeFormat.format(Math.max(0, bytes));
                    activity.progressTime = now;
                    activity.progressBytes = uploaded;
                }
                activity.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Passes straight to updateProgress.
     */
    public static void updateUploadProgress(UploadListActivity activity, long uploaded, long length) {
        updateProgress(activity, uploaded, length);
    }

    /** A file whose checksum the cloud disk already knows is stored without sending it again. */
    public static void handleCrcResult(UploadListActivity activity, ImportFileInfo info, FileCrcResponse response) {
        // isExist picks addByCrc, otherwise the bytes are sent; both paths end in onFileDone.
        if (response.isExist()) {
            activity.addByCrc(info, response);
        } else {
            activity.upload(info);
        }
    }

    public static void handleUploadResponse(UploadListActivity activity, CloudUploadResponse response, ImportFileInfo info) {
        // onFileDone runs first and may already start the next file; the "data" result set after
        // it replaces the plain RESULT_OK set there.
        activity.onFileDone(info, response.getResult(), response.getMsg());
        if (response.getResult() && response.getData() != null) {
            // 传好的文件作为结果 "data" 交回云盘列表
            activity.uploaded.add(response.getData());
            // The whole list so far is sent each time, so the last success carries every returned
            // file.
            activity.setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("data", activity.uploaded));
        }
    }

    public static void handleUploadResponse(UploadListActivity activity, Response<String> response, ImportFileInfo info) {
        handleUploadResult(activity, response, info);
    }

    public static void handleUploadResult(UploadListActivity activity, Response<String> response, ImportFileInfo info) {
        // The body is parsed as CloudUploadResponse; a null parse, as from an empty body, counts
        // as a failure with no message.
        CloudUploadResponse parsed = GsonHelper.getGson().fromJson(response.body(), CloudUploadResponse.class);
        if (parsed == null) {
            activity.onFileDone(info, false, null);
        } else {
            handleUploadResponse(activity, parsed, info);
        }
    }

    /** Rows done so far of the web page's pictures. */
    public static void updateImagesProgress(UploadListActivity activity, int done) {
        // Marks rows from the front up to done, capped at the list size, so a count larger than
        // the row count is harmless.
        for (int i = 0; i < done && i < activity.files.size(); i++) {
            activity.files.get(i).setUpload(STATE_DONE);
        }
        updateTitle(activity);
        activity.adapter.notifyDataSetChanged();
    }

    /** All pictures sent: the caller gets them as "images"; else the rows left show failed. */
    public static void handleImagesResult(UploadListActivity activity, Result<List<ThirdCloudData>> result) {
        // Any status but 1 is a failure: rows not yet done become failed, and a toast is shown
        // only when there is a message.
        if (result.getStatus() != 1) {
            for (ImportFileInfo file : activity.files) {
                if (file.getUpload() != STATE_DONE) {
                    file.setUpload(STATE_FAILED);
                }
            }
            activity.adapter.notifyDataSetChanged();
            updateBottomBar(activity);
            if (!StringUtils3.isEmpty(result.getMessage())) {
                ToastUtils2.showToast(activity, result.getMessage());
            }
            return;
        }
        // One JSON object per picture, in the order given, with keys html, width, heith and size;
        // a JSON error stops adding, but the array built so far is still returned.
        JSONArray images = new JSONArray();
        try {
            for (ThirdCloudData data : result.getData()) {
                JSONObject each = new JSONObject();
                each.put("html", data.getHtml());
                each.put("width", data.getWidth());
                each.put("heith", data.getHeight());
                each.put("size", data.getSize());
                images.put(each);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Finishes right after setting the result, so the caller gets "images" at once.
        activity.setResult(RESULT_OK, new Intent().putExtra("images", images.toString()));
        activity.finish();
    }

    /** Stops the queue: what is still waiting is not sent. */
    public static void clearUploads(UploadListActivity activity) {
        // The request in flight is not cancelled; its answer is ignored by onFileDone.
        activity.cleared = true;
        activity.current = null;
    }
}
