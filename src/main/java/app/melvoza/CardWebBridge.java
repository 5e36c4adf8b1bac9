/*
 * Serves as the native side of a course card web page: calls from page script through the JsCall
 * interface open a work page in a web viewer, open or download a document, or start video
 * playback. Video requests reach the course player through one of two gates. With a cached file, a
 * storage permission request comes first. Without one, the call needs Wi-Fi or a mobile-data
 * confirmation. Course, class, knowledge and title fields set on the instance feed the URLs and
 * intent extras. A static list of VideoBean records is shared by every instance, so a video's
 * record is built once and reused until clearVideoCache empties it.
 */
package app.melvoza;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import ui.widget.ToastUtils2;
import app.common.dialog.DialogManager;
import app.common.dialog.CustomDialog;
import app.config.AppFlags;
import app.common.BaseUrls;
import app.common.config.ApiUrls;
import app.course.attach.RequestSender;
import app.video.util.StorageConstants;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import com.android.common.utils.DownloadUtils;
import com.android.common.utils.EditorNativeObject;
import com.android.common.utils.FileUtils;
import com.android.common.utils.LogUtils;
import com.android.common.utils.UnicodeUtil;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.misavio.aphone.ui.video.VideoLineBean;
import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;
import com.elnoren.misavio.common.model.DownloadBean;
import com.elnoren.misavio.common.model.VideoBean;
import com.elnoren.mobile.player.course.CoursePlayerActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CardWebBridge implements EditorNativeObject.JsCall {
    public static final String TAG = "MelvoZa";
    public Context context;
    public String cardTitle;
    public String courseId;
    public String clazzId;
    public String pageUrl;
    public String knowledgeId;
    /**
     * Set after the single-client warning runs, so that dialog appears at most once per bridge.
     */
    public boolean singleClientShown = false;
    public int mirrorMode;
    /**
     * Static, so it outlives any one bridge; entries added by playVideo stay until clearVideoCache
     * is called.
     */
    public static List<VideoBean> videoBeans = new ArrayList<VideoBean>();
    public File libArmFile = new File(Environment.getExternalStorageDirectory(), "elnoren/libarm.so");
    /**
     * Static flag read by play; when true, video starts on a mobile network without the
     * confirmation dialog.
     */
    public static boolean allowMobileData;
    public String lastSource;
    public CardWebBridge(Context activity) {
        this.context = activity;
    }

    /**
     * Static entry point that lets other classes launch the private playCourseVideo on a given
     * bridge.
     */
    public static void startCoursePlayer(CardWebBridge bridge, String videoJson, String comeFrom) {
        bridge.playCourseVideo(videoJson, comeFrom);
    }

    public static File getLibArmFile(CardWebBridge bridge) {
        return bridge.libArmFile;
    }

    @Override
    public void doWork(JSONObject jsonObject, final WebView webView) {
        Log.d(TAG, "doWork:" + jsonObject);
        // Uses the WebView's context, not the context field, to start the viewer.
        Context context = webView.getContext();
        // The account's puid is required; with none, the call returns without opening anything.
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        if (StringUtils3.isEmpty(puid)) {
            return;
        }
        String src = ApiUrls.mworkSpecialUrl();
        // In debug builds the course host inside the URL template is swapped for the MOOC API
        // host.
        if (AppFlags.isDebugMode) {
            src = src.replace(BaseUrls.COURSE_URL, BaseUrls.MOOC_API_URL);
        }
        String workId = jsonObject.optString("workid");
        String fid = AccountManager.getInstance().getCurrentAccount().getFid();
        // Placeholders are filled in this order: work id, fid, knowledge id, course id, fid again,
        // puid. knowledgeId and courseId come from fields, so unset fields are passed in as null.
        String format = String.format(src, workId, fid, knowledgeId, courseId, fid, puid);

        Intent intent = new Intent(context, WebAppViewerActivity.class);
        intent.putExtra("url", format);
        context.startActivity(intent);
    }

    @Override
    public void play(final String jsonStr, final WebView webView, final String comeFrom) {
        Log.d(TAG, jsonStr);
        try {
            JSONObject jsonObj = NBSJSONObjectInstrumentation.init(jsonStr);
            // getString throws when type is missing, which lands in the catch below and ends the
            // call with only a log entry.
            final String type = jsonObj.getString("type");
            // Any type other than video is handled as a document of that type.
            if (!"video".equals(type)) {
                openDocument(type, jsonObj);
            } else {
                String objectId = jsonObj.optString("objectid");
                // A cached copy is looked up by objectid, e.g. objectid abc gives abc.mp4 inside
                // the video cache directory.
                String path = StorageConstants.videoCacheDir + File.separator + objectId + ".mp4";
                File file = new File(path);
                if (file.exists()) {
                    // With a cached file, storage permission is requested first and the network
                    // check below is skipped.
                    playVideoWithPermission(jsonStr, jsonObj, webView, comeFrom);
                } else {
                    // Ask before streaming over a mobile network unless already allowed.
                    if (NetworkUtils2.isWifiConnected(context) || allowMobileData) {
                        playCourseVideo(jsonStr, comeFrom);
                    } else {
                        // The confirm listener gets this bridge and the original JSON so it can
                        // start playback later; the cancel button has no listener.
                        CustomDialog dialog = new CustomDialog(context);
                        dialog.setMessageText("当前为2G/3G/4G网络，是否允许继续播放？")
                                .setOkButton(R.string.dialog_network_allow, new ConfirmFinishListener(this, jsonStr, comeFrom))
                                .setCancelButton(R.string.dialog_network_forbid, null);
                        dialog.show();
                    }
                }
           }
        } catch (Exception e)  {
           LogUtils.e(e.toString(), e);
        }
    }

    public static Context getContext(CardWebBridge bridge) {
        return bridge.context;
    }

    /**
     * Only acts when the context is an AppCompatActivity; with any other context no request is
     * made and nothing plays.
     */
    private void playVideoWithPermission(final String jsonStr, final JSONObject jsonObject, final WebView webView, final String comeFrom) {

        if (context instanceof AppCompatActivity) {
            com.tbruyelle.rxpermissions2.RxPermissions requester = new com.tbruyelle.rxpermissions2.RxPermissions((AppCompatActivity) context);
            requester.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe((io.reactivex.functions.Consumer<com.tbruyelle.rxpermissions2.Permission>) permission -> {
                        // Granted permission starts the course player; a denial only shows a
                        // toast.
                        if (permission.granted) {
                            playCourseVideo(jsonStr, comeFrom);
                        } else {
                            if (permission.shouldShowRequestPermissionRationale) {
                                ToastUtils2.showToastResource(context, com.elnoren.mobile.R.string.public_permission_external_storage_failed);
                            } else {
                                ToastUtils2.showToastResource(context, com.elnoren.mobile.R.string.public_permission_external_storage_failed);
                            }
                        }
                    });

        }
    }

    /**
     * Broadcasts a close request for video playback, then shows a non-cancelable alert whose OK
     * button is handled by FinishActivityListener. The dialog is registered with DialogManager.
     */
    public void showSingleClientWarning() {
        if (!singleClientShown) {
            context.sendBroadcast(new Intent("com.elnoren.misavio.aphone.bcr.close.video"));
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(com.elnoren.mobile.R.string.page_only_one_client)
                    .setPositiveButton(com.elnoren.mobile.R.string.ok, new FinishActivityListener(this))
                    .create();
            dialog.show();
            DialogManager.getInstance().register(dialog);
        }
        singleClientShown = true;
    }

    /**
     * Builds or reuses the VideoBean for this objectid and knowledge id. It then either opens the
     * first CDN line in a web viewer or starts VideoPlayerActicity with the ids as extras.
     */
    public void playVideo(final String jsonStr, final JSONObject jsonObject, final WebView webView, final String comeFrom) {

        List<VideoLineBean> lines = new ArrayList<>();

        final String objectId = jsonObject.optString("objectid");
        String stringUrl = jsonObject.optString("http");
        // Appends a _rd timestamp, choosing & or ? by whether a query already exists: a.mp4?k=1
        // becomes a.mp4?k=1&_rd=<millis>, and a.mp4 becomes a.mp4?_rd=<millis>.
        if (stringUrl.indexOf("?") >= 0) {
            stringUrl += "&_rd=" + System.currentTimeMillis();
        } else {
            stringUrl += "?_rd=" + System.currentTimeMillis();
        }
        final String url = stringUrl;
        final String mid = jsonObject.optString("mid");
        final String initDataUrl = jsonObject.optString("initDataUrl");

        // An existing record wins; its stored URL and lines are kept, and the fresh _rd URL is not
        // applied to it.
        VideoBean videoBean = findVideoBean(objectId, knowledgeId);
        if (videoBean == null) {
            videoBean = new VideoBean();
            videoBean.setTitle(cardTitle);
            videoBean.setUrl(url);
            videoBean.setDuration(jsonObject.optInt("duration"));
            videoBean.setOtherInfo(jsonObject.optString("otherInfo"));
            videoBean.setObjectid(objectId);
            videoBean.setJobid(jsonObject.optString("jobid"));
            videoBean.setFastforward(jsonObject.optBoolean("fastforward"));
            videoBean.setVbegin(jsonObject.optInt("vbegin"));
            videoBean.setVend(jsonObject.optInt("vend"));
            videoBean.setScreenshot(jsonObject.optString("screenshot"));
            // -2 marks a missing value; an offset of 0 is stored as -1.
            int headOffsetValue = jsonObject.optInt("headOffset", -2);
            // Worked values: a missing headOffset gives 0, headOffset 0 gives -1, and headOffset
            // 15 stays 15.
            if (headOffsetValue == -2) {
                videoBean.setHeadOffset(0);
            } else if (headOffsetValue == 0) {
                videoBean.setHeadOffset(-1);
            } else {
                videoBean.setHeadOffset(headOffsetValue);
            }
            videoBean.isFastforward();
            videoBean.setPlayTime(jsonObject.optInt("playTime"));
            int timeInterval = jsonObject.optInt("reportTimeInterval");
            // Missing, zero or negative intervals fall back to 60; e.g. 30 stays 30, 0 becomes 60.
            videoBean.setReportTimeInterval(timeInterval > 0 ? timeInterval : 60);
            videoBean.setReportUrl(jsonObject.optString("reportUrl"));
            videoBean.setKnowledgeId(knowledgeId);
            try {
                // A malformed cdn entry throws here, leaving the record without lines but still
                // added to the list below.
                List<VideoLineBean> lineBeans = parseVideoLines(jsonObject.optJSONArray("cdn"));
                if (lineBeans != null) {
                    lines.addAll(lineBeans);
                }
                videoBean.setVideoLines(lines);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            videoBean.setJsonStr(jsonStr);
            videoBean.setWebView(webView);
            // The record is cached before launch, so later calls with the same ids reuse it.
            videoBeans.add(videoBean);
        }

        RequestSender sender = RequestSender.getInstance();
        int state = sender.getMode();
        // Mode 1 opens the first line URL in a web viewer and returns; with no lines at all,
        // nothing opens.
        if (state == 1) {
            // lines is only filled for a newly built record, so a reused record falls back to its
            // stored lines.
            if (!lines.isEmpty()) {
                VideoLineBean lineBean = lines.get(0);
                sender.openWebViewer(context, lineBean.getLineUrl(), videoBean.getTitle());
            } else {
                List<VideoLineBean> videoLines = videoBean.getVideoLines();
                if (videoLines != null && !videoLines.isEmpty()) {
                    VideoLineBean lineBean = videoLines.get(0);
                    sender.openWebViewer(context, lineBean.getLineUrl(), videoBean.getTitle());
                }
            }
            return;
        }

        Intent intent = new Intent(context, VideoPlayerActicity.class);
        intent.putExtra("mid", mid);
        intent.putExtra("initDataUrl", initDataUrl);
        intent.putExtra("objectid", objectId);
        intent.putExtra("clazzId", clazzId);
        intent.putExtra("knowledgeId", knowledgeId);
        intent.putExtra("otherInfo", videoBean.getOtherInfo());
        intent.putExtra("comeFrom", comeFrom);
        intent.putExtra("isMirror", mirrorMode);
        context.startActivity(intent);
    }

    /**
     * Packs title, origin and the raw video JSON into one Bundle, carried under the extra key
     * bundle.
     */
    private void playCourseVideo(String videoJson, String comeFrom) {
        Bundle bundle = new Bundle();
        bundle.putString("title", cardTitle);
        bundle.putString("comeFrom", comeFrom);
        bundle.putString("videoJson", videoJson);

        Intent intent = new Intent(context, CoursePlayerActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }



    /**
     * Returns null, not an empty list, for a missing or empty array, and the caller checks for
     * null. Each element must be a JSON object, or getJSONObject throws and the whole parse fails.
     */
    private List<VideoLineBean> parseVideoLines(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        List<VideoLineBean> lines = new ArrayList<VideoLineBean>();
        for (int i = 0; i < jsonArray.length(); ++i) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            VideoLineBean line = new VideoLineBean();
            // networkType and resolution default to -1 when absent.
            line.setNetworkType(jsonObject.optInt("networkType", -1));
            line.setResolution(jsonObject.optInt("resolution", -1));
            String name = jsonObject.optString("name");
            // Names starting with /u go through UnicodeUtil.decodeUnicode; if decoding throws, the
            // raw name is kept.
            if (name.startsWith("/u")) {
                try {
                    name = UnicodeUtil.decodeUnicode(name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            line.setLineName(name);
            line.setLineUrl(jsonObject.optString("url"));
            line.setLine(jsonObject.optString("line"));
            line.setPx(jsonObject.optString("px"));
            lines.add(line);
        }
        return lines;
    }


    /**
     * Opens a stored document or queues its download when FileUtils supports the type; otherwise
     * shows a long toast naming the type.
     */
    public void openDocument(String type, JSONObject jsonObject) {
        String objectId = jsonObject.optString("objectid");
        String downloadUrl = jsonObject.optString("download");
        String docName = jsonObject.optString("filename");
        if (FileUtils.canOpenFileType(context, type)) {
            Log.d(TAG, "can open file");
            File filePath = FileUtils.getFile(objectId, type);
            // The local path comes from objectid and type. An existing regular file opens
            // directly; anything else starts a download to that same path.
            if (filePath.isFile()) {
                openFile(type, filePath);
            } else {
                addDownload(type, downloadUrl, filePath, docName);
            }
        } else {
            String tip = context.getString(com.elnoren.mobile.R.string.can_not_open_doc_tip, type);
            // For office, pdf and txt types a recommended-app string is appended in parentheses.
            if ("doc".equals(type) || "docx".equals(type) || "xls".equals(type) || "xlsx".equals(type)
                    || "ppt".equals(type) || "pptx".equals(type) || "pdf".equals(type) || "txt".equals(type)) {
                tip += "(" + context.getString(com.elnoren.mobile.R.string.recommend_wps) + ")";
            }
            Toast.makeText(context, tip, Toast.LENGTH_LONG)
                    .show();
        }
    }

    public void openFile(String type, File filePath) {
        FileUtils.openFile(context, type, filePath);
    }

    public void addDownload(String type, String downloadUrl, File filePath, String docName) {
        DownloadBean downloadBean = new DownloadBean();
        downloadBean.fileType = type;
        downloadBean.downloadUrl = downloadUrl;
        downloadBean.filePath = filePath;
        downloadBean.docName = docName;
        DownloadUtils.addDownload(context, downloadBean);
    }

    /**
     * Linear search of the shared list, using VideoBean.equals against a probe that carries only
     * objectid and knowledgeId; returns null when nothing matches.
     */
    public static VideoBean findVideoBean(String objectId, String knowledgeId) {
        VideoBean videoBean = new VideoBean();
        videoBean.setObjectid(objectId);
        videoBean.setKnowledgeId(knowledgeId);
        for (VideoBean bean : videoBeans) {
            if (bean.equals(videoBean)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Empties the shared list, so the next playVideo builds its record again from fresh JSON.
     */
    public static void clearVideoCache() {
        videoBeans.clear();
    }

    /**
     * Non-cancelable prompt whose download button is handled by LibLoadListener and whose back
     * button is handled by NoopDialogListener; the dialog is registered with DialogManager.
     */
    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.tip_title))
                .setMessage(context.getString(com.elnoren.mobile.R.string.vitamio_info))
                .setPositiveButton(context.getString(com.elnoren.mobile.R.string.download_now),
                        new LibLoadListener(this))
                .setNegativeButton(context.getString(R.string.back),
                        new NoopDialogListener(this));
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        DialogManager.getInstance().register(dialog);
    }
}
