/*
 * Drives a download button that sits over a web page for a subscription package. execute parses
 * the page's JSON, checks that the key stays inside the package directories, reuses or creates a
 * task in the shared download manager, and then places the button over the web view. The button's
 * text and bar follow downloadStatus, which parseParams, DownloadProgressListener callbacks,
 * onHide and onActivityResult all update. A click opens the download center unless the status is
 * idle; when it is idle, size and network type choose between a chapter screen, a confirm dialog
 * and a mobile-data prompt. loadResourceInfo separately sends the resource info to a subscribe URL
 * through a background request.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.attachment.media.FileSizeFormatter;
import app.common.dialog.CustomDialog;
import app.common.util.DisplayUtils;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.config.AppPaths;
import app.download.ui.CustomerDialog;
import app.downloadcenter.adapter.listener.DownloadListener;
import app.downloadcenter.adapter.manager.DownloadManager2;
import app.readsubject.HttpRequestTask;
import app.readsubject.ResultCallback;
import app.resource.ui.ResourceParser;
import download.cache.SpecialChapterStore;

import com.elnoren.mobile.R;
import com.elnoren.mobile.downloadcenter.download.DownloadState;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.downloadcenter.ui.DownloadCenterActivity;
import com.elnoren.mobile.downloadspecial.bean.SpecialForChapterItem;
import com.elnoren.mobile.downloadspecial.ui.ChapterDownloadActivity;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.ui.ScrollWebView;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SubscriptDownloader extends BaseHandler {

    /**
     * Request code for the chapter download screen; onActivityResult ignores results that carry
     * any other code.
     */
    public static final int REQUEST_CODE_DOWNLOAD = 0xABCD;
    /**
     * Final package folder; parseParams appends the stripped key to it, and the temp directory
     * below receives the zip named after the same key.
     */
    public static final String SUBSCRIPT_DIR = AppPaths.baseDir + File.separator + "subscript" + File.separator;
    public static final String SUBSCRIPT_TEMP_DIR = AppPaths.baseDir + File.separator + "subscript" + File.separator + "temp" + File.separator;
    public static final int CHAR_SET_SIZE = 62;
    public static final int LETTER_COUNT = 26;
    /**
     * 10,485,760 bytes; onDownloadClick sends packages strictly larger than this to the chapter
     * screen, so exactly 10 MB still takes the dialog path.
     */
    public static final int SIZE_LIMIT_10MB = 10 * 1024 * 1024;
    /**
     * Button states kept in downloadStatus; parseParams sets FINISHED, DOWNLOADING or IDLE, and
     * PAUSED comes only from onPaused.
     */
    public static final int STATUS_FINISHED = 3;
    public static final int STATUS_ERROR = 4;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_PAUSED = 1;
    public static final int STATUS_IDLE = 0;

    public DownloadManager2 downloadManager;
    public ProgressBar progressBar;
    public TextView statusText;
    public String logoPath;
    public String appName;
    public String author;
    public String resourceKey;
    public DownloadTask downloadTask;
    /**
     * Package size in bytes, read in initViews; a value of -1 makes isStorageInsufficient skip its
     * check.
     */
    public long packageSize;
    /**
     * Raw arguments from execute, copied into a new task's content by startDownload.
     */
    public String executeParams;
    /**
     * Last subscribe request; loadResourceInfo starts a new one only when this is null or has
     * finished.
     */
    public HttpRequestTask resourceLoadTask;
    public String downloadPath;
    public Context appContext;
    public String downloadUrl;
    /**
     * Set by execute; onHide does nothing until it is true.
     */
    public boolean executed = false;
    /**
     * Starts as FINISHED, but any parseParams call that passes key validation overwrites it before
     * the button is drawn.
     */
    public int downloadStatus = STATUS_FINISHED;

    public SubscriptDownloader(Activity activity, WebClient webClient) {
        super(activity, webClient);
        // Used for string lookups and for the chapter store.
        appContext = activity.getApplicationContext();
    }

    /**
     * Drops everything up to and including the first underscore, e.g. "abc_def_ghi" becomes
     * "def_ghi"; a key without an underscore comes back unchanged.
     */
    private String stripPrefix(String key) {
        String keyCode = key;
        int index = keyCode.indexOf("_");
        if (index != -1) {
            keyCode = keyCode.substring(index + 1);
        }
        return keyCode;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first; e.g.
     * ".../subscript/../x" resolves outside the base and returns false. Requiring a separator
     * after the base also rejects a sibling such as ".../subscriptX". Any IOException counts as
     * outside.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Shown only while the title bar fragment is attached; the message formats the packageSize
     * that initViews read. The OK listener receives this instance and resInfo.
     */
    private void showConfirmDialog(String resInfo) {
        if (titleBar == null || !titleBar.isAdded()) {
            return;
        }
        CustomerDialog dialog = new CustomerDialog(activity);
        dialog.setTitle("提示");
        dialog.setMessage("专题包大小为" + formatSize(packageSize) + ",允许下载?");
        dialog.setOkButton(activity.getString(R.string.downloadres_download), new ConfirmClickListener(this, resInfo));
        dialog.setCancelButton(activity.getString(R.string.downloadres_no), new DismissClickListener(this));
        dialog.show();
    }

    /**
     * Returns early when storage is short, because isStorageInsufficient has already shown its own
     * dialog. A missing manager skips the start but still switches the button to downloading; an
     * exception from the manager shows a toast and leaves the button as it was.
     */
    private void startDownloadTask(String resInfo) {
        if (isStorageInsufficient(packageSize)) {
            return;
        }
        try {
            if (downloadManager != null) {
                downloadManager.startDownload(downloadTask);
            }
            showDownloadingState();
        } catch (Exception e) {
            ToastUtils2.showToast(activity, "下载链接异常！！");
            e.printStackTrace();
        }
    }

    private void queryDownloadInfo() {
        ResultCallback callback = new ResultCallback();
        callback.setCallback(new DownloadStateListener(this));
        callback.execute(resourceKey);
    }

    /**
     * Fills the bar and sets the status to downloading, then opens the download center and shows a
     * toast, so every caller also triggers the navigation.
     */
    private void showDownloadingState() {
        statusText.setText("下载中");
        statusText.setTextColor(0xFFFFFFFF);
        progressBar.setMax(100);
        progressBar.setProgress(100);
        downloadStatus = STATUS_DOWNLOADING;
        openDownloadCenter();
        showAddedToastMessage();
    }

    @Override
    public void destory() {
        super.destory();
        if (downloadManager != null) {
            downloadManager.stopTask(downloadTask);
        }
    }

    @Override
    public void execute(String args) {
        executed = true;
        executeParams = args;
        try {
            parseParams(args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes -1 as the attachment id; loadResourceInfo replaces it when the viewer extras parse.
     */
    public void downloadWithUnknownSize(String resInfo) {
        loadResourceInfo(resInfo, -1);
    }

    @Override
    public void onHide() {
        if (!executed) {
            return;
        }
        // A finished package needs no further matching.
        if (downloadStatus == STATUS_FINISHED) {
            return;
        }
        if (downloadManager == null || downloadTask == null) {
            return;
        }
        // Reads the state of the manager's task with this id rather than the held object.
        DownloadTask existingTask = downloadManager.getTask(downloadTask.getId());
        if (existingTask != null && existingTask.getDownloadState() == DownloadState.FINISHED) {
            MyAndFriendsSubDataFragment.refreshResource2(activity);
            if (progressBar != null) {
                progressBar.setProgress(100);
                progressBar.setMax(100);
            }
            downloadStatus = STATUS_FINISHED;
            if (statusText != null) {
                statusText.setTextColor(0xFFFFFFFF);
                statusText.setText(activity.getString(R.string.downloadres_isDownloaded));
            }
        } else {
            downloadManager.addTask(downloadTask);
            downloadManager.download(downloadTask, new DownloadProgressListener(downloadTask));
        }
    }

    public void showAddedToastMessage() {
        ToastUtils2.showToast(activity, activity.getString(R.string.downloadres_addtodownloadcneter));
    }

    public void openDownloadCenter() {
        activity.startActivity(new Intent(activity, DownloadCenterActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (requestCode != REQUEST_CODE_DOWNLOAD) {
            return;
        }
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (data.getBooleanExtra("result", false)) {
                statusText.setText(activity.getString(R.string.downloadres_isDownloaded));
                statusText.setTextColor(0xFFFFFFFF);
                progressBar.setMax(100);
                progressBar.setProgress(100);
                downloadStatus = STATUS_FINISHED;
            }
        }
    }

    /**
     * Returns true, after showing a dialog, only when storage is ready, both sizes are known (not
     * -1) and the package is larger than the free space; e.g. 200 MB needed with 150 MB free gives
     * true. When storage is not ready or a size is unknown, the download goes on.
     */
    private boolean isStorageInsufficient(long fileSize) {
        if (FileSizeFormatter.isStorageReady()) {
            long freeSpace = FileSizeFormatter.getAvailableSize();
            if (freeSpace != -1 && fileSize != -1 && fileSize > freeSpace) {
                showStorageInsufficientDialog(fileSize);
                return true;
            }
        }
        return false;
    }

    /**
     * Converts bytes to megabytes with at most one decimal and switches to gigabytes at 1024 MB;
     * e.g. 5,242,880 gives "5M " and 1,610,612,736 gives "1.5G ". The unit keeps a trailing space,
     * and digits follow the default locale.
     */
    private String formatSize(long fileSize) {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(1);
        double fileSizeDouble = fileSize;
        double fileSizeMB = fileSizeDouble / 1024 / 1024;
        if (fileSizeMB >= 1024) {
            double fileSizeGB = fileSizeMB / 1024;
            return format.format(fileSizeGB) + "G ";
        }
        return format.format(fileSizeMB) + "M ";
    }

    /**
     * Its only button has a null listener.
     */
    private void showStorageInsufficientDialog(long fileSize) {
        if (titleBar == null || !titleBar.isAdded()) {
            return;
        }
        String size = formatSize(fileSize);
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageText("当前专题包大小为" + size + ",由于手机存储空间不足导致无法下载，请前去清理!");
        dialog.setOkButton(activity.getString(R.string.dialog_btn_add_group_cancel), null);
        dialog.show();
    }

    /**
     * Must run after parseParams has settled downloadStatus, because the text and bar are chosen
     * from it. abscissa, ordinate and packageSize are required, so a missing one throws
     * JSONException. PAUSED leaves the status text unchanged.
     */
    public void initViews(String resInfo) throws JSONException {
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rlDownload);
        progressBar = (ProgressBar) view.findViewById(com.fanzhou.R.id.progress);
        statusText = (TextView) view.findViewById(com.fanzhou.R.id.tvShow);
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) view.findViewById(com.fanzhou.R.id.refresh_layout);
        JSONObject json = NBSJSONObjectInstrumentation.init(resInfo);
        // Offsets are in dp and converted to pixels for the margin; the scroll listener receives
        // the raw values.
        int abscissa = json.getInt("abscissa");
        int ordinate = json.getInt("ordinate");
        packageSize = json.getLong("packageSize");
        if (titleBar != null && titleBar.isAdded()) {
            setViewMargin(relativeLayout, DisplayUtils.dpToPx(activity, abscissa), DisplayUtils.dpToPx(activity, ordinate));
        }
        WebView webView = (WebView) view.findViewById(R.id.webView);
        if (webView != null && webView instanceof ScrollWebView) {
            ScrollWebView scrollWebView = (ScrollWebView) webView;
            scrollWebView.setOnScrollListener(new ScrollOffsetListener(this, relativeLayout, abscissa, ordinate, webView));
        }
        statusText.setBackgroundColor(0);
        statusText.setTextSize(12);
        if (downloadStatus == STATUS_FINISHED) {
            statusText.setText(activity.getString(R.string.downloadres_isDownloaded));
            statusText.setTextColor(0xFFFFFFFF);
            progressBar.setMax(100);
            progressBar.setProgress(100);
        } else {
            if (downloadStatus == STATUS_IDLE) {
                statusText.setText("下载");
                statusText.setTextColor(activity.getResources().getColor(R.color.download_subscript_text));
            } else if (downloadStatus == STATUS_DOWNLOADING) {
                statusText.setText("下载中");
                statusText.setTextColor(0xFFFFFFFF);
                progressBar.setMax(100);
                progressBar.setProgress(100);
            }
        }
        // The click listener keeps the packageSize read here.
        relativeLayout.setOnClickListener(new ChapterClickListener(resInfo, packageSize));
        relativeLayout.setVisibility(View.VISIBLE);
    }

    public void parseParams(String resInfo) throws JSONException {
        // The manager is fetched only while the title bar fragment is attached; without it no
        // existing task is found and a new task is not queued.
        if (titleBar != null && titleBar.isAdded()) {
            downloadManager = DownloadManager2.getInstance(activity);
        }
        JSONObject json = NBSJSONObjectInstrumentation.init(resInfo);
        // getString and getJSONObject throw on a missing key, so every field from key down to
        // otherConfig.author is required.
        String rawKey = json.getString("key");
        downloadUrl = json.getString("downUrl");
        JSONObject contentJson = json.getJSONObject("content");
        logoPath = contentJson.getString("logopath");
        appName = contentJson.getString("appname");
        JSONObject otherConfigJson = contentJson.getJSONObject("otherConfig");
        author = otherConfigJson.getString("author");
        String keyCode = stripPrefix(rawKey);
        // Rejects keys whose stripped form would place the package folder or its zip outside the
        // subscript directories; e.g. "x_../../data" resolves above the base and throws here,
        // before any path is used.
        if (!isInsideDir(SUBSCRIPT_DIR, SUBSCRIPT_DIR + keyCode)
                || !isInsideDir(SUBSCRIPT_TEMP_DIR, SUBSCRIPT_TEMP_DIR + keyCode + ".zip")) {
            throw new JSONException("invalid key: " + rawKey);
        }
        resourceKey = keyCode;
        downloadPath = SUBSCRIPT_DIR + resourceKey;
        File downloadFile = new File(downloadPath);
        if (downloadManager != null) {
            downloadTask = downloadManager.getTask(resourceKey);
        }
        // A finished task marks the package as done. An unfinished task is stopped and restarted
        // so that this handler's listener receives its progress. With no task, a new one is
        // created and queued, but the button stays idle, so a click still goes through the size
        // and network checks.
        if (downloadTask != null) {
            if (downloadTask.getDownloadState() == DownloadState.FINISHED) {
                downloadStatus = STATUS_FINISHED;
            } else {
                downloadManager.stopTask(downloadTask);
                downloadManager.download(downloadTask, new DownloadProgressListener(downloadTask));
                downloadStatus = STATUS_DOWNLOADING;
            }
        } else {
            startDownload(downloadUrl, resourceKey);
            downloadStatus = STATUS_IDLE;
        }
        // A stored chapter list whose first entry has status 1 overrides the task state and marks
        // the package as downloaded.
        SpecialChapterStore chapterStore = SpecialChapterStore.getInstance(appContext);
        List<SpecialForChapterItem> chapterItems = chapterStore.queryBySpecialId(resourceKey);
        if (chapterItems != null && !chapterItems.isEmpty()) {
            SpecialForChapterItem firstItem = chapterItems.get(0);
            if (firstItem != null && firstItem.getStatus() == 1) {
                downloadStatus = STATUS_FINISHED;
            }
        }
        // The button is built last so that it reflects the final status.
        initViews(resInfo);
    }

    private void handleDownloadClick(String resInfo, long packageSize) {
        // Any state other than idle, including finished or paused, only opens the download center.
        if (downloadStatus != STATUS_IDLE) {
            openDownloadCenter();
        } else {
            onDownloadClick(resInfo, packageSize);
        }
    }

    private void startDownload(String downloadUrl, String resourceKey) {
        // The task id is the stripped key, and the file goes to the temp directory as key.zip.
        // downloadTask is replaced even when the manager is missing, and in that case the task is
        // not queued.
        downloadTask = new DownloadTask(resourceKey, downloadUrl, SUBSCRIPT_TEMP_DIR, resourceKey + ".zip", appName, logoPath, author, 0);
        downloadTask.setContent(executeParams);
        if (downloadManager != null) {
            downloadManager.addTask(downloadTask);
            downloadManager.download(downloadTask, new DownloadProgressListener(downloadTask));
        }
    }

    /**
     * Starts an idle package. The title bar check applies only to the small-package path: Wi-Fi
     * shows the confirm dialog, mobile data shows the size prompt, and no network shows a toast.
     */
    public void onDownloadClick(String resInfo, long packageSize) {
        // large packages go through the chapter selection screen
        if (packageSize > SIZE_LIMIT_10MB) {
            Intent intent = new Intent(activity, ChapterDownloadActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("value", resInfo);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, REQUEST_CODE_DOWNLOAD);
        } else {
            if (titleBar == null || !titleBar.isAdded()) {
                return;
            }
            if (NetworkUtils2.isWifi(activity)) {
                showConfirmDialog(resInfo);
            } else if (NetworkUtils2.isMobile(activity)) {
                showNetworkDialog(true, packageSize, resInfo);
            } else {
                ToastUtils2.showToast(activity, activity.getString(R.string.downloadres_Network_connection_exception));
            }
        }
    }

    /**
     * Sends the resource info to the subscribe endpoint in the background. A call is ignored while
     * an earlier request is still running or when resInfo is empty.
     */
    public void loadResourceInfo(String resInfo, long attachmentId) {
        boolean taskFinished = this.resourceLoadTask == null || this.resourceLoadTask.getStatus() == AsyncTask.Status.FINISHED;
        if (!taskFinished) {
            return;
        }
        if (StringUtils3.isEmpty(resInfo)) {
            return;
        }
        Resource resource;
        // Holds the loading message for the callback, defaulting to "正在添加" when the JSON has no
        // loadingMsg.
        final String tipMsg[] = new String[1];
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(resInfo);
            tipMsg[0] = json.optString("loadingMsg", "正在添加");
            resource = ResourceParser.parseResource(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // A cfid in the viewer extras replaces the argument: valid extras without cfid give 0,
        // while extras that fail to parse keep the argument, e.g. -1 from downloadWithUnknownSize.
        // The resulting value also goes into the URL.
        String extras = viewerParams.getExtras();
        if (!StringUtils3.isEmpty(extras)) {
            try {
                JSONObject extrasJson = NBSJSONObjectInstrumentation.init(extras);
                attachmentId = extrasJson.optLong("cfid");
                resource.setCfid(attachmentId);
            } catch (JSONException e) {
                e.printStackTrace();
                resource.setCfid(attachmentId);
            }
        } else {
            resource.setCfid(attachmentId);
        }
        resourceLoadTask = new HttpRequestTask();
        resourceLoadTask.setCallback(new SubscribeResourceTask(this, tipMsg, resource));
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("resinfo", resInfo));
        resourceLoadTask.setParams(params);
        int _source_;
        // A missing content object leaves contentJson null and the call throws, which the broad
        // catch turns into source 0, as it does for a parse error.
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(resInfo);
            JSONObject contentJson = jsonObject.optJSONObject("content");
            _source_ = contentJson.optInt("_source_");
        } catch (Exception e) {
            _source_ = 0;
            e.printStackTrace();
        }
        // Needs a current account; the uid, the attachment id and the source form the request URL,
        // while resinfo is sent as a name-value parameter.
        String urlWithParams = ApiUrls.externalSubscribeUrl(AccountManager.getInstance().getCurrentAccount().getUid(), attachmentId, _source_);
        resourceLoadTask.start(new String[]{urlWithParams});
    }

    /**
     * sizeAvailable picks the message. With a known size below 2,097,152 bytes, the task is
     * allowed on mobile data and started without a dialog; larger or unknown sizes ask first, and
     * the dialog needs the title bar attached.
     */
    private void showNetworkDialog(boolean sizeAvailable, long size, final String resInfo) {
        String msg;
        if (sizeAvailable) {
            msg = String.format(appContext.getString(R.string.comment_no_wifi_message), formatSize(size));
            // small packages start on mobile data without asking
            if (size < 2 * 1024 * 1024) {
                if (downloadTask != null) {
                    downloadTask.setAllowDownOnNoWifi(true);
                }
                startDownloadTask(resInfo);
                return;
            }
        } else {
            msg = appContext.getString(R.string.comment_no_wifi_message_without_size);
        }
        if (titleBar == null || !titleBar.isAdded()) {
            return;
        }
        String okMsg = activity.getString(R.string.comment_continue);
        String cancelMsg = activity.getString(R.string.downloadres_no);
        CustomerDialog dialog = new CustomerDialog(activity);
        dialog.setMessage(msg).setOkButton(okMsg, new AllowMobileDataListener(this, resInfo))
                .setCancelButton(cancelMsg, new DismissClickListener2(this));
        dialog.show();
    }

    /**
     * Copies the view's current width and height into margin params and sets left and top to the
     * given pixels. Right and bottom are set to width plus left and height plus top. The result is
     * installed as RelativeLayout params.
     */
    public static void setViewMargin(View view, int left, int top) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        params.setMargins(left, top, params.width + left, params.height + top);
        view.setLayoutParams(new RelativeLayout.LayoutParams(params));
    }

    private TextView getStatusText() {
        return statusText;
    }

    private DownloadManager2 getDownloadManager() {
        return downloadManager;
    }

    private ProgressBar getProgressBar() {
        return progressBar;
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    /**
     * Starts the package's download once the user agreed to it.
     */
    public void resumeDownload(String resInfo) {
        startDownloadTask(resInfo);
    }

    /**
     * Static forwarders that reach an instance's fields and methods through a given downloader.
     */
    public static void resumeDownload(SubscriptDownloader downloader, String resInfo) {
        downloader.resumeDownload(resInfo);
    }

    public static void setDownloadStatus(SubscriptDownloader downloader, int status) {
        downloader.downloadStatus = status;
    }

    public static TextView getStatusText(SubscriptDownloader downloader) {
        return downloader.statusText;
    }

    public static Context getAppContext(SubscriptDownloader downloader) {
        return downloader.appContext;
    }

    public static DownloadManager2 getDownloadManager(SubscriptDownloader downloader) {
        return downloader.downloadManager;
    }

    public static DownloadTask getDownloadTask(SubscriptDownloader downloader) {
        return downloader.downloadTask;
    }

    /**
     * The subscribed package's download has started: the button shows it as downloading.
     */
    public static void refreshStatus(SubscriptDownloader downloader) {
        downloader.showDownloadingState();
    }

    /**
     * Passes download manager callbacks for one task on to the button. Each instance is bound to
     * the task it was created with, and onProgress ignores every other key.
     */
    public class DownloadProgressListener implements DownloadListener {

        public DownloadTask task;

        public DownloadProgressListener(DownloadTask task) {
            this.task = task;
        }

        @Override
        public void onStopped(String key) {
        }

        @Override
        public void onProgress(long downloadBytes, long totalBytes, int status, String key) {
            if (!task.getId().equals(key)) {
                return;
            }
            // Off Wi-Fi and without permission, the task is stopped and a message is shown, yet
            // this call still draws the progress it received and sets the status to downloading.
            if (!NetworkUtils2.isWifi(activity) && !task.isAllowDownOnNoWifi()) {
                if (getDownloadManager() != null) {
                    getDownloadManager().stopTask(task);
                }
                ToastUtils2.showMessage(activity, activity.getString(R.string.downloadres_chapterDownload_downloadOnNowifi));
            }
            if (getProgressBar() != null) {
                getProgressBar().setProgress((int) downloadBytes);
                getProgressBar().setMax((int) totalBytes);
            }
            if (getStatusText() != null) {
                NumberFormat format = NumberFormat.getInstance();
                format.setMaximumFractionDigits(1);
                // Percentage with at most one decimal, e.g. 512,000 of 2,048,000 bytes shows
                // "25%"; the text turns black while in progress and white again when finished.
                double downloadRatio = downloadBytes * 100.0 / totalBytes;
                String percent = format.format(downloadRatio);
                getStatusText().setTextColor(0XFF000000);
                getStatusText().setText(percent + "%");
            }
            downloadStatus = STATUS_DOWNLOADING;
        }

        @Override
        public void onPaused(String key) {
            if (getStatusText() != null) {
                // The status becomes paused only when the status view exists.
                downloadStatus = STATUS_PAUSED;
                getStatusText().setTextColor(0XFF000000);
                getStatusText().setText(activity.getString(R.string.downloadres_pausetask));
            }
        }

        @Override
        public void onWaiting(String s) {
            // Waiting changes only the text; downloadStatus keeps its value.
            if (getStatusText() != null) {
                getStatusText().setTextColor(0XFF000000);
                getStatusText().setText(activity.getString(R.string.downloadres_readying));
            }
        }

        @Override
        public void onFinished(String key, String taskId) {
            // Matches on the second argument, the task id, whereas onProgress compares the key. A
            // match refreshes the subscription data and marks the button as finished.
            if (task.getId().equals(taskId)) {
                MyAndFriendsSubDataFragment.refreshResource2(activity);
                if (getProgressBar() != null) {
                    getProgressBar().setProgress(100);
                    getProgressBar().setMax(100);
                }
                downloadStatus = STATUS_FINISHED;
                if (getStatusText() != null) {
                    getStatusText().setTextColor(0xFFFFFFFF);
                    getStatusText().setText(activity.getString(R.string.downloadres_isDownloaded));
                }
            }
        }

        @Override
        public void onFailed(String key) {
            // A failure changes only the text; downloadStatus keeps its earlier value, so a click
            // still opens the download center.
            if (getStatusText() != null) {
                getStatusText().setTextColor(0XFF000000);
                getStatusText().setText(activity.getString(R.string.downloadres_netWorkError));
            }
        }
    }

    @NBSInstrumented
    class ChapterClickListener implements View.OnClickListener {

        public String resourceJson;
        public long packageSize;

        public ChapterClickListener(String resourceJson, long packageSize) {
            this.resourceJson = resourceJson;
            this.packageSize = packageSize;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            handleDownloadClick(resourceJson, packageSize);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

}
