/*
 * Shows the task manager's download tasks in a list and acts on them. loadTasks refills the shared
 * task list and redraws it. The static handle methods turn taps into opening, pausing, starting or
 * deleting a task, and they ask through dialogs whose listeners receive this fragment. The views
 * and collaborators are built in onCreateView, so every other method assumes it has run. A
 * receiver registered in onActivityCreated and unregistered in onDestroyView reloads the list
 * whenever ACTION_REFRESH is sent. Fields and static getters are public so the listener classes
 * given the fragment can reach its state.
 */
package com.elnoren.mobile.downloadcenter.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import app.attachment.media.FileDownloader;
import app.common.dialog.CustomDialog;
import app.downloadcenter.adapter.DownloadCenterAdapter;
import app.downloadcenter.adapter.manager.DownloadManager2;
import app.downloadcenter.editor.DismissListener;
import app.downloadcenter.editor.DownloadItemActionListener;
import app.downloadcenter.editor.FileDownloadCallback;
import app.downloadcenter.editor.LoadMoreScrollListener;
import app.downloadcenter.editor.OpenBookmarkListener;
import app.downloadcenter.editor.RemoveBookmarksRunnable;
import app.downloadcenter.editor.RemoveTaskListener;
import app.downloadcenter.editor.ScrollToTopRunnable;
import app.downloadcenter.editor.TaskActionListener;
import app.common.util.NetworkUtils2;
import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.bookmark.BookmarkDao;
import com.elnoren.mobile.downloadcenter.download.DownloadState;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.fanzhou.widget.ListFooter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The download center: lists every download task of the task manager, opens finished ones,
 * pauses and resumes the others, and deletes them after a confirmation. Other screens ask it to
 * reload through the refresh broadcast (notifyDownloadChanged, notifyDownloadIdle,
 * refreshDownloads).
 */
public class DownloadCenterFragment extends BaseFragment {

    /**
     * Action of the refresh broadcast, sent by refreshDownloads and matched by the filter
     * registered in onActivityCreated.
     */
    public static final String ACTION_REFRESH = "action_broadcast_download_center_refresh";

    public Activity activity;
    public ListView listView;
    public View emptyView;
    public ListFooter loadingView;
    public DownloadCenterAdapter adapter;
    /**
     * Filled in place and never replaced: this instance is handed to the adapter in onCreateView,
     * and loadTasks and the delete helpers change its contents before telling the adapter.
     */
    public final List<DownloadTask> tasks = new ArrayList<>();
    public DownloadManager2 taskManager;
    public BookmarkDao bookmarkDao;
    public final BroadcastReceiver refreshReceiver = new RefreshReceiver();

    /**
     * A receiver registered without a handler runs on the main thread, so onReceive may touch the
     * views directly.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadTasks();
        }
    }

    public static DownloadCenterFragment newInstance(Bundle args) {
        DownloadCenterFragment fragment = new DownloadCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_download_center, container, false);
        activity = getActivity();
        taskManager = DownloadManager2.getInstance(activity);
        bookmarkDao = new BookmarkDao(activity);
        listView = (ListView) root.findViewById(R.id.lv_download_center);
        emptyView = root.findViewById(R.id.tv_download_center_empty);
        root.findViewById(R.id.tv_download_center_bookmark).setOnClickListener(new OpenBookmarkListener(this));
        loadingView = new ListFooter(activity);
        loadingView.setLoadEnable(false);
        // The footer is added before setAdapter, which older ListView versions require for header
        // and footer views.
        listView.addFooterView(loadingView);
        adapter = new DownloadCenterAdapter(activity, tasks);
        adapter.setListener(new DownloadItemActionListener(this));
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered only after onCreateView has built the views, because a broadcast triggers
        // loadTasks, which uses emptyView, adapter and listView; the first load follows for the
        // same reason.
        activity.registerReceiver(refreshReceiver, new IntentFilter(ACTION_REFRESH));
        loadTasks();
    }

    @Override
    public void onDestroyView() {
        // Pairs with onActivityCreated: each view registers once and drops its receiver here,
        // before the views it updates are gone.
        activity.unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    /** Reloads the task list from the task manager and shows the empty view when there is none. */
    public void loadTasks() {
        // Cleared and refilled rather than swapped, so the adapter's list instance stays the same.
        tasks.clear();
        tasks.addAll(taskManager.getTasks());
        emptyView.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
        // Posted rather than run now, so the scroll runnable executes after this message, once the
        // list has handled the data change.
        listView.post(new ScrollToTopRunnable(this));
    }

