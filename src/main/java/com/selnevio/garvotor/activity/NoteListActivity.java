/*
 * Shows the signed-in user's notes in a pull-to-refresh list whose views are all built in code.
 * onCreate stores the user from the intent in preferences, wires the refresh and load-more
 * listeners, registers the upload and recording broadcast receivers, starts a version check and
 * asks for page 0. Each page comes back from NoteDataManager.listNotes, is moved to the UI thread
 * and is handed to a NoteListLoadCallback. The listener classes take the activity and reach its
 * list, adapter, views and dialogs through the static getters, so those fields are state shared
 * with them. The receivers registered in onCreate are released in onDestroy.
 */
package com.selnevio.garvotor.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.selnevio.core.views.pullToRefreshRecyclerView.PullToRefreshRecyclerView;
import com.selnevio.garvotor.broadcast.UploadBroadCastReceiver;
import com.selnevio.garvotor.entity.NoteInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.config2.AppConfig;
import app.core.views.refresh.callback.NetResourceCallback;
import app.courses.net.callbacks.NoteDataManager;
import app.garvotor.listeners.DismissMenuClickListener;
import app.garvotor.listeners.DismissClickListener;
import app.garvotor.listeners.NoteInfoOpenTask;
import app.garvotor.listeners.NoteInsertCallback;
import app.garvotor.listeners.NoteListNewRecordClickListener;
import app.garvotor.listeners.NoteStatusUpdateListener;
import com.selnevio.garvotor.broadcast.RecordBroadCastReceiver;
import app.garvotor.listeners.NoteItemClickListener;
import app.garvotor.listeners.NoteListCloseClickListener;
import app.garvotor.listeners.NoteListRecordClickListener;
import app.garvotor.listeners.NoteListSearchClickListener;
import app.garvotor.listeners.NoteListUpdateClickListener;
import app.garvotor.listeners.NoteListUploadListener;
import app.garvotor.listeners.NotePlayClickListener;
import app.garvotor.listeners.NoteUpdateCheckCallback;
import app.garvotor.listeners.PermissionRequester;
import app.garvotor.listeners.NoteListLoadCallback;
import app.garvotor.listeners.NoteListLoadMoreListener;
import app.garvotor.listeners.NoteListRefreshListener;
import app.garvotor.listeners.NoteListRefreshListener2;
import app.ui.listener.ResultCallback;

/**
 * The signed-in user's notes ("userId", "userName"), a page at a time: the first page is asked of
 * the server, further pages when the list is scrolled to its end. Pulling down reloads the first
 * page. Record notes open in the player, the others in the note viewer.
 */
public class NoteListActivity extends Activity {

    /**
     * Number of notes asked for per request, sent as pageSize.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Handed out by getPermissions; the permission request itself is posted from onCreate.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Last page that came back with at least one note; it starts at 0, and load-more asks for
     * pageIndex + 1.
     */
    public int pageIndex;
    public int page;
    /**
     * Rows in display order; getNoteList, getNotes and the instance getNotes all return this same
     * list object, so anything that changes it changes what the adapter reads.
     */
    private final List<NoteInfo> noteList = new ArrayList<>();
    /**
     * Maps a note id to its adapter position; entries are written in onBindViewHolder, and
     * onActivityResult reads it to avoid inserting a note that is already listed.
     */
    private final Map<String, Integer> indexMap = new HashMap<>();
    /**
     * Ids of notes marked by toggleSelection. Ids are stored instead of positions, so a mark stays
     * with its note, and a bound row is shown activated when its id is here.
     */
    private final Set<String> selectedNoteIds = new HashSet<>();
    private NoteAdapter adapter;
    private NoteDataManager dataManager;
    /**
     * Made in onCreate as a NoteListRefreshListener2; getDataLoader and getNotePresenter both
     * return it.
     */
    private NetResourceCallback dataLoader;
    private PullToRefreshRecyclerView refreshLayout;
    private TextView emptyView;
    private PopupWindow popupWindow;
    private Dialog popupDialog;
    /**
     * Set by showUpdateDialog, which also stores the same dialog in popupDialog.
     */
    private Dialog updateDialog;
    private UploadBroadCastReceiver uploadReceiver;
    private RecordBroadCastReceiver recordReceiver;
    private String searchText;
    private String filterText;

