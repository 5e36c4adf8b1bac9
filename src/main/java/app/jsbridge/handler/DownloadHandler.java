/*
 * Runs the CLIENT_DOWNLOAD_COURSE request. execute reads the course from the page's JSON and opens
 * the unpacked detail page if it is already on the device; otherwise it asks before downloading.
 * The download runs on a new thread, and its result goes back to the main thread through
 * mainHandler, where the zip is unpacked into DownloadPaths.downloadRoot and DownloadCallback
 * takes over. execute sets courseId, courseName and detailPath, and startDownload copies them at
 * its start. The page hears the outcome under the handler's name, with status 1 or 0.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.attachment.media.FileDownloader;
import app.common.dialog.CustomDialog;
import app.common.util.ToastUtils2;
import app.downloadcenter.adapter.DownloadPaths;
import app.readsubject.TargetNames;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.fanzhou.ui.WebClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 下载课程离线包：确认后下载 zip，解压到课程目录，然后打开本地的课程详情页
 */
@TargetNames(name = "CLIENT_DOWNLOAD_COURSE")
public class DownloadHandler extends BaseHandler {

    /** 当前打开的是本地（已下载）的页面 */
    public static boolean isLocalOpen = false;
    /** 本地页面里的音频等文件按下载目录的相对路径查找 */
    public static boolean useRelativePath = false;
    /** 打开的本地页面是课程详情页（course_detail.html） */
    public static boolean courseDetailMode = false;
    /** 打开的本地章节页在临时目录（DownloadPaths.tempDir）而不在专题目录里 */
    public static boolean useTempDir = false;

    /**
     * Tied to the main looper, so runnables posted from the download thread may touch views and
     * dialogs.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public String courseId;
    public String courseName;
    public String detailPath;

    public DownloadHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
        name = "CLIENT_DOWNLOAD_COURSE";
    }

    /**
     * Public static entry points to the private instance methods below, for classes outside this
     * one.
     */
    public static void startDownload(DownloadHandler handler, String fileUrl, String fileName, String savePath) {
        handler.startDownload(fileUrl, fileName, savePath);
    }

    public static void handleDownloaded(DownloadHandler handler, String courseId) {
        handler.handleDownloaded(courseId);
    }

    public static void openCourseDetail(DownloadHandler handler, String localPath, String detailPath) {
        handler.openCourseDetail(localPath, detailPath);
    }

    public static void handleDownloadError(DownloadHandler handler, String courseName, String courseId, String detailPath) {
        handler.handleDownloadError(courseName, courseId, detailPath);
    }

    /**
     * params: courseId, courseName, url (课程包地址), detailUrl (在线的课程详情页)。已下载过的课程直接打开本地详情页。
     */
    @Override
    public void execute(String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(params);
            courseId = json.optString("courseId");
            // An id with a slash or a backslash, or one that is . or .., is dropped, so the id
            // stays a single folder name under downloadRoot when it is used in the path below.
            if (courseId.contains("/") || courseId.contains("\\") || "..".equals(courseId) || ".".equals(courseId)) {
                return;
            }
            courseName = json.optString("courseName");
            detailPath = json.optString("detailUrl");
            String fileUrl = json.optString("url");
            // For courseId c42 the page looked for is downloadRoot followed by
            // c42/course_detail.html. If that file exists the course was unpacked before, and no
            // dialog appears.
            String localPath = DownloadPaths.downloadRoot + courseId + File.separator + "course_detail.html";
            if (new File(localPath).exists()) {
                openCourseDetail(localPath, detailPath);
                return;
            }
            if (TextUtils.isEmpty(fileUrl)) {
                return;
            }
            CustomDialog dialog = new CustomDialog(activity);
            dialog.setTitleText("提示");
            dialog.setMessageText("下载课程“" + courseName + "”后可离线查看，是否下载？");
            // The OK listener gets the package URL, the zip name (c42.zip for course c42) and
            // DownloadPaths.zipDir as its folder; cancel has no listener.
            dialog.setOkButton("下载", new DownloadDialogClickListener(this, fileUrl, courseId + ".zip", DownloadPaths.zipDir))
                    .setCancelButton("取消", null).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads fileUrl into savePath/fileName off the main thread, then unzips it into the course
     * folder; DownloadCallback opens the page or reports the failure.
     */
    private void startDownload(final String fileUrl, final String fileName, final String savePath) {
        // Copied on the calling thread, so a later execute that overwrites the fields doesn't
        // change the course this download reports.
        final String id = courseId;
        final String title = courseName;
        final String detail = detailPath;
        // Shown before the thread starts and hidden in the posted runnable ahead of the activity
        // check, so it is hidden even when the activity is finishing.
        webClient.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File zip = new File(savePath, fileName);
                boolean ok = download(fileUrl, zip);
                final File result = ok ? zip : null;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webClient != null) {
                            webClient.hideLoading();
                        }
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        if (result == null) {
                            handleDownloadError(title, id, detail);
                            return;
                        }
                        CustomDialog dialog = new CustomDialog(activity);
                        dialog.setMessageText("正在解压课程，请稍候…");
                        FileDownloader unzipper = new FileDownloader();
                        unzipper.setCallback(new DownloadCallback(DownloadHandler.this, dialog, id, detail, title));
                        // The zip is unpacked into downloadRoot itself; DownloadCallback then gets
                        // the dialog plus the copied id, detail URL and title.
                        unzipper.unzip(result, DownloadPaths.downloadRoot, null, true);
                    }
                });
            }
        }).start();
    }

    /**
     * Returns true only when the whole body was written. A non-2xx answer or a missing body
     * returns false before the file is opened; an exception during the request or the copy deletes
     * any partial target.
     */
    private static boolean download(String fileUrl, File target) {
        File parent = target.getParentFile();
        // The result of mkdirs isn't checked. A folder that can't be made makes the
        // FileOutputStream throw, which ends in the catch below.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(fileUrl).build()).execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    return false;
                }
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
                return true;
            } finally {
                // Closing the response also releases its body and connection, on the success path
                // and the early-false path alike.
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            target.delete();
            return false;
        }
    }

    /**
     * Tells the page that the course is now on the device.
     */
    private void handleDownloaded(String courseId) {
        try {
            JSONObject data = new JSONObject();
            data.put("courseId", courseId);
            data.put("status", 1);
            // Status 1 here; handleDownloadError sends the same shape with status 0.
            triggerJs(name, data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the downloaded detail page when it is there, else the online one.
     */
    private void openCourseDetail(String localPath, String detailPath) {
        if (activity == null) {
            return;
        }
        WebViewerParams param = new WebViewerParams();
        // The title comes from the courseName field, not from a parameter, so it is the name last
        // set by execute.
        param.setTitle(courseName);
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            param.setUrl("file://" + localPath);
            param.setUseClientTool(1);
            intent.putExtra("isLocal", true);
            isLocalOpen = true;
            useRelativePath = true;
            courseDetailMode = true;
        } else if (!TextUtils.isEmpty(detailPath)) {
            param.setUrl(detailPath);
        } else {
            return;
        }
        intent.putExtra("webViewerParams", param);
        activity.startActivity(intent);
    }

    private void handleDownloadError(String courseName, String courseId, String detailPath) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ToastUtils2.showToast(activity, "课程“" + courseName + "”下载失败");
        // 下载失败时打开在线的课程详情页
        openCourseDetail(null, detailPath);
        try {
            JSONObject data = new JSONObject();
            data.put("courseId", courseId);
            data.put("status", 0);
            triggerJs(name, data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
