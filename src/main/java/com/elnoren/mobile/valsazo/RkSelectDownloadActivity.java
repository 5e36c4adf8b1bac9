/*
 * Lets the user choose chapters of one course to download. onCreate sets up the views and an
 * adapter over the shared chapters list, then loadChapters requests the chapter list with a signed
 * query. SelectDownloadObserver receives the response, and onChaptersLoaded rebuilds the list and
 * merges in status from the local chapter table. Selection lives in each chapter's selected flag:
 * onSelectionChanged enables the download button, confirmDownload asks for confirmation, and
 * startDownload writes the chosen chapters and a course row, then posts OpenOfflineRunnable.
 */
package com.elnoren.mobile.valsazo;

import app.valsazo.DismissClickListener;
import app.valsazo.OpenOfflineRunnable;

import com.elnoren.library.widget.CToolbar;
import app.valsazo.SelectDownloadToolbarListener;
import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.account.api.LiveApi;
import app.common.util.Base64Codec;
import app.config.ApiUrls;
import app.net.resource.ClientBuilderFactory;
import app.valsazo.EnqueueClickListener;
import app.valsazo.RkChapterDao;
import app.valsazo.RkConstants;
import app.valsazo.RkCourseDao;
import app.valsazo.SelectDownloadAdapter;
import app.valsazo.SelectDownloadObserver;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.liulishuo.okdownload.StatusUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ui.popup.GsonHelper;

/**
 * 选择要下载的章节：extra "courseId" 的课程章节列表从服务器取来，已记入下载表的章节显示其下载状态，
 * 选中的章节记入下载表（等待下载）。
 */
public class RkSelectDownloadActivity extends FragmentActivity implements SelectDownloadAdapter.SelectCallback {

    public int courseId;
    /**
     * Copied unchanged from the "share" extra onto every chapter and onto the saved course row; it
     * is null when the extra is missing.
     */
    public String share;
    /**
     * Set in loadChapters and read by onChaptersLoaded and startDownload, so loadChapters must run
     * before either of them.
     */
    public String puid;
    public List<RkChapterEntity> chapters = new ArrayList<>();
    public RecyclerView chapterListView;
    public View loadingView;
    public View errorView;
    public View bottomBar;
    public View downloadButton;
    public SelectDownloadAdapter adapter;
    public CToolbar toolbar;

    public static View getLoadingView(RkSelectDownloadActivity activity) {
        return activity.loadingView;
    }

    public static View getErrorView(RkSelectDownloadActivity activity) {
        return activity.errorView;
    }

    public static View getChapterListView(RkSelectDownloadActivity activity) {
        return activity.chapterListView;
    }