    /**
     * getNoteList and getNotes return the live list itself, not a copy.
     */
    public static List<NoteInfo> getNoteList(NoteListActivity activity) {
        return activity.noteList;
    }

    public static List<NoteInfo> getNotes(NoteListActivity activity) {
        return activity.noteList;
    }

    public static Map<String, Integer> getIndexMap(NoteListActivity activity) {
        return activity.indexMap;
    }

    /**
     * getNoteAdapter and getAdapter both return the one NoteAdapter made in buildLayout; it is
     * null until onCreate has run.
     */
    public static RecyclerView.Adapter getNoteAdapter(NoteListActivity activity) {
        return activity.adapter;
    }

    public static RecyclerView.Adapter getAdapter(NoteListActivity activity) {
        return activity.adapter;
    }

    public static PullToRefreshRecyclerView getRefreshLayout(NoteListActivity activity) {
        return activity.refreshLayout;
    }

    public static View getEmptyView(NoteListActivity activity) {
        return activity.emptyView;
    }

    public static String getSearchText(NoteListActivity activity) {
        return activity.searchText;
    }

    public static String getFilterText(NoteListActivity activity) {
        return activity.filterText;
    }

    public static PopupWindow getPopupWindow(NoteListActivity activity) {
        return activity.popupWindow;
    }

    public static Dialog getPopupDialog(NoteListActivity activity) {
        return activity.popupDialog;
    }

    public static Dialog getUpdateDialog(NoteListActivity activity) {
        return activity.updateDialog;
    }

    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    public static NetResourceCallback getDataLoader(NoteListActivity activity) {
        return activity.dataLoader;
    }

    public NetResourceCallback getNotePresenter() {
        return dataLoader;
    }

    public List<NoteInfo> getNotes() {
        return noteList;
    }

    /** While recording, a tap marks or unmarks the note instead of opening it. */
    public void toggleSelection(int position) {
        // Set.remove returns false when the id was not marked, and the same tap then adds it.
        // Tapping one row twice therefore marks it and then unmarks it.
        String noteId = noteList.get(position).getNoteId();
        if (!selectedNoteIds.remove(noteId)) {
            selectedNoteIds.add(noteId);
        }
        // Only this row is rebound, and binding reads the mark back into setActivated.
        adapter.notifyItemChanged(position);
    }

    /** refresh: the first page again, else the next one; fromServer: ask the server, not the local store. */
    public static void loadNotes(NoteListActivity activity, boolean refresh, boolean fromServer) {
        // A refresh asks for page 0; otherwise, with pageIndex at 2, this asks for page 3.
        // fromServer becomes the private loadNotes' second argument, which is sent as isRefresh.
        activity.loadNotes(refresh ? 0 : activity.pageIndex + 1, fromServer);
    }