    public boolean isFinishing() {
        // True before onCreateView has set activity, once the host is finishing, or while the
        // fragment is being removed; callers can test it before touching views or showing dialogs.
        return activity == null || activity.isFinishing() || isRemoving();
    }

    /**
     * Sends the refresh broadcast, so every fragment whose receiver is registered reloads; a null
     * context sends nothing.
     */
    public static void refreshDownloads(Context context) {
        if (context != null) {
            context.sendBroadcast(new Intent(ACTION_REFRESH));
        }
    }

    public static void notifyDownloadChanged(Context context) {
        refreshDownloads(context);
    }

    /** No download runs any more: the list shows the final states. */
    public static void notifyDownloadIdle(Context context) {
        refreshDownloads(context);
    }

    public static Activity getHostActivity(DownloadCenterFragment fragment) {
        return fragment.activity;
    }

    public static ListView getListView(DownloadCenterFragment fragment) {
        return fragment.listView;
    }

    public static List<DownloadTask> getTaskList(DownloadCenterFragment fragment) {
        return fragment.tasks;
    }

    public static View getEmptyView(DownloadCenterFragment fragment) {
        return fragment.emptyView;
    }

    public static DownloadCenterAdapter getAdapter(DownloadCenterFragment fragment) {
        return fragment.adapter;
    }

    public static ListFooter getLoadingView(DownloadCenterFragment fragment) {
        return fragment.loadingView;
    }

    public static BookmarkDao getBookmarkDao(DownloadCenterFragment fragment) {
        return fragment.bookmarkDao;
    }

    /** A plain download (category 0): stopped, dropped from the manager and from the list. */
    public static void removeCategoryZeroTask(DownloadCenterFragment fragment, DownloadTask task) {
        // The task is stopped, then removed from the manager, then removed from the shown list by
        // equality. The empty view and adapter are not updated here; deleteTask does that after
        // this returns.
        fragment.taskManager.stopTask(task);
        fragment.taskManager.removeTask(task);
        fragment.tasks.remove(task);
        // the bookmarks of the deleted download go with it, off the main thread
        new Thread(new RemoveBookmarksRunnable(fragment, task)).start();
    }

    /** A course download (category 1): its chapter tasks go with it. */
    public static void removeCategoryOneTask(DownloadCenterFragment fragment, DownloadTask task) {
        // Children are looked up by the parent's id and are stopped and removed from the manager
        // only. The parent then goes through removeCategoryZeroTask, which also takes it off the
        // shown list and starts the bookmark thread.
        for (DownloadTask child : fragment.taskManager.getTasksByParent(task.getId())) {
            fragment.taskManager.stopTask(child);
            fragment.taskManager.removeTask(child);
        }
        removeCategoryZeroTask(fragment, task);
    }

    /**
     * Category 1 takes the course path; every other category, not only 0, takes the plain path.
     * Either way the empty view and list are updated afterwards, so deleting the only task shows
     * the empty view.
     */
    public static void deleteTask(DownloadCenterFragment fragment, DownloadTask task) {
        if (task.getCateId() == 1) {
            removeCategoryOneTask(fragment, task);
        } else {
            removeCategoryZeroTask(fragment, task);
        }
        fragment.emptyView.setVisibility(fragment.tasks.isEmpty() ? View.VISIBLE : View.GONE);
        fragment.adapter.notifyDataSetChanged();
    }

    public static void onDownloadFinished(DownloadCenterFragment fragment, String taskId) {
        // A null lookup is skipped, but the list is reloaded either way.
        DownloadTask task = fragment.taskManager.getTask(taskId);
        if (task != null) {
            task.setDownloadState(DownloadState.FINISHED);
        }
        fragment.loadTasks();
    }

    public static void onTaskDownloaded(DownloadCenterFragment fragment, DownloadTask task) {
        openTask(fragment, task);
    }

