/*
 * Shows the download tasks under one parent id, lets the user start or pause them all from the top
 * bar or act on each row, and opens finished chapters from their unzipped folder. onAttach fetches
 * the shared DownloadManager2 first; onCreateView then finds the views, reads cateId, parentId and
 * from from the host activity's intent, loads the tasks, and only then binds listeners, because
 * bindListeners needs the adapter that initData creates. The tasks list backs the adapter, and
 * each task in it gets a DownloadStateListener that keeps its state current. A finished task is
 * opened from the unzip folder, unzipped first if only its zip exists, or dropped if neither is on
 * disk.
 */
package app.download.chapterselect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.attachment.media.FileDownloader;
import app.attachment.media.FileSizeFormatter;
import app.common.dialog.CustomDialog;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import app.download.ui.CustomerDialog;
import app.download.ui.DownloadTaskAdapter;
import app.downloadcenter.adapter.manager.DownloadManager2;
import app.downloadcenter.adapter.DownloadPaths;
import app.jsbridge.handler.DownloadHandler;
import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.downloadcenter.download.DownloadState;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.downloadcenter.ui.DownloadCenterFragment;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.fanzhou.widget.ListFooter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 章节下载
 */
@NBSInstrumented
public class ChapterDownloadFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Entry page that openLocalTask loads from the task's unzipped folder.
     */
    public final static String COURSE_DETAIL_PAGE = "course_detail.html";
    /**
     * Request code for the local viewer; onActivityResult uses it to drop the task whose id the
     * viewer returns.
     */
    public final static int REQUEST_OPEN_LOCAL = 0;
    /**
     * Value of the "from" extra that makes rows read-only and lets starts skip the network check.
     */
    public final static int FROM_SPECIAL_PAGE = 1;

    public Button leftButton;
    public TextView titleText;
    public View rootView;
    public Activity activity;
    /**
     * Read with getInt and no default, so it is 0 when the extra is missing.
     */
    public int from;

    public LinearLayout topBar;
    public ImageView allIcon;
    public TextView allText;
    public ListView listView;
    public View emptyView;
    public DownloadTaskAdapter adapter;
    public ListFooter footer;
    public TextView sizeText;
    /**
     * Set to -1 when the extra is missing.
     */
    public int cateId;
    /**
     * Parent whose tasks reloadTasks asks the manager for; null when the extra is missing.
     */
    public String parentId;
    public DownloadManager2 downloadManager;
    /**
     * Backing list handed to the adapter once; it is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing it.
     */
    public List<DownloadTask> tasks = new ArrayList<>();
    /**
     * True means a top-bar tap starts every unfinished task; false means it pauses the running
     * ones. Only updateAllMode changes it.
     */
    public boolean allMode = true;


    /**
     * A size of -1 is shown as 未知 instead of being formatted, so with an unreadable free size the
     * text reads 总空间:<formatted total>/剩余空间:未知.
     */
    private String buildSpaceText() {
        long available = FileSizeFormatter.getAvailableSize();
        long total = FileSizeFormatter.getTotalSize();
        String availableStr = "未知";
        String totalStr = "未知";
        if (available != -1) {
            availableStr = FileSizeFormatter.format(available);
        }
        if (total != -1) {
            totalStr = FileSizeFormatter.format(total);
        }
        return "总空间:" + totalStr + "/剩余空间:" + availableStr;
    }

    /**
     * Needs initView to have run, because it writes into titleText, sizeText and listView. Without
     * an intent or extras, cateId and from stay 0 and parentId stays null.
     */
    private void initData() {
        Intent intent = activity.getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                cateId = extras.getInt("cateId", -1);
                parentId = extras.getString("parentId", null);
                from = extras.getInt("from");
            }
        }
        titleText.setText(activity.getResources().getString(R.string.downloadcenter_title));
        String total = buildSpaceText();
        sizeText.setText(total);
        // The adapter must exist before reloadTasks, which calls notifyDataSetChanged on it.
        adapter = new DownloadTaskAdapter(activity, tasks);
        // Rows can be edited unless the screen was opened with from equal to FROM_SPECIAL_PAGE.
        adapter.setEditable(from != FROM_SPECIAL_PAGE);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        reloadTasks();
        updateAllMode();
        updateTopBarVisibility();
    }

    public void showAllDownloadIcon() {
        allIcon.setBackgroundResource(R.drawable.img_all_download);
        allText.setText(R.string.downloadres_chapterDownload_alldownload);
    }

    public void showAllPauseIcon() {
        allIcon.setBackgroundResource(R.drawable.img_all_pause);
        allText.setText(R.string.downloadres_chapterDownload_allpause);
    }

    /**
     * The OK button calls unzipSpecial again through UnzipRetryClickListener; cancel just closes
     * the dialog.
     */
    void showUnzipFailedDialog(DownloadTask task) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageText("专题解压失败，请重新点击进行解压！");
        dialog.setOkButton(this.getString(com.fanzhou.R.string.comment_ok), new UnzipRetryClickListener(this, task));
        dialog.setCancelButton(this.getString(R.string.comment_cancle), null);
        dialog.show();
    }

    /**
     * Looks for the zip at the zip folder plus the task id and ".zip". If that file is absent,
     * nothing happens and no dialog appears. The wait dialog cannot be cancelled; UnzipCallback
     * shows it when unzipping starts and dismisses it on completion or error.
     */
    void unzipSpecial(DownloadTask task) {
        if (task == null) return;
        FileDownloader fileDownloader = new FileDownloader();
        CustomDialog dialog = new CustomDialog(activity);
        File zipFile = new File(DownloadPaths.zipDir + task.getId() + ".zip");
        dialog.setTitle("提示");
        dialog.setMessageText("专题包正在解压，请耐心等待");
        dialog.setCancelable(false);
        fileDownloader.setCallback(new UnzipCallback(this, dialog, task));
        if (zipFile.exists()) {
            fileDownloader.unzip(zipFile, DownloadPaths.unzipDir, "<zip-password>", true);
        }
    }

    /**
     * Must run before initData and bindListeners, which use every view found here.
     */
    private void initView(View view) {

        titleText = (TextView) view.findViewById(R.id.tvTitle);
        leftButton = (Button) view.findViewById(R.id.btnLeft);
        sizeText = (TextView) view.findViewById(R.id.tvSize);
        listView = (ListView) view.findViewById(R.id.listview);
        emptyView = view.findViewById(R.id.showEmpty);
        topBar = (LinearLayout) view.findViewById(R.id.llTop);
        allIcon = (ImageView) view.findViewById(R.id.ivAllchang);
        allText = (TextView) view.findViewById(R.id.tvAllchang);
        this.initFooter();
    }

    /**
     * The footer is added before initData sets the adapter, an order that older ListView versions
     * require.
     */
    private void initFooter() {
        footer = new ListFooter(this.activity);
        footer.setLoadEnable(false);
        listView.addFooterView(footer);
    }

    private void bindListeners() {
        leftButton.setOnClickListener(this);
        // The row actions go to the helper; the state changes to the listener.
        adapter.setHelper(new ImageLoader(this));
        topBar.setOnClickListener(this);
        adapter.setListener(new ListUtils(this));
        listView.setOnScrollListener(new ContactCache(this));
    }

    /**
     * The top bar shows while at least one task is not FINISHED; an empty list or an all-finished
     * list hides it.
     */
    void updateTopBarVisibility() {
        boolean neededShow = false;
        for (DownloadTask task : tasks) {
            if (task.getDownloadState() != DownloadState.FINISHED) {
                neededShow = true;
                break;
            }
        }
        if (neededShow) {
            topBar.setVisibility(View.VISIBLE);
        } else {
            topBar.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the file named filePath inside the task folder into its images subfolder as fileName,
     * flushing after each 1024-byte chunk. This method does not create the images folder; if it is
     * missing, opening the output throws, the error is printed and the source stays.
     */
    private void copyImage(String fileName, String filePath, String taskId) {//将解压出来的文件夹里的“images\"的文件拷贝出来放到taskId文件夹下的images文件夹中

        BufferedInputStream is = null;
        BufferedOutputStream os = null;
        File sourceFile = new File(DownloadPaths.chapterDir + File.separator + taskId, filePath);
        if (sourceFile.exists()) {
            try {
                is = new BufferedInputStream(new FileInputStream(sourceFile));
                os = new BufferedOutputStream(new FileOutputStream(new File(DownloadPaths.chapterDir + File.separator + taskId + File.separator + "images", fileName)));
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                    os.flush();
                }
                // Reached only when the whole copy ran without an exception, so a failed copy
                // keeps the source file.
                sourceFile.delete();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Scans the task folder for an entry whose name contains a literal backslash after "images",
     * as a flat file such as "images\a.png". substring(7) drops the first seven characters, so
     * that name becomes "a.png". The scan stops at the first matching entry.
     */
    void findImagesAndCopy(String taskId) {//不是规范的images\截断images
        File file = new File(DownloadPaths.chapterDir + taskId);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File item : files) {
                    String name = item.getName();
                    if (name.contains("images\\")) {
                        String fileName = name.substring(7);
                        copyImage(fileName, name, taskId);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Any task that is DOWNLOADING or INITIALIZE sets allMode to false, so the bar offers
     * pause-all. Otherwise allMode becomes true and DownloadCenterFragment is told the downloads
     * are idle. For example, [FINISHED, PAUSE] gives true plus the idle notice, while [PAUSE,
     * DOWNLOADING] gives false and no notice.
     */
    synchronized void updateAllMode() {
        updateTopBarVisibility();
        for (DownloadTask task : tasks) {
            if (task.getDownloadState() == DownloadState.DOWNLOADING ||
                    task.getDownloadState() == DownloadState.INITIALIZE) {
                allMode = false;
                refreshAllButton();
                return;
            }
        }
        allMode = true;
        refreshAllButton();
        DownloadCenterFragment.notifyDownloadIdle(activity);
    }

    private void refreshAllButton() {
        if (allMode) {
            showAllDownloadIcon();
        } else {
            showAllPauseIcon();
        }
    }

    /**
     * Queries the manager again for parentId, marks the tasks that are complete by size as
     * finished, and re-registers a state listener on each task before refreshing the list.
     */
    private void reloadTasks() {
        tasks.clear();
        List<DownloadTask> allTasks = downloadManager.getTasksByParent(parentId);
        List<DownloadTask> updateTasks = markFinishedTasks(allTasks);
        for (DownloadTask task : updateTasks) {
            registerTaskListener(task);
            tasks.add(task);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The viewer hands back the id of a task to drop; the loop breaks right after the removal, so
     * the shifted indices are never read.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_OPEN_LOCAL) {
            if (data != null) {
                String taskId = data.getStringExtra("taskId");
                if (taskId != null) {
                    //remove task
                    for (int i = 0; i < tasks.size(); i++) {
                        DownloadTask task = tasks.get(i);
                        if (task.getId().equals(taskId)) {
                            tasks.remove(task);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * downloadManager is set here, before onCreateView reaches reloadTasks, which calls it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        downloadManager = DownloadManager2.getInstance(activity);
    }

    /**
     * Top-bar taps act on the whole list according to allMode; updateAllMode then recomputes the
     * mode and the button from the new states.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.btnLeft) {
            activity.finish();

        } else if (id == R.id.llTop) {
            if (allMode) {
                //start all
                for (DownloadTask task : tasks) {
                    // A task is skipped when it is FINISHED or complete by size. For example, 100
                    // of 100 bytes is skipped, while a total size of 0 counts as unknown and is
                    // started. These starts do not go through the network check.
                    if (task.getDownloadState() != DownloadState.FINISHED && !(task.getTotalSize() > 0 && task.getFinishedSize() == task.getTotalSize())) {
                        try {
                            downloadManager.startDownload(task);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reloading re-registers the listeners and refreshes the rows after the starts.
                reloadTasks();

            } else {
                //stop all
                for (DownloadTask task : tasks) {
                    if (task.getDownloadState() == DownloadState.DOWNLOADING ||
                            task.getDownloadState() == DownloadState.INITIALIZE) {
                        downloadManager.stopTask(task);
                        // The state is set to PAUSE by hand and passed to addTask, so the manager
                        // also holds the paused state.
                        task.setDownloadState(DownloadState.PAUSE);
                        downloadManager.addTask(task);
                    }
                }
                adapter.notifyDataSetChanged();
            }
            updateAllMode();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The view is inflated with attachToRoot false, and any parent it has is removed before it is
     * returned. The build order is views, then data, then listeners.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_downloadcenter_chapteritem, container, false);
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
            parent.removeView(rootView);
        initView(rootView);
        initData();
        bindListeners();
        return rootView;
    }

    void openLocalTask(DownloadTask task) {
        if (task == null) return;
        String path = "file://" + DownloadPaths.unzipDir + File.separator
                + task.getId() + File.separator
                + COURSE_DETAIL_PAGE;

        WebViewerParams param = new WebViewerParams();
        param.setTitle(task.getTitle());
        param.setUrl(path);
        param.setUseClientTool(1);
        param.setFullScreenEnable(1);
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", param);
        intent.putExtra("isLocal", true);
        DownloadHandler.isLocalOpen = true;
        activity.startActivityForResult(intent, REQUEST_OPEN_LOCAL);
    }

    /**
     * A finished task opens from its unzipped folder, is unzipped if only the zip named after its
     * file name exists, and otherwise is removed from the manager and the list with a "no local
     * file" toast. An unfinished task only gets a toast.
     */
    void checkFinishedTask(DownloadTask task) {
        if (task.getDownloadState() == DownloadState.FINISHED) {
            File localFile = new File(DownloadPaths.unzipDir + task.getId());
            File zipFile = new File(DownloadPaths.zipDir + task.getFileName());
            if (localFile.exists()) {
                openLocalTask(task);
            } else if (zipFile.exists()) {
                unzipSpecial(task);
            } else {
                ToastUtils2.showToast(activity, activity.getString(R.string.downloadres_chapterDownload_localnofile));
                downloadManager.removeTask(task);
                // The loop breaks straight after removing the task, which avoids a
                // ConcurrentModificationException from the for-each iterator.
                for (DownloadTask item : tasks) {
                    if (task.getId().equals(item.getId())) {
                        tasks.remove(item);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils2.showToast(activity, activity.getString(R.string.downloadres_chapterDownload_isdownload));
        }
    }

    /**
     * The task is unregistered first, so repeated reloads leave one DownloadStateListener per task
     * instead of a growing stack.
     */
    private void registerTaskListener(DownloadTask task) {
        downloadManager.unregisterListener(task);
        downloadManager.registerListener(task, new DownloadStateListener(this, task));
    }

    /**
     * The OK button's handler receives this fragment and the task; cancel only closes the dialog.
     */
    void confirmDelete(final DownloadTask task) {
        CustomDialog customDialog = new CustomDialog(activity);
        customDialog.setMessageText(activity.getString(R.string.common_delete_message));
        customDialog.setOkButton(activity.getString(R.string.downloadres_chapterDownload_delete), new StoragePaths(this, task));
        customDialog.setCancelButton(activity.getString(R.string.downloadres_no), null);
        customDialog.show();
    }

    /**
     * Reacts to a tap on a row's state button. DOWNLOADING stops the task. INITIALIZE restyles the
     * button to show "continue" and then stops it. PAUSE and FAILED restart through the network
     * check. Any other state only refreshes the list.
     */
    void handleTaskState(View ivState, DownloadState downloadState, DownloadTask task) {
        switch (downloadState) {
            case DOWNLOADING: {
                downloadManager.stopTask(task);
                break;
            }
            case INITIALIZE: {
                if (ivState instanceof TextView) {
                    TextView tvDowloadState = (TextView) ivState;
                    tvDowloadState.setBackgroundResource(R.drawable.bg_btn_downloadcenter_border_white);
                    tvDowloadState.setText(activity.getString(R.string.downloadres_chapterDownload_continue));
                    tvDowloadState.setTextColor(Color.parseColor("#FF999999"));
                }
                downloadManager.stopTask(task);
                break;
            }
            case PAUSE: {
                startTaskWithNetworkCheck(task);
                break;
            }
            case FAILED: {
                startTaskWithNetworkCheck(task);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 检查网络之后再次开始下载任务
     */
    public void startTaskWithNetworkCheck(DownloadTask task) {
        // Screens opened from the special page start the task at once, without any network check.
        if (from == FROM_SPECIAL_PAGE) {
            try {
                downloadManager.startDownload(task);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With a network, wifi starts at once; off wifi the start depends on the task's
            // off-wifi permission.
            if (NetworkUtils2.isNetworkAvailable(activity) && (NetworkUtils2.isWifi(activity) || task.isAllowDownOnNoWifi())) {
                try {
                    downloadManager.startDownload(task);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (NetworkUtils2.isNetworkAvailable(activity) && !task.isAllowDownOnNoWifi() && !NetworkUtils2.isWifi(activity)) {
                CustomerDialog dialog = new CustomerDialog(activity);
                dialog.setMessage(R.string.comment_no_wifi_message_without_size).setOkButton(activity.getString(R.string.comment_continue), new AllowDownloadClickListener(this, task)).setCancelButton(activity.getString(R.string.downloadres_notAllow), new CourseGroupSelector(this)).show();
            } else if (!NetworkUtils2.isNetworkAvailable(activity) && !NetworkUtils2.isWifi(activity)) {
                ToastUtils2.showToast(activity, activity.getString(R.string.downloadres_chapterDownload_networkError));
            }
        }
    }

    /**
     * Returns a new list holding the same task objects in the same order. Each task with a
     * positive total equal to its finished size, such as 2048 of 2048, is set to FINISHED and
     * saved through addTask. A total of 0 is never marked.
     */
    private List<DownloadTask> markFinishedTasks(List<DownloadTask> tasks) {
        List<DownloadTask> updatedTasks = new ArrayList<>();
        for (int i = 0; i < tasks.size(); i++) {
            DownloadTask task = tasks.get(i);
            long fileSize = task.getFinishedSize();
            long totalSize = task.getTotalSize();
            if (totalSize > 0 && fileSize == totalSize) {
                task.setDownloadState(DownloadState.FINISHED);
                downloadManager.addTask(task);
            }
            updatedTasks.add(task);
        }
        return updatedTasks;
    }

    /**
     * The bundle becomes the fragment's arguments, while initData reads its values from the host
     * activity's intent extras.
     */
    public static ChapterDownloadFragment newInstance(Bundle bundle) {
        ChapterDownloadFragment fragment = new ChapterDownloadFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