    public static View getBottomBar(RkSelectDownloadActivity activity) {
        return activity.bottomBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rk_select_download);
        courseId = getIntent().getIntExtra("courseId", 0);
        share = getIntent().getStringExtra("share");
        toolbar = (CToolbar) findViewById(R.id.rk_select_toolbar);
        toolbar.setTitle(R.string.rk_select_title);
        toolbar.setOnActionClickListener(new SelectDownloadToolbarListener(this));
        chapterListView = (RecyclerView) findViewById(R.id.rk_select_list);
        loadingView = findViewById(R.id.rk_select_loading);
        errorView = findViewById(R.id.rk_select_error);
        bottomBar = findViewById(R.id.rk_select_bottom);
        downloadButton = findViewById(R.id.rk_select_download);
        chapterListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectDownloadAdapter(chapters);
        adapter.setCallback(this);
        chapterListView.setAdapter(adapter);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDownload();
            }
        });
        // Runs before any data arrives, so the download button starts disabled while the list is
        // empty.
        onSelectionChanged();
        loadChapters();
    }

    /**
     * 章节列表，签名的拼法同直播入口（ClassicalLiveHandler）
     */
    public void loadChapters() {
        puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        String fid = AccountManager.getInstance().getCurrentAccount().getFid();
        // The pattern yyyyMMddHH uses the device's time zone and changes once an hour; the same
        // string goes into both the signed text and the request.
        String time = new SimpleDateFormat("yyyyMMddHH").format(new Date());
        String version = "v2";
        // Keys are joined with & in alphabetical order and followed by a fixed key, and the result
        // goes through Base64Codec.encode. Each value is also sent as its own argument to
        // getChapterList, so a change on one side needs the same change on the other.
        String originSign = "courseId=" + courseId
                + "&fid=" + fid
                + "&puid=" + puid
                + "&time=" + time
                + "&version=" + version
                + "[YOUR_SIGN_KEY]";
        String sign = Base64Codec.encode(originSign);
        LiveApi liveApi = ClientBuilderFactory.createClientBuilder()
                .baseUrl(ApiUrls.LIVE_URL)
                .create(LiveApi.class);
        // observe(this, ...) ties the observer to this activity's lifecycle, so no manual removal
        // is needed.
        liveApi.getChapterList(String.valueOf(courseId), fid, puid, time, version, sign)
                .observe(this, new SelectDownloadObserver(this));
    }

    /**
     * 服务器返回的章节（根上的数组，或 "data" 下的数组）；下载表里已有的章节带上它的下载、解压状态和文件
     */
    public static void onChaptersLoaded(RkSelectDownloadActivity activity, String json) {
        // Runs for any response, so the loading view always goes away and the list is rebuilt from
        // scratch; a parse failure is logged and keeps only the chapters added before it.
        activity.loadingView.setVisibility(View.GONE);
        activity.chapters.clear();
        RkChapterDao dao = RkChapterDao.getInstance(activity);
        try {
            // A null response becomes empty text, which does not start with [ and fails to parse
            // as an object. The exception is caught below and the screen ends up showing the error
            // view.
            String text = json == null ? "" : json.trim();
            // Accepts either a bare array or an object whose "data" field holds the array.
            // optJSONArray returns null when "data" is missing or not an array, and the loop
            // condition then adds nothing.
            JSONArray array = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text).optJSONArray("data");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                // Elements that are not objects are skipped. Each object is mapped by Gson and
                // then stamped with this screen's course id, puid and share, replacing any values
                // the server sent under those fields.
                RkChapterEntity chapter = GsonHelper.getGson().fromJson(item.toString(), RkChapterEntity.class);
                chapter.setCourseId(activity.courseId);
                chapter.setPuid(activity.puid);
                chapter.setShare(activity.share);
                // One query per chapter looks for a saved row with the same puid, course and
                // chapter id; the chapter id is appended unquoted.
                List<RkChapterEntity> saved = dao.queryChapters("puid=" + DatabaseUtils.sqlEscapeString(activity.puid)
                        + " and course_id=" + activity.courseId + " and id=" + chapter.getId());
                if (saved != null && !saved.isEmpty()) {
                    // A chapter that is already saved keeps its local download status, unzip
                    // status and file path, so its list row reflects the stored download state.
                    chapter.setDownloadStatus(saved.get(0).getDownloadStatus());
                    chapter.setUnzipStatus(saved.get(0).getUnzipStatus());
                    chapter.setFilePath(saved.get(0).getFilePath());
                } else {
                    // Unsaved chapters get the ordinal of OkDownload's StatusUtil.Status.UNKNOWN,
                    // the same ordinal encoding that startDownload uses for PENDING.
                    chapter.setDownloadStatus(StatusUtil.Status.UNKNOWN.ordinal());
                }
                // Selection always resets when the list is reloaded.
                chapter.setSelected(false);
                activity.chapters.add(chapter);
            }
        } catch (Exception e) {
            Log.e(RkConstants.TAG, Log.getStackTraceString(e));
        }
        activity.adapter.notifyDataSetChanged();
        activity.onSelectionChanged();
        boolean empty = activity.chapters.isEmpty();
        // An empty list, whether from an empty response or a parse failure, shows the error view
        // and hides both the list and the bottom bar.
        activity.errorView.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.chapterListView.setVisibility(empty ? View.GONE : View.VISIBLE);
        activity.bottomBar.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds a new list on every call by scanning all chapters, keeping their list order.
     */
    public List<RkChapterEntity> getSelectedChapters() {
        List<RkChapterEntity> selected = new ArrayList<>();
        for (RkChapterEntity chapter : chapters) {
            if (chapter.isSelected()) {
                selected.add(chapter);
            }
        }
        return selected;
    }

    @Override
    public void onSelectionChanged() {
        downloadButton.setEnabled(!getSelectedChapters().isEmpty());
    }

    public void confirmDownload() {
        int count = getSelectedChapters().size();
        // Guards the empty case with a toast, even though onSelectionChanged also disables the
        // button when nothing is selected.
        if (count == 0) {
            Toast.makeText(this, R.string.rk_select_none, Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.rk_select_download_confirm, count))
                .setPositiveButton(R.string.ok, new EnqueueClickListener(this))
                .setNegativeButton(R.string.cancel, new DismissClickListener(this))
                .show();
    }

    /**
     * 选中的章节以等待下载记入下载表，课程记入课程表，供已下载页列出
     */
    public static void startDownload(RkSelectDownloadActivity activity) {
        List<RkChapterEntity> selected = activity.getSelectedChapters();
        // With nothing selected, nothing is saved and no navigation happens.
        if (selected.isEmpty()) {
            return;
        }
        RkChapterDao chapterDao = RkChapterDao.getInstance(activity);
        for (RkChapterEntity chapter : selected) {
            // Each chapter is deselected, flagged with startDownload 1 and set to PENDING before
            // save, so the stored row carries the queued state.
            chapter.setSelected(false);
            chapter.setStartDownload(1);
            chapter.setDownloadStatus(StatusUtil.Status.PENDING.ordinal());
            chapterDao.save(chapter);
        }
        // Name, classify, expiry and time stamp come from the first selected chapter. chapterCount
        // counts every listed chapter, selected or not, so choosing 3 of 10 still gives 10.
        RkCourseInfoEntity course = new RkCourseInfoEntity();
        course.setId(activity.courseId);
        course.setPuid(activity.puid);
        course.setShare(activity.share);
        course.setCourseName(selected.get(0).getCourseName());
        course.setClassify(selected.get(0).getClassify());
        course.setExpiryTime(selected.get(0).getExpiryTime());
        course.setTimeStamp(selected.get(0).getTimeStamp());
        course.setChapterCount(activity.chapters.size());
        RkCourseDao.getInstance(activity).save(course);
        activity.adapter.notifyDataSetChanged();
        activity.onSelectionChanged();
        // 记入下载表后转到已下载页。
        activity.chapterListView.post(new OpenOfflineRunnable(activity));
    }

    public static CToolbar getToolbar(RkSelectDownloadActivity activity) {
        return activity.toolbar;
    }

    /**
     * Shows a plain message dialog whose only button uses DismissClickListener.
     */
    public static void showDownloadInfo(RkSelectDownloadActivity activity, String info) {
        new AlertDialog.Builder(activity)
                .setMessage(info)
                .setPositiveButton(R.string.ok, new DismissClickListener(activity))
                .show();
    }
}