    public static void onTaskDownloadFailed(DownloadCenterFragment fragment, DownloadTask task) {
        // The task's title fills the format argument of the failure message.
        Toast.makeText(fragment.activity, fragment.getString(R.string.download_center_failed, task.getTitle()), Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens a finished file with the app the system offers for it; a downloaded zip (a lesson's
     * files) is first unpacked beside it, with a progress dialog, and its folder opened.
     */
    public static void openTask(DownloadCenterFragment fragment, DownloadTask task) {
        // The file is the task's folder plus its file name, e.g. folder /sdcard/dl and name a.ZIP
        // give /sdcard/dl/a.ZIP.
        File file = new File(task.getFilePath(), task.getFileName());
        // The suffix test ignores case, so a.ZIP is unzipped too; a missing file fails isFile and
        // skips the unzip.
        if (file.isFile() && file.getName().toLowerCase().endsWith(".zip")) {
            CustomDialog dialog = new CustomDialog(fragment.activity);
            dialog.setMessageResId(R.string.download_center_unzipping);
            FileDownloader unzipper = new FileDownloader();
            unzipper.setCallback(new FileDownloadCallback(fragment, dialog, task));
            // The archive is unpacked into the task's own folder. The callback gets the dialog and
            // the task, and this method returns without starting a viewer.
            unzipper.unzip(file, task.getFilePath(), null, true);
            return;
        }
        // When the named file is missing, the viewer is pointed at the task's folder instead, e.g.
        // /sdcard/dl.
        if (!file.exists()) {
            file = new File(task.getFilePath());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.fromFile(file));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            fragment.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(fragment.activity, R.string.download_center_no_app, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A finished task opens; off Wi-Fi a stopped task that may not use mobile data goes on only
     * once the user agrees; any other task is paused or started.
     */
    public static void handleItemClick(DownloadCenterFragment fragment, View view, DownloadState state, DownloadTask task) {
        // Finished is tested first, so a finished row always opens and never asks about Wi-Fi.
        if (state == DownloadState.FINISHED) {
            openTask(fragment, task);
        } else if (state != DownloadState.DOWNLOADING && state != DownloadState.INITIALIZE
                && !task.isAllowDownOnNoWifi() && !NetworkUtils2.isWifi(fragment.activity)) {
            // INITIALIZE counts as running here, so such a task is paused without a question even
            // off Wi-Fi. The positive listener receives the task; the negative one receives only
            // the fragment.
            new AlertDialog.Builder(fragment.activity)
                    .setMessage(R.string.download_center_no_wifi_confirm)
                    .setPositiveButton(R.string.download_center_continue, new TaskActionListener(fragment, task))
                    .setNegativeButton(R.string.download_center_cancel, new DismissListener(fragment))
                    .show();
        } else {
            handleTaskAction(fragment, task);
        }
    }

    /** Pauses a running download, starts any other that is not finished. */
    public static void handleTaskAction(DownloadCenterFragment fragment, DownloadTask task) {
        DownloadState state = task.getDownloadState();
        // INITIALIZE is stopped just like DOWNLOADING. A finished task is left unchanged, but the
        // adapter still redraws afterwards.
        if (state == DownloadState.DOWNLOADING || state == DownloadState.INITIALIZE) {
            fragment.taskManager.stopTask(task);
        } else if (state != DownloadState.FINISHED) {
            fragment.taskManager.startDownload(task);
        }
        fragment.adapter.notifyDataSetChanged();
    }

    public static void handleItemLongClick(DownloadCenterFragment fragment, DownloadTask task) {
        // A long press asks the same delete question as the delete button.
        handleDeleteClick(fragment, task);
    }

    public static void handleDeleteClick(DownloadCenterFragment fragment, DownloadTask task) {
        // Nothing is removed here. The question names the task by its title, and the delete
        // button's listener receives the task.
        new AlertDialog.Builder(fragment.activity)
                .setMessage(fragment.getString(R.string.download_center_delete_confirm, task.getTitle()))
                .setPositiveButton(R.string.download_center_delete, new RemoveTaskListener(fragment, task))
                .setNegativeButton(R.string.download_center_cancel, new DismissListener(fragment))
                .show();
    }

    /** The option button leaves edit mode when it is on, else turns it on. */
    public static void handleOptionClick(DownloadCenterFragment fragment) {
        // Redraws the whole list so each row is bound again with the new flag.
        fragment.adapter.setEditable(!fragment.adapter.isEditable());
        fragment.adapter.notifyDataSetChanged();
    }
}