    /** A newer version ("latestversion") is offered with its notes; "更新" opens the download address. */
    public static void showUpdateDialog(final NoteListActivity activity, String detail, String version, final String url) {
        Button update = new Button(activity);
        update.setText("更新");
        // The update and cancel buttons sit in a row passed to setView, not set as the builder's
        // own dialog buttons; the update listener gets the url.
        update.setOnClickListener(new NoteListUpdateClickListener(activity, url));
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new DismissClickListener(activity));
        LinearLayout buttons = new LinearLayout(activity);
        buttons.addView(update);
        buttons.addView(cancel);
        activity.updateDialog = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + version)
                .setMessage(detail)
                .setView(buttons)
                .create();
        // The same dialog is stored twice, so getPopupDialog and getUpdateDialog both return it.
        activity.popupDialog = activity.updateDialog;
        activity.updateDialog.show();
    }

    /** A long press on a note offers to play it. */
    public static void showNoteMenu(NoteListActivity activity, View anchor, NoteInfo info) {
        LinearLayout menu = new LinearLayout(activity);
        Button play = new Button(activity);
        play.setText("播放");
        play.setOnClickListener(new NotePlayClickListener(activity, info));
        menu.addView(play);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new DismissMenuClickListener(activity));
        menu.addView(cancel);
        // The popup is built as focusable (the last argument is true), so it takes focus while
        // shown; the field lets getPopupWindow return it.
        activity.popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        activity.popupWindow.showAsDropDown(anchor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The note pages and the note store read the user from these preferences.
        getSharedPreferences(AppConfig.UserInfoPrefs.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(AppConfig.UserInfoPrefs.KEY_USER_ID, getIntent().getStringExtra("userId"))
                .putString(AppConfig.UserInfoPrefs.KEY_PERSONAL_NAME, getIntent().getStringExtra("userName"))
                .apply();
        // buildLayout must run first because it creates refreshLayout and adapter, which the next
        // lines use.
        setContentView(buildLayout());
        // dataManager must exist before the version check and the first loadNotes below, which
        // both call it.
        dataManager = new NoteDataManager(this);
        dataLoader = new NoteListRefreshListener2(this);
        refreshLayout.setOnRefreshListener(new NoteListRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new NoteListLoadMoreListener(this));
        uploadReceiver = new UploadBroadCastReceiver(new NoteListUploadListener(this));
        // One filter carries both the finished-save and the failed-save actions, so a single
        // receiver hears both.
        IntentFilter filter = new IntentFilter(UploadBroadCastReceiver.finishSaveAction);
        filter.addAction(UploadBroadCastReceiver.errorSaveAction);
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver, filter);
        // 录音合成的进度、完成与出错落到对应笔记的状态上。
        recordReceiver = new RecordBroadCastReceiver(new NoteStatusUpdateListener(this));
        IntentFilter records = new IntentFilter(RecordBroadCastReceiver.finishRecordingAction);
        records.addAction(RecordBroadCastReceiver.errorRecordingAction);
        records.addAction(RecordBroadCastReceiver.finishCombingAction);
        LocalBroadcastManager.getInstance(this).registerReceiver(recordReceiver, records);
        // Posting to the main thread's queue makes the permission request run after onCreate has
        // returned, not inside it.
        new Handler().post(new PermissionRequester(this));
        dataManager.checkLatestVersion(new NoteUpdateCheckCallback(this));
        // First page, sent with isRefresh true.
        loadNotes(0, true);
    }

    @Override
    protected void onDestroy() {
        // Both receivers were registered in onCreate, and unregistering them here stops broadcasts
        // from reaching a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(recordReceiver);
        super.onDestroy();
    }

    /** Back from the recorder (request 2001): the note it saved goes on top of the list; a finished one opens. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the recorder's request code is handled; any other code returns at once.
        if (requestCode != 2001) {
            return;
        }
        // The note last saved on the device is fetched from local detail (local true) and inserted
        // only when its id is not already in indexMap.
        NoteInfo latest = dataManager.getLatestNote();
        if (latest != null && !indexMap.containsKey(latest.getNoteId())) {
            Map<String, Object> param = new HashMap<>();
            param.put("noteId", latest.getNoteId());
            param.put("local", true);
            dataManager.fetchNoteDetail(param, new NoteInsertCallback(this));
        }
        // The insert above runs whatever the result code is. Only opening the note waits for
        // RESULT_OK, and it is posted so it runs after this callback returns.
        if (resultCode == RESULT_OK) {
            new Handler().post(new NoteInfoOpenTask(this));
        }
    }

    /**
     * Top bar with back, the user name, search and record, then the empty-state text, then the
     * list. The list gets height 0 with weight 1, so it fills whatever height is left.
     */
    private View buildLayout() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new NoteListCloseClickListener(this));
        bar.addView(back);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("userName"));
        bar.addView(title);
        Button search = new Button(this);
        search.setText("搜索");
        search.setOnClickListener(new NoteListSearchClickListener(this));
        bar.addView(search);
        Button record = new Button(this);
        record.setText("录音");
        record.setOnClickListener(new NoteListRecordClickListener(this));
        bar.addView(record);
        root.addView(bar);
        emptyView = new TextView(this);
        emptyView.setText(R.string.message_no_data);
        emptyView.setOnClickListener(new NoteListNewRecordClickListener(this));
        // The empty text starts hidden; a tap on it goes to NoteListNewRecordClickListener.
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);
        refreshLayout = new PullToRefreshRecyclerView(this);
        adapter = new NoteAdapter();
        refreshLayout.setAdapter(adapter);
        root.addView(refreshLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /**
     * Asks dataManager for one page. The callback is told page == 0 so that it knows a first-page
     * load from a later page.
     */
    private void loadNotes(final int page, final boolean refresh) {
        Map<String, Object> param = new HashMap<>();
        param.put("currentPage", page);
        param.put("pageSize", PAGE_SIZE);
        param.put("isRefresh", refresh);
        final NoteListLoadCallback callback = new NoteListLoadCallback(this, page == 0);
        dataManager.listNotes(param, new ResultCallback<List<NoteInfo>>() {
            @Override
            public void onSuccess(final List<NoteInfo> result) {
                // Both outcomes are moved to the UI thread before pageIndex or the callback is
                // touched, so a reply that arrives off the main thread still reaches the views
                // safely.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // pageIndex only moves on a non-empty page: if page 3 comes back empty or
                        // null, it stays at 2 and the next load-more asks for page 3 again.
                        if (result != null && !result.isEmpty()) {
                            pageIndex = page;
                        }
                        callback.onSuccess(result);
                    }
                });
            }

            @Override
            public void onError(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(msg);
                    }
                });
            }
        });
    }

    public static NoteInfoProvider getNoteInfoProvider(NoteListActivity activity) {
        // activity.new makes an inner instance tied to the given activity.
        return activity.new NoteInfoProvider();
    }

    /** The note last saved on this device, or null when there is none. */
    public class NoteInfoProvider {
        public NoteInfo getNoteInfo() {
            // A new NoteDataManager is made on each call, over this activity.
            return new NoteDataManager(NoteListActivity.this).getLatestNote();
        }
    }

    /** Record notes (type "2") open in the record-note viewer, the others in the note viewer. */
    public static void openNote(NoteListActivity activity, NoteInfo note) {
        // The note id is Base64-encoded with DEFAULT flags and put into the viewer address path.
        String id = Base64.encodeToString(note.getNoteId().getBytes(), Base64.DEFAULT);
        Intent intent = new Intent(activity, WebPageActivity.class);
        // Any other type, null included, takes the plain note viewer.
        if ("2".equals(note.getNoteType())) {
            intent.putExtra("url", AppConfig.HYSJ_URL + "/viewRecordNote/" + id);
        } else {
            intent.putExtra("url", AppConfig.HYSJ_URL + "/viewnote/" + id);
        }
        intent.putExtra("title", note.getTitle());
        activity.startActivity(intent);
    }

    /** One row per note, its title; a tap opens it (NoteItemClickListener). */
    private class NoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setPadding(32, 32, 32, 32);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final NoteInfo note = noteList.get(position);
            // Positions are recorded as rows are bound, so indexMap only holds notes whose rows
            // have been bound at least once.
            indexMap.put(note.getNoteId(), position);
            ((TextView) holder.itemView).setText(note.getTitle());
            holder.itemView.setActivated(selectedNoteIds.contains(note.getNoteId()));
            // The click listener keeps the position that was current at bind time.
            holder.itemView.setOnClickListener(new NoteItemClickListener(NoteListActivity.this, position));
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire.
                    showNoteMenu(NoteListActivity.this, v, note);
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return noteList.size();
        }
    }
}
