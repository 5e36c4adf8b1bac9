/*
 * Hosts the editor for a voice-recorded note. The note is an ordered list of VoiceNoteItem rows
 * shown in a RecyclerView, and new rows are stamped with the recording time held in curTime.
 * onCreate builds the whole view tree in code, reads the intent extras, registers three local
 * broadcast receivers, starts a one-second Timer and posts the location and restore tasks;
 * onDestroy undoes each of these. Most behaviour lives in separate listener, task and receiver
 * classes, which read and write the activity's private state through the static accessors; several
 * accessors return the same field under different names. Each addItem, content edit or removal
 * rewrites the note's JSON through saveItems.
 */
package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.config2.AppConfig;
import app.config2.RecorderCodes;
import app.garvotor.listeners.RecorderStateActivity;
import app.garvotor.listeners.GarvoTorHandler;
import app.garvotor.listeners.HideRecorderClickListener;
import app.garvotor.listeners.LocationProviderRunnable;
import app.garvotor.listeners.RecorderKeyboardListener;
import app.garvotor.listeners.ChainedClickListener;
import app.garvotor.listeners.DismissPopupClickListener;
import app.garvotor.listeners.GarvoTorDialogDismissClickListener;
import app.garvotor.listeners.GarvoTorDismissListener;
import app.garvotor.listeners.GarvoTorHandler2;
import app.garvotor.listeners.NotificationSettingsListener;
import app.garvotor.listeners.TimeSelectListener;
import app.garvotor.listeners.VoiceNoteDeleteClickListener;
import com.elnoren.pickerview.TimePickerView;
import app.garvotor.listeners.GarvoTorImagePickListener;
import app.garvotor.listeners.GarvoTorMediaPickListener;
import app.garvotor.listeners.ItemsSaveTask;
import app.garvotor.listeners.RecorderTimeHandler;
import app.garvotor.listeners.UploadProgressListener;
import app.garvotor.listeners.ChainedClickListener2;
import app.garvotor.listeners.DismissingClickListener;
import app.garvotor.listeners.GarvoTorMenuDismissClickListener;
import app.garvotor.listeners.ImageNoteCallback;
import app.garvotor.listeners.NonGifFileFilter;
import app.garvotor.listeners.NoteSaveTask;
import app.garvotor.listeners.NoteSaveTask2;
import app.garvotor.listeners.RecordedVideoListener;
import app.garvotor.listeners.RecorderStateListener;
import app.garvotor.listeners.SyncClassClickListener;
import com.selnevio.garvotor.broadcast.RecordBroadCastReceiver;
import com.selnevio.garvotor.broadcast.RecorderVideoReceiver;
import top.zibin.luban.Luban;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.selnevio.garvotor.broadcast.UploadBroadCastReceiver;
import app.garvotor.listeners.RecorderMenuItemListener;
import app.garvotor.listeners.RecorderMenuItemListener2;
import app.garvotor.listeners.SyncClassTwoClickListener;
import app.garvotor.listeners.SyncClassZeroClickListener;
import app.garvotor.listeners.RecorderRestoreTask;
import app.garvotor.listeners.RecorderTimerTask;
import app.garvotor.listeners.RecorderTouchListener;
import app.core.util.ShakeDetector;
import app.garvotor.listeners.RecorderActionClickListener;
import app.garvotor.listeners.ShakeKeypointListener;
import app.garvotor.utils.KeyboardWatcher;
import app.courses.net.callbacks.NoteDataManager;
import app.ui.listener.DragCallback;
import app.ui.listener.NoteItemListener;
import app.ui.widget2.LoadingDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.adapter.VoiceNoteItemAdapter;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.selnevio.garvotor.service.RecorderService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;

import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.OptionMenuView;

/**
 * 录音笔记编辑页：接收笔记 id、班级、用户以及是否本地/是否恢复录音的参数，并持有当前编辑的笔记。
 * 录音服务的通知与它共用 NOTIFICATION_ID；上传服务按 ROUTE_PATH 重新打开它。
 * 笔记由一列条目（标题、分割行、文字、图片、重点…）组成，列表、录音状态、计时与各弹窗由抽出的监听器经静态访问器读写。
 * 页面显示时录音浮窗隐藏，离开时（仍在录音）浮窗显示（RecorderStateActivity）。
 */
public class GarvoTorActivity extends RecorderStateActivity {

    /** 录音通知的 id，也是通知栏 PendingIntent 的 requestCode。 */
    public static final int NOTIFICATION_ID = 2001;

    /** 路由即页面的完整类名（见 AppRouter.open）。 */
    public static final String ROUTE_PATH = "com.selnevio.garvotor.activity.GarvoTorActivity";

    /** 查看资源原文页（ViewSourceWebActivity）的请求码。 */
    private static final int REQUEST_VIEW_SOURCE = 1003;

    /**
     * An empty noteId means the note does not exist yet. readParams looks up noteInfo only when
     * the id is non-empty, and initNewNote fills a missing id with "voice_" followed by 32 hex
     * digits.
     */
    public String noteId;
    public String classId;
    public String personId;
    public boolean local;
    public boolean hasError;
    public boolean needRestore;
    public NoteInfo noteInfo;

    /** 录音服务的 binder，三个名字指同一个连接上的 binder。 */
    public RecorderService.LocalBinder recorderBinder;
    /**
     * binder and serviceHelper are always set and cleared together with recorderBinder in
     * RecorderConnection. The save button checks serviceHelper, and isRecording and
     * RecordPresenter check recorderBinder.
     */
    public RecorderService.LocalBinder binder;
    public RecorderService.LocalBinder serviceHelper;
    /**
     * onDestroy unbinds this only when it is non-null, then sets it to null so the same connection
     * is not unbound twice.
     */
    public ServiceConnection serviceConnection;

    /**
     * The same list instance is handed to the adapter in buildLayout, so it is changed in place
     * and never replaced. Every change must be followed by an adapter notify call.
     */
    private final List<VoiceNoteItem> items = new ArrayList<>();
    /**
     * In this class only getNoteContent locks on this object while it iterates items. getSaveLock
     * exposes it so code on other threads can hold the same lock.
     */
    private final Object saveLock = new Object();
    private VoiceNoteItemAdapter itemAdapter;
    private RecyclerView itemListView;
    private ItemTouchHelper itemTouchHelper;
    private NoteDataManager noteApi;
    private SharedPreferences prefs;

    private View titleBar;
    private EditText titleInput;
    private TextView durationView;
    private TextView timeTextView;
    private TextView statusView;
    private View recordingView;
    private View pausedView;
    private View pauseButton;
    private View resumeButton;
    private View editToolbar;
    private View normalToolbar;
    private View bottomBar;
    private View sortPanel;

    private Dialog dialog;
    private PopupWindow popupWindow;
    private PopupWindow editorPopup;
    private PopupWindow menuPopup;
    private PopupWindow popupMenu;
    private LoadingDialog loadingDialog;

    /**
     * Created in a field initializer while the activity is built on the main thread, so posted
     * runnables run on the main looper. onDestroy clears all of them.
     */
    private final Handler handler = new Handler();
    private Handler timerHandler;
    private Timer timer;
    private KeyboardWatcher keyboardWatcher;
    private ShakeDetector shakeDetector;
    private final SelectionObserver selectionObserver = new SelectionObserver();
    private final RecordPresenter presenter = new RecordPresenter();
    /**
     * Both handlers are built with this activity before onCreate runs, so they must not touch
     * views until the layout exists.
     */
    private final Handler selectionHandler = new GarvoTorHandler2(this);
    private final Handler recordTimeHandler = new RecorderTimeHandler(this);
    private UploadBroadCastReceiver uploadReceiver;
    private RecordBroadCastReceiver recordReceiver;
    private RecorderVideoReceiver videoReceiver;
    private ImagePicker imagePicker;

    private String noteTitle;
    private String titleText;
    private boolean hasTitle = true;
    /**
     * Shown in durationView until the first timer tick rewrites it as HH:MM:SS.
     */
    private String durationText = "00:00:00";
    private String curTime = "00:00:00";
    private String recordFileUrl;
    private long createTime;
    private long timeOffset;
    private int recordState;
    /**
     * A value of -1 means no row is selected. The edit button and SelectionObserver both test for
     * a value of 0 or more.
     */
    private int selectedPosition = -1;
    /**
     * Counts IMAGE items inserted through addItem. Removing a row or refreshing the list does not
     * change it.
     */
    private int imageIndex;
    private int syncType;
    private int userType;
    private int noteMode;
    private boolean syncing;
    private boolean newNote;
    private boolean saving;
    private boolean saveResult;
    private boolean pausedForPreview;
    private boolean liveRecord;
    private String liveUserId;
    private String broadcastTarget;
    /**
     * Stored as "longitude,latitude" text by requestLocation. It stays null until a location is
     * found.
     */
    private String gps;
    private String geographyId;
    private LocationManager locationManager;
    private String locationProvider;
    /**
     * Touch coordinates that the touch handling stores and reads back through the static setters
     * and getters.
     */
    private float startX;
    private float startY;
    private float endX;
    private float endY;

    /** 摇一摇插入重点；handleShake 以短振动确认。 */
    public static ShakeDetector getShakeHandler(GarvoTorActivity activity) {
        // Null before onCreate. It is started in onResume and stopped in onPause.
        return activity.shakeDetector;
    }

    public static SelectionObserver getSelectionObserver(GarvoTorActivity activity) {
        return activity.selectionObserver;
    }

    /** 提交标题的请求走笔记数据管理。 */
    public static NoteDataManager getRequestManager(GarvoTorActivity activity) {
        return activity.noteApi;
    }

    /** 条目广播（发往课堂暗号 broadcastTarget）走笔记数据管理。 */
    public static NoteDataManager getDataSource(GarvoTorActivity activity) {
        return activity.noteApi;
    }

    /**
     * Returns the same recordState field as getRecordState.
     */
    public static int getRecordAction(GarvoTorActivity activity) {
        return activity.recordState;
    }

    public static RecordPresenter getPresenter(GarvoTorActivity activity) {
        return activity.presenter;
    }

    public static String getNoteId(GarvoTorActivity activity) {
        return activity.noteId;
    }

    public static String getCurrentNoteId(GarvoTorActivity activity) {
        return activity.noteId;
    }

    public static NoteInfo getNoteInfo(GarvoTorActivity activity) {
        return activity.noteInfo;
    }

    public static void setNoteInfo(GarvoTorActivity activity, NoteInfo noteInfo) {
        activity.noteInfo = noteInfo;
    }

    public static String getClassId(GarvoTorActivity activity) {
        return activity.classId;
    }

    public static String getPersonId(GarvoTorActivity activity) {
        return activity.personId;
    }

    public static boolean isLocal(GarvoTorActivity activity) {
        return activity.local;
    }

    public static List<VoiceNoteItem> getItems(GarvoTorActivity activity) {
        return activity.items;
    }

    public static List<VoiceNoteItem> getNoteItems(GarvoTorActivity activity) {
        return activity.items;
    }

    public static List<VoiceNoteItem> getVoiceItems(GarvoTorActivity activity) {
        return activity.items;
    }

    public static List<VoiceNoteItem> getVoiceNoteItems(GarvoTorActivity activity) {
        return activity.items;
    }

    public static List<VoiceNoteItem> getVoiceNotes(GarvoTorActivity activity) {
        return activity.items;
    }

    public static List<VoiceNoteItem> getVoiceNoteList(GarvoTorActivity activity) {
        return activity.items;
    }

    public static VoiceNoteItemAdapter getItemAdapter(GarvoTorActivity activity) {
        return activity.itemAdapter;
    }

    public static VoiceNoteItemAdapter getAdapter(GarvoTorActivity activity) {
        return activity.itemAdapter;
    }

    public static VoiceNoteItemAdapter getNoteAdapter(GarvoTorActivity activity) {
        return activity.itemAdapter;
    }

    public static VoiceNoteItemAdapter getVoiceNoteAdapter(GarvoTorActivity activity) {
        return activity.itemAdapter;
    }

    public static RecyclerView getItemListView(GarvoTorActivity activity) {
        return activity.itemListView;
    }

    public static int getSelectedPosition(GarvoTorActivity activity) {
        return activity.selectedPosition;
    }

    public static void setSelectedIndex(GarvoTorActivity activity, int index) {
        activity.selectedPosition = index;
    }

    /** 选中第 position 条（Handler 的 msg.what）。 */
    public static void selectItem(GarvoTorActivity activity, int position) {
        // Only the previously selected row is redrawn here. The old index is range-checked because
        // a removal may have left it past the end of the list.
        int old = activity.selectedPosition;
        activity.selectedPosition = position;
        if (old >= 0 && old < activity.items.size()) {
            activity.itemAdapter.notifyItemChanged(old);
        }
    }

    public static NoteDataManager getNoteApi(GarvoTorActivity activity) {
        return activity.noteApi;
    }

    public static NoteDataManager getUploadManager(GarvoTorActivity activity) {
        return activity.noteApi;
    }

    public static NoteDataManager getDbHelper(GarvoTorActivity activity) {
        return activity.noteApi;
    }

    public static SharedPreferences getPrefs(GarvoTorActivity activity) {
        return activity.prefs;
    }

    public static SharedPreferences getSharedPrefs(GarvoTorActivity activity) {
        return activity.prefs;
    }

    public static Object getSaveLock(GarvoTorActivity activity) {
        return activity.saveLock;
    }

    public static View getTitleBar(GarvoTorActivity activity) {
        return activity.titleBar;
    }

    public static EditText getTitleInput(GarvoTorActivity activity) {
        return activity.titleInput;
    }

    public static View getFocusView(GarvoTorActivity activity) {
        // Falls back to titleInput when nothing has focus, so after onCreate a caller always gets
        // a view.
        View focus = activity.getCurrentFocus();
        return focus != null ? focus : activity.titleInput;
    }

    public static TextView getDurationView(GarvoTorActivity activity) {
        return activity.durationView;
    }

    public static TextView getTimeTextView(GarvoTorActivity activity) {
        return activity.timeTextView;
    }

    public static TextView getStatusView(GarvoTorActivity activity) {
        return activity.statusView;
    }

    public static View getRecordingView(GarvoTorActivity activity) {
        return activity.recordingView;
    }

    public static View getPausedView(GarvoTorActivity activity) {
        return activity.pausedView;
    }

    public static View getPauseButton(GarvoTorActivity activity) {
        return activity.pauseButton;
    }

    public static View getResumeButton(GarvoTorActivity activity) {
        return activity.resumeButton;
    }

    public static View getEditToolbar(GarvoTorActivity activity) {
        return activity.editToolbar;
    }

    public static View getNormalToolbar(GarvoTorActivity activity) {
        return activity.normalToolbar;
    }

    public static View getBottomBar(GarvoTorActivity activity) {
        return activity.bottomBar;
    }

    public static View getSortPanel(GarvoTorActivity activity) {
        return activity.sortPanel;
    }

    public static Dialog getDialog(GarvoTorActivity activity) {
        return activity.dialog;
    }

    public static PopupWindow getPopupWindow(GarvoTorActivity activity) {
        return activity.popupWindow;
    }

    public static PopupWindow getEditorPopup(GarvoTorActivity activity) {
        return activity.editorPopup;
    }

    public static PopupWindow getMenuPopup(GarvoTorActivity activity) {
        return activity.menuPopup;
    }

    public static PopupWindow getPopupMenu(GarvoTorActivity activity) {
        return activity.popupMenu;
    }

    public static LoadingDialog getLoadingDialog(GarvoTorActivity activity) {
        return activity.loadingDialog;
    }

    public static void setLoadingDialog(GarvoTorActivity activity, LoadingDialog loadingDialog) {
        activity.loadingDialog = loadingDialog;
    }

    public static void showLoading(GarvoTorActivity activity) {
        // The dialog is created on first use and reused after that. handlePicked calls this once
        // per image, and each call shows the same dialog again.
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new LoadingDialog(activity, "加载中...");
        }
        activity.loadingDialog.show();
    }

    public static void dismissLoading(GarvoTorActivity activity) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    /** 删除选中条目前的确认框：点“删除”交给 listener，点“取消”关掉。 */
    public static void showDeleteDialog(final GarvoTorActivity activity, View.OnClickListener listener) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(activity);
        message.setText("确定删除？");
        content.addView(message);
        // The dialog content is built in code. The dialog is stored in a field so the dismiss
        // listener can find and close it.
        Button delete = activity.newButton("删除");
        delete.setOnClickListener(new ChainedClickListener(activity, listener));
        content.addView(delete);
        Button cancel = activity.newButton("取消");
        cancel.setOnClickListener(new GarvoTorDialogDismissClickListener(activity));
        content.addView(cancel);
        activity.dialog = new AlertDialog.Builder(activity).setView(content).create();
        activity.dialog.show();
    }

    /** 选中条目的编辑：改它的时间、删除它；另有通知设置。 */
    public static void showEditorPopup(final GarvoTorActivity activity, View anchor) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        Button time = activity.newButton("修改时间");
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the time picker opens, so the two do not show at
                // once.
                activity.editorPopup.dismiss();
                showTimePicker(activity, v);
            }
        });
        content.addView(time);
        Button delete = activity.newButton("删除条目");
        // The index is captured when the popup opens. Selecting another row afterwards does not
        // change which row this button deletes.
        delete.setOnClickListener(new VoiceNoteDeleteClickListener(activity, activity.selectedPosition));
        content.addView(delete);
        Button settings = activity.newButton("通知设置");
        settings.setOnClickListener(new NotificationSettingsListener(activity));
        content.addView(settings);
        Button cancel = activity.newButton("取消");
        cancel.setOnClickListener(new GarvoTorDismissListener(activity));
        content.addView(cancel);
        // The last constructor argument makes the popup focusable, so it takes key input while it
        // is shown.
        activity.editorPopup = new PopupWindow(content, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        activity.editorPopup.showAsDropDown(anchor);
    }

    /** 选时刻：选中的条目改到这个时刻（TimeSelectListener 检查前后分割行）。 */
    public static void showTimePicker(GarvoTorActivity activity, View anchor) {
        final TimeSelectListener listener = new TimeSelectListener(activity);
        // The picker offers only hours and minutes; TimeSelectListener receives the chosen Date.
        TimePickerView picker = new TimePickerView(activity, TimePickerView.Type.HOURS_MINS);
        picker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                listener.onTimePicked(date, v);
            }
        });
        picker.show(anchor);
    }

    /** 更多：插入图片、资源或评论，手势说明；点任一项后菜单关闭。 */
    public static void showMoreMenu(final GarvoTorActivity activity, View anchor) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        Button image = activity.newButton("图片");
        // DismissingClickListener wraps the action passed to it here.
        image.setOnClickListener(new DismissingClickListener(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImages(activity);
            }
        }));
        content.addView(image);
        // 录音条上的手势说明（GestureHelpActivity）。
        Button gestures = activity.newButton("手势说明");
        gestures.setOnClickListener(new DismissingClickListener(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, GestureHelpActivity.class));
            }
        }));
        content.addView(gestures);
        // 插入题库/云盘资源与评论：各页把条目 JSON 放在与请求码同名的键下交回（"1101"、"1103"）。
        addPickerEntry(activity, content, "题库资源", new Intent(activity, SubjectResourceActivity.class), RecorderCodes.CODE_1101);
        // Both resource pages use the same request code, so onActivityResult reads their results
        // from the same extra key and handles them alike.
        addPickerEntry(activity, content, "云盘资源", new Intent(activity, NetResourceActivity.class), RecorderCodes.CODE_1101);
        addPickerEntry(activity, content, "评论", new Intent(activity, CommentActivity.class)
                .putExtra("noteId", activity.noteId).putExtra("noteTitle", activity.noteTitle), RecorderCodes.CODE_1103);
        Button cancel = activity.newButton("取消");
        cancel.setOnClickListener(new GarvoTorMenuDismissClickListener(activity));
        content.addView(cancel);
        activity.popupMenu = new PopupWindow(content, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // Both fields refer to the same window, so a dismiss listener that reads either one finds
        // it.
        activity.menuPopup = activity.popupMenu;
        activity.popupMenu.showAsDropDown(anchor);
    }

    private static void addPickerEntry(final GarvoTorActivity activity, LinearLayout content, String label,
                                       final Intent intent, final int requestCode) {
        Button entry = activity.newButton(label);
        entry.setOnClickListener(new DismissingClickListener(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivityForResult(intent, requestCode);
            }
        }));
        content.addView(entry);
    }

    /** 同步课堂：同步到课堂（0）、同堂（1）或投屏（2），打开课堂同步页。 */
    public static void showSyncMenu(GarvoTorActivity activity, View anchor) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        Button sync = activity.newButton("同步到课堂");
        // The buttons are listed as sync (0), screen (2), together (1); the together action is
        // wrapped in ChainedClickListener2.
        sync.setOnClickListener(new SyncClassZeroClickListener(activity));
        content.addView(sync);
        Button screen = activity.newButton("课堂投屏");
        screen.setOnClickListener(new SyncClassTwoClickListener(activity));
        content.addView(screen);
        Button together = activity.newButton("同堂");
        together.setOnClickListener(new ChainedClickListener2(activity, new SyncClassClickListener(activity)));
        content.addView(together);
        Button cancel = activity.newButton("取消");
        cancel.setOnClickListener(new DismissPopupClickListener(activity));
        content.addView(cancel);
        // Stored in popupWindow, which DismissPopupClickListener can read back through
        // getPopupWindow.
        activity.popupWindow = new PopupWindow(content, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        activity.popupWindow.showAsDropDown(anchor);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public String getNoteId() {
        return noteId;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isSyncing() {
        return syncing;
    }

    public void setSyncState(int syncState) {
        // Writes the same syncType field as the static setSyncType.
        this.syncType = syncState;
    }

    public static Handler getHandler(GarvoTorActivity activity) {
        return activity.handler;
    }

    public static Handler getTouchHandler(GarvoTorActivity activity) {
        return activity.handler;
    }

    public static Handler getTimerHandler(GarvoTorActivity activity) {
        return activity.timerHandler;
    }

    public static int getViewSourceRequestCode() {
        return REQUEST_VIEW_SOURCE;
    }

    public static String getNoteTitle(GarvoTorActivity activity) {
        return activity.noteTitle;
    }

    public static String getTitle(GarvoTorActivity activity) {
        return activity.noteTitle;
    }

    public static void setNoteTitle(GarvoTorActivity activity, String title) {
        activity.noteTitle = title;
    }

    /** 标题栏上显示的标题；null 表示还没有标题。 */
    public static void setTitleText(GarvoTorActivity activity, String text) {
        activity.titleText = text;
        // Writes both the field and the EditText. Calling this before buildLayout would throw,
        // because titleInput is still null then.
        activity.titleInput.setText(text);
    }

    public static void setHasTitle(GarvoTorActivity activity, boolean hasTitle) {
        activity.hasTitle = hasTitle;
    }

    public static String getDurationText(GarvoTorActivity activity) {
        return activity.durationText;
    }

    public static void setDurationText(GarvoTorActivity activity, String text) {
        activity.durationText = text;
    }

    public static void setCurTime(GarvoTorActivity activity, String curTime) {
        activity.curTime = curTime;
    }

    /** 当前录音时刻（"HH:mm:ss"），插入的条目以它为起止时间。 */
    public static String getRecordTime(GarvoTorActivity activity) {
        return activity.curTime;
    }

    public static String getCurrentTime(GarvoTorActivity activity) {
        return activity.curTime;
    }

    public static String getElapsedTime(GarvoTorActivity activity) {
        return activity.curTime;
    }

    public static String getCurrentTimestamp(GarvoTorActivity activity) {
        return activity.curTime;
    }

    public static String getInsertParentId(GarvoTorActivity activity) {
        // Returns the current recording time text, the same value as getRecordTime.
        return activity.curTime;
    }

    public static void setCreateTime(GarvoTorActivity activity, long createTime) {
        activity.createTime = createTime;
    }

    public static void setTimeOffset(GarvoTorActivity activity, long timeOffset) {
        activity.timeOffset = timeOffset;
    }

    public static String getRecordFileUrl(GarvoTorActivity activity) {
        return activity.recordFileUrl;
    }

    public static void setRecordFileUrl(GarvoTorActivity activity, String url) {
        activity.recordFileUrl = url;
    }

    public static int getRecordState(GarvoTorActivity activity) {
        return activity.recordState;
    }

    public static void setRecordState(GarvoTorActivity activity, int state) {
        activity.recordState = state;
    }

    /** 按下录音条：状态置为 2，400ms 后仍按着就插入重点。 */
    public static void startTouchTimer(GarvoTorActivity activity) {
        // Only sets recordState to 2; no timer is started in this method.
        activity.recordState = 2;
    }

    public static boolean isRecording(GarvoTorActivity activity) {
        // False while no service is bound; otherwise true only when the service status is
        // STATUS_START.
        return activity.recorderBinder != null
                && activity.recorderBinder.getService().getStatus() == RecorderService.Status.STATUS_START;
    }

    public static void setPausedForPreview(GarvoTorActivity activity, boolean paused) {
        activity.pausedForPreview = paused;
    }

    public static int getImageIndex(GarvoTorActivity activity) {
        return activity.imageIndex;
    }

    public static void setSyncType(GarvoTorActivity activity, int syncType) {
        activity.syncType = syncType;
    }

    public static int getUserType(GarvoTorActivity activity) {
        return activity.userType;
    }

    public static boolean isSyncing(GarvoTorActivity activity) {
        return activity.syncing;
    }

    public static int getNoteMode(GarvoTorActivity activity) {
        return activity.noteMode;
    }

    public static String getBroadcastTarget(GarvoTorActivity activity) {
        return activity.broadcastTarget;
    }

    public static boolean isLiveRecord(GarvoTorActivity activity) {
        return activity.liveRecord;
    }

    public static boolean isSpecialMode(GarvoTorActivity activity) {
        return activity.liveRecord;
    }

    public static String getLiveUserId(GarvoTorActivity activity) {
        return activity.liveUserId;
    }

    public static String getGps(GarvoTorActivity activity) {
        return activity.gps;
    }

    public static String getGeographyId(GarvoTorActivity activity) {
        return activity.geographyId;
    }

    public static LocationManager getLocationManager(GarvoTorActivity activity) {
        return activity.locationManager;
    }

    public static void setLocationManager(GarvoTorActivity activity, LocationManager locationManager) {
        activity.locationManager = locationManager;
    }

    public static void setLocationProvider(GarvoTorActivity activity, String provider) {
        activity.locationProvider = provider;
    }

    /** 向选定的位置提供器要一次位置，得到后记为笔记的 gps（"经度,纬度"）。 */
    @SuppressWarnings("MissingPermission")
    public static void requestLocation(final GarvoTorActivity activity) {
        try {
            // requestLocation needs locationManager and locationProvider set first through their
            // setters. The last known position gives a value at once, and the single update
            // overwrites it later. For example, longitude 116.4 and latitude 39.9 give
            // "116.4,39.9".
            Location last = activity.locationManager.getLastKnownLocation(activity.locationProvider);
            if (last != null) {
                activity.gps = last.getLongitude() + "," + last.getLatitude();
            }
            activity.locationManager.requestSingleUpdate(activity.locationProvider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    activity.gps = location.getLongitude() + "," + location.getLatitude();
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            // If location permission is missing, the SecurityException is only printed and gps
            // keeps its previous value.
            e.printStackTrace();
        }
    }

    public static void setNewNote(GarvoTorActivity activity, boolean newNote) {
        activity.newNote = newNote;
    }

    public static void setSaving(GarvoTorActivity activity, boolean saving) {
        activity.saving = saving;
    }

    public static void setSaveResult(GarvoTorActivity activity, boolean saveResult) {
        activity.saveResult = saveResult;
    }

    public static void setStartX(GarvoTorActivity activity, float x) {
        activity.startX = x;
    }

    public static void setStartY(GarvoTorActivity activity, float y) {
        activity.startY = y;
    }

    public static void setEndX(GarvoTorActivity activity, float x) {
        activity.endX = x;
    }

    public static void setEndY(GarvoTorActivity activity, float y) {
        activity.endY = y;
    }

    public static float getStartX(GarvoTorActivity activity) {
        return activity.startX;
    }

    public static float getStartY(GarvoTorActivity activity) {
        return activity.startY;
    }

    public static float getEndX(GarvoTorActivity activity) {
        return activity.endX;
    }

    public static float getEndY(GarvoTorActivity activity) {
        return activity.endY;
    }

    /** 在 index 处插入一条；isDivider 时先插一条以 startTime 为时间的分割行。 */
    public static void addItem(GarvoTorActivity activity, VoiceNoteItem.Type dividerType, VoiceNoteItem item,
                               String startTime, boolean isDivider, int index) {
        // An out-of-range index appends to the end. With 3 items, an index of 7 or -1 both become
        // 3.
        if (index < 0 || index > activity.items.size()) {
            index = activity.items.size();
        }
        if (isDivider) {
            VoiceNoteItem divider = new VoiceNoteItem();
            // A UUID with its dashes removed gives a 32-character hex id.
            divider.setId(UUID.randomUUID().toString().replaceAll("-", ""));
            divider.setFileType(dividerType);
            divider.setStartTime(startTime);
            // The index is moved past the divider so the item lands right after it. For example,
            // with index 2 the divider goes to 2 and the item to 3, and 3 becomes selected.
            activity.items.add(index++, divider);
        }
        // With a null item, only the divider is inserted and the selection stays as it was.
        if (item != null) {
            // startTime is filled only when the item has none, so an item that carries its own
            // time keeps it.
            if (item.getStartTime() == null) {
                item.setStartTime(startTime);
            }
            activity.items.add(index, item);
            activity.selectedPosition = index;
            if (item.getFileType() == VoiceNoteItem.Type.IMAGE) {
                activity.imageIndex++;
            }
        }
        // A full refresh covers inserting one or two rows. The note is then rewritten on the
        // calling thread.
        activity.itemAdapter.notifyDataSetChanged();
        activity.saveItems();
    }

    public static void addVoiceItem(GarvoTorActivity activity, VoiceNoteItem.Type dividerType, VoiceNoteItem item,
                                    String startTime, boolean isDivider, int index) {
        addItem(activity, dividerType, item, startTime, isDivider, index);
    }

    public static void addNoteItem(GarvoTorActivity activity, VoiceNoteItem.Type dividerType, VoiceNoteItem item,
                                   String startTime, boolean isDivider, int index) {
        addItem(activity, dividerType, item, startTime, isDivider, index);
    }

    public static void addVoiceNoteItem(GarvoTorActivity activity, VoiceNoteItem.Type dividerType, VoiceNoteItem item,
                                        String startTime, boolean isDivider, int index) {
        addItem(activity, dividerType, item, startTime, isDivider, index);
    }

    /** 选图/拍照回来：每张图压缩（gif 除外）后经 ImageNoteCallback 成为一条图片条目并上传，liveRecord 时前面带分割行。 */
    public static void handlePicked(GarvoTorActivity activity, List<ChosenImage> images, boolean liveRecord) {
        // Each image starts its own Luban compression job, and each call shows the shared loading
        // dialog.
        for (ChosenImage image : images) {
            showLoading(activity);
            Luban.with(activity).load(image.getOriginalPath()).filter(new NonGifFileFilter(activity))
                    .setCompressListener(new ImageNoteCallback(activity, liveRecord)).launch();
        }
    }

    public static void handleChosenImages(GarvoTorActivity activity, List<ChosenImage> images, boolean liveRecord) {
        handlePicked(activity, images, liveRecord);
    }

    /** 要保存的内容：noteObjects 为全部条目，objectvalue 为重点/疑问/任务等标记，content 为文字条目连成的正文。 */
    public static Map<String, Object> getNoteContent(GarvoTorActivity activity, String noteId) {
        Map<String, Object> map = new HashMap<>();
        JSONArray objects = new JSONArray();
        JSONArray tags = new JSONArray();
        StringBuilder content = new StringBuilder();
        // Iteration runs while holding saveLock, so other code that takes the same lock cannot run
        // while this loop does.
        synchronized (activity.saveLock) {
            for (VoiceNoteItem item : activity.items) {
                VoiceNoteItem.Type type = item.getFileType();
                // TITLE rows are left out of all three outputs.
                if (type == VoiceNoteItem.Type.TITLE) {
                    continue;
                }
                objects.add(JSON.toJSON(item));
                if (type == VoiceNoteItem.Type.KEYPOINT || type == VoiceNoteItem.Type.DOUBT
                        || type == VoiceNoteItem.Type.TASK) {
                    tags.add(JSON.toJSON(item));
                }
                if (type == VoiceNoteItem.Type.TEXT && !TextUtils.isEmpty(item.getFileContent())) {
                    // Text rows are joined with newlines and the result is trimmed. For example,
                    // "a" and "b" give "a\nb".
                    content.append(item.getFileContent()).append('\n');
                }
            }
        }
        map.put("noteId", noteId);
        map.put("noteObjects", objects);
        map.put("objectvalue", tags);
        map.put("content", content.toString().trim());
        return map;
    }

    public static Map<String, Object> getNoteParams(GarvoTorActivity activity, String noteId) {
        return getNoteContent(activity, noteId);
    }

    /** 新笔记：id 以 "voice_" 开头，创建时间为现在。 */
    public static void initNewNote(GarvoTorActivity activity) {
        if (TextUtils.isEmpty(activity.noteId)) {
            activity.noteId = "voice_" + UUID.randomUUID().toString().replaceAll("-", "");
        }
        activity.newNote = true;
        activity.createTime = System.currentTimeMillis();
    }

    public static void beforeItemsRefresh(GarvoTorActivity activity) {
        activity.items.clear();
        activity.selectedPosition = -1;
    }

    public static void afterItemsRefresh(GarvoTorActivity activity) {
        activity.itemAdapter.notifyDataSetChanged();
        if (!activity.items.isEmpty()) {
            activity.itemListView.scrollToPosition(activity.items.size() - 1);
        }
    }

    /** 关闭弹窗后回到普通（非排序、非编辑）状态。 */
    public static void resetState(GarvoTorActivity activity) {
        activity.sortPanel.setVisibility(View.GONE);
        activity.editToolbar.setVisibility(View.GONE);
        activity.normalToolbar.setVisibility(View.VISIBLE);
        activity.itemAdapter.setStatus(VoiceNoteItemAdapter.Status.EDITING);
        activity.itemAdapter.notifyDataSetChanged();
    }

    /** 计时消息：把计时显示与时长同步。 */
    public static void onHandlerMessage(GarvoTorActivity activity) {
        if (activity.recorderBinder != null) {
            long seconds = activity.recorderBinder.getService().getRecordDuration() / 1000;
            // Converts milliseconds to HH:MM:SS. For example, 3725000 ms is 3725 s, which gives
            // 01:02:05. More than 99 hours prints more than two hour digits.
            activity.durationText = String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
            activity.durationView.setText(activity.durationText);
            // 录音时刻随之前进：RecorderTimeHandler 记下它并显示在状态行上，插入的条目以它为时间。
            Message message = activity.recordTimeHandler.obtainMessage();
            Bundle data = new Bundle();
            // The formatted duration travels in the message's Bundle under the key "curTime".
            data.putString("curTime", activity.durationText);
            message.setData(data);
            activity.recordTimeHandler.sendMessage(message);
        }
    }

    private void saveItems() {
        NoteInfo note = noteInfo;
        // Nothing is saved while noteInfo is null or noteId is empty.
        if (note == null || TextUtils.isEmpty(noteId)) {
            return;
        }
        Map<String, Object> content = getNoteContent(this, noteId);
        Map<String, Object> json = new HashMap<>();
        // Only noteTitle, recordFileUrl and noteObjects go into the stored content. The
        // objectvalue and content entries from getNoteContent are not stored.
        json.put("noteTitle", noteTitle);
        json.put("recordFileUrl", recordFileUrl);
        json.put("noteObjects", content.get("noteObjects"));
        note.setContent(JSON.toJSONString(json));
        noteApi.saveNote(note);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // noteApi, prefs and timerHandler are set up before any listener can use them.
        noteApi = new NoteDataManager(this);
        prefs = getSharedPreferences(AppConfig.UserInfoPrefs.PREFS_NAME, Context.MODE_PRIVATE);
        timerHandler = new GarvoTorHandler(this);
        // The layout must be built before readParams, because readParams writes to titleInput.
        setContentView(buildLayout());
        readParams(getIntent());
        keyboardWatcher = new KeyboardWatcher(this);
        keyboardWatcher.setCallback(new RecorderKeyboardListener(this));
        shakeDetector = new ShakeDetector(this, new ShakeKeypointListener(this));
        uploadReceiver = new UploadBroadCastReceiver(new UploadProgressListener(this));
        // A single receiver handles all three upload actions.
        IntentFilter uploads = new IntentFilter(UploadBroadCastReceiver.uploadingAction);
        uploads.addAction(UploadBroadCastReceiver.finishUploadAction);
        uploads.addAction(UploadBroadCastReceiver.finishErrorAction);
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver, uploads);
        // 录音开始/暂停的广播切换状态栏；录完一段视频的广播把它作为条目插入并上传。
        recordReceiver = new RecordBroadCastReceiver(new RecorderStateListener(this));
        IntentFilter records = new IntentFilter(RecordBroadCastReceiver.startRecordingAction);
        records.addAction(RecordBroadCastReceiver.pauseRecordingAction);
        LocalBroadcastManager.getInstance(this).registerReceiver(recordReceiver, records);
        videoReceiver = new RecorderVideoReceiver(new RecordedVideoListener(this));
        LocalBroadcastManager.getInstance(this).registerReceiver(videoReceiver,
                new IntentFilter(RecorderVideoReceiver.finishRecordVideoAction));
        // 每秒刷新一次录音时长。
        timer = new Timer();
        // The first tick comes after one second and then repeats every second. The task runs on
        // the Timer's own thread, not on the main thread.
        timer.schedule(new RecorderTimerTask(this), 1000, 1000);
        // Posted so it runs after onCreate returns. onDestroy removes it if it has not run yet.
        handler.post(new LocationProviderRunnable(this));
        // 已有的笔记先从暂存文件/笔记库恢复条目，新笔记从标题和第一条分割行开始录。
        handler.post(new RecorderRestoreTask(this, !TextUtils.isEmpty(noteId)));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras. readParams then overwrites the
        // ids and flags and reloads noteInfo, while the items list is left as it is.
        setIntent(intent);
        readParams(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with stop in onPause, so shake detection is active only while the page is in the
        // foreground.
        shakeDetector.start();
    }

    @Override
    public void onPause() {
        shakeDetector.stop();
        // 离开前把条目暂存到文件，下次打开这条笔记时从这里恢复。
        if (!TextUtils.isEmpty(noteId)) {
            // The items are spilled by ItemsSaveTask on a new thread, which runs only when the
            // note has an id.
            new Thread(new ItemsSaveTask(this)).start();
            // 离开页面时把笔记（状态 5）更新到本地库。
            if (isFinishing()) {
                // Runs on the main thread and only when the activity is finishing, so a pause that
                // does not finish the activity skips it.
                new NoteSaveTask(this, titleInput.getText().toString()).run();
            }
        }
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // imagePicker is set only by pickImages, so a picker result that arrives before pickImages
        // has run in this instance is ignored.
        if (requestCode == Picker.PICK_IMAGE_DEVICE && resultCode == RESULT_OK && imagePicker != null) {
            imagePicker.submit(data);
        } else if ((requestCode == RecorderCodes.CODE_1101 || requestCode == RecorderCodes.CODE_1103)
                && resultCode == RESULT_OK && data != null && data.getStringExtra(String.valueOf(requestCode)) != null) {
            // 题库资源与评论交回 VoiceNoteItem 的 JSON，各成为笔记的一条；云盘资源（NetResource）解析后没有类型，不成条目。
            for (VoiceNoteItem item : JSON.parseArray(data.getStringExtra(String.valueOf(requestCode)), VoiceNoteItem.class)) {
                // Items are appended at the end with the current recording time and without a
                // divider.
                if (item.getFileType() != null) {
                    addItem(this, VoiceNoteItem.Type.DIVIDER, item, curTime, false, items.size());
                }
            }
        }
    }

    /** 插入图片：直播录制中的图片按直播条目插入。 */
    public static void pickImages(GarvoTorActivity activity) {
        // A new picker is made on each call. liveRecord at that moment decides which callback
        // receives the images.
        activity.imagePicker = new ImagePicker(activity);
        activity.imagePicker.setImagePickerCallback(activity.liveRecord
                ? new GarvoTorMediaPickListener(activity) : new GarvoTorImagePickListener(activity));
        activity.imagePicker.allowMultiple();
        activity.imagePicker.pickImage();
    }

    @Override
    protected void onDestroy() {
        // Unregisters all three receivers registered in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(recordReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(videoReceiver);
        dismissLoading(this);
        // Cancelling the Timer stops further RecorderTimerTask ticks.
        timer.cancel();
        keyboardWatcher.release();
        // Removes any pending location or restore runnables if the activity is destroyed before
        // they run.
        handler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
        super.onDestroy();
    }

    private void readParams(Intent intent) {
        // A missing extra gives null for the strings and false for the flags.
        noteId = intent.getStringExtra("noteId");
        classId = intent.getStringExtra("classId");
        personId = intent.getStringExtra("personId");
        local = intent.getBooleanExtra("local", false);
        hasError = intent.getBooleanExtra("hasError", false);
        needRestore = intent.getBooleanExtra("needRestore", false);
        // 本地已有的笔记直接取出；新录音的笔记在录音开始后才有 id。
        noteInfo = TextUtils.isEmpty(noteId) ? null : new NoteDataManager(this).getNote(noteId);
        if (noteInfo != null) {
            noteTitle = noteInfo.getTitle();
            titleInput.setText(noteTitle);
        }
    }

    /** 标题栏、计时/状态行、条目列表、工具栏与底栏，只放监听器用到的视图。 */
    private View buildLayout() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        titleInput = new EditText(this);
        titleInput.setHint("会议笔记");
        // A weight of 1 with zero width lets the title fill whatever space the buttons leave.
        bar.addView(titleInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        durationView = new TextView(this);
        durationView.setText(durationText);
        bar.addView(durationView);
        Button more = newButton("更多");
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(GarvoTorActivity.this, v);
            }
        });
        bar.addView(more);
        Button save = newButton("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs a bound service. NoteSaveTask2 runs on a new thread, and RESULT_OK
                // is set at once, before that save finishes.
                if (serviceHelper != null) {
                    new Thread(new NoteSaveTask2(GarvoTorActivity.this, titleInput.getText().toString(), false)).start();
                    setResult(RESULT_OK);
                }
            }
        });
        bar.addView(save);
        Button edit = newButton("条目");
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit popup opens only when a row is selected.
                if (selectedPosition >= 0) {
                    showEditorPopup(GarvoTorActivity.this, v);
                }
            }
        });
        bar.addView(edit);
        Button syncClass = newButton("同步课堂");
        syncClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSyncMenu(GarvoTorActivity.this, v);
            }
        });
        bar.addView(syncClass);
        Button noTitle = newButton("无标题");
        noTitle.setOnClickListener(new HideRecorderClickListener(this));
        bar.addView(noTitle);
        titleBar = bar;
        root.addView(bar);

        LinearLayout state = new LinearLayout(this);
        statusView = new TextView(this);
        state.addView(statusView);
        timeTextView = new TextView(this);
        timeTextView.setText(curTime);
        state.addView(timeTextView);
        recordingView = new TextView(this);
        ((TextView) recordingView).setText("●");
        state.addView(recordingView);
        pausedView = new TextView(this);
        ((TextView) pausedView).setText("❚❚");
        pausedView.setVisibility(View.GONE);
        state.addView(pausedView);
        pauseButton = newButton("暂停");
        // Pause and resume each get their own RecorderActionClickListener, and only one of the two
        // buttons is visible at a time.
        pauseButton.setOnClickListener(new RecorderActionClickListener(this));
        state.addView(pauseButton);
        resumeButton = newButton("继续");
        resumeButton.setOnClickListener(new RecorderActionClickListener(this));
        resumeButton.setVisibility(View.GONE);
        state.addView(resumeButton);
        // 在录音条上按住插入重点，滑动插入标记。
        state.setOnTouchListener(new RecorderTouchListener(this));
        root.addView(state);

        itemListView = new RecyclerView(this);
        itemListView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the same items list this class changes.
        itemAdapter = new VoiceNoteItemAdapter(this, items, VoiceNoteItemAdapter.Status.EDITING, new ItemListener());
        itemListView.setAdapter(itemAdapter);
        // DragCallback on the adapter enables reordering by drag, which ItemListener.onStartDrag
        // begins.
        itemTouchHelper = new ItemTouchHelper(new DragCallback(itemAdapter));
        itemTouchHelper.attachToRecyclerView(itemListView);
        root.addView(itemListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        sortPanel = newButton("完成排序");
        sortPanel.setVisibility(View.GONE);
        root.addView(sortPanel);
        OptionMenuView itemMenu = new OptionMenuView(this);
        List<OptionMenu> itemMenus = new ArrayList<>();
        itemMenus.add(new OptionMenu(R.id.menu_view, "查看"));
        itemMenus.add(new OptionMenu(R.id.menu_upload, "上传"));
        itemMenus.add(new OptionMenu(R.id.menu_broadcast, "广播"));
        itemMenus.add(new OptionMenu(R.id.menu_delete, "删除"));
        itemMenu.setOptionMenus(itemMenus);
        // The edit toolbar's menu ids (view, upload, broadcast, delete) go to
        // RecorderMenuItemListener2.
        itemMenu.setOnOptionMenuClickListener(new RecorderMenuItemListener2(this));
        editToolbar = itemMenu;
        editToolbar.setVisibility(View.GONE);
        root.addView(editToolbar);
        OptionMenuView menu = new OptionMenuView(this);
        List<OptionMenu> menus = new ArrayList<>();
        menus.add(new OptionMenu(R.id.menu_sort, "排序"));
        menu.setOptionMenus(menus);
        menu.setOnOptionMenuClickListener(new RecorderMenuItemListener(this));
        normalToolbar = menu;
        root.addView(normalToolbar);
        bottomBar = new LinearLayout(this);
        // The bottom bar starts hidden and has no children here.
        bottomBar.setVisibility(View.GONE);
        root.addView(bottomBar);
        return root;
    }

    private Button newButton(String text) {
        Button button = new Button(this);
        button.setText(text);
        return button;
    }

    /** 选中的条目变了：有选中时显示编辑工具栏，否则显示常用工具栏。 */
    public class SelectionObserver {
        public void onSelectionChanged() {
            // The inner class reads the outer activity's fields directly.
            boolean selected = selectedPosition >= 0;
            editToolbar.setVisibility(selected ? View.VISIBLE : View.GONE);
            normalToolbar.setVisibility(selected ? View.GONE : View.VISIBLE);
        }
    }

    /** 录音条上的暂停/继续：交给录音服务，录音中则暂停，暂停中则继续；状态栏随之切换。 */
    public class RecordPresenter {
        public void onRecorderAction(int recordAction) {
            if (recorderBinder == null) {
                return;
            }
            // The status is read before toggling, so it is the old state. If the service was
            // recording, the pause button hides and the resume button shows.
            boolean recording = recorderBinder.getService().getStatus() == RecorderService.Status.STATUS_START;
            recorderBinder.getService().toggleRecording();
            pauseButton.setVisibility(recording ? View.GONE : View.VISIBLE);
            resumeButton.setVisibility(recording ? View.VISIBLE : View.GONE);
            // 录音中/已暂停的标记随录音机的开始/暂停广播由 RecorderStateListener 切换。
        }
    }

    /** 条目列表的回调：选中、内容改动与删除都落到 items 上。 */
    private class ItemListener implements NoteItemListener {
        @Override
        public void onCheckedChanged(int position, boolean isChecked) {
        }

        @Override
        public void onItemClick(View view, int position) {
            // 选中经 GarvoTorHandler2：选中、刷新该行、滚到它，并切换工具栏。
            selectionHandler.sendEmptyMessage(position);
        }

        @Override
        public void onItemTypeChanged(VoiceNoteItem.Type type, int keyCode, int position) {
            // 行内的输入框报来按键与行号：删除键删去该行（文字行只在空时报），回车在其后加一行文字。
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                onItemRemoved(position);
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                VoiceNoteItem text = new VoiceNoteItem();
                text.setId(UUID.randomUUID().toString().replaceAll("-", ""));
                text.setFileType(VoiceNoteItem.Type.TEXT);
                addItem(GarvoTorActivity.this, null, text, items.get(position).getStartTime(), false, position + 1);
            }
        }

        @Override
        public void onItemContentChanged(VoiceNoteItem item, int position) {
            // Replaces the row and saves at once. No notify call is made here.
            items.set(position, item);
            saveItems();
        }

        @Override
        public void onStartDrag(RecyclerView.ViewHolder holder) {
            itemTouchHelper.startDrag(holder);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onItemRemoved(int position) {
            // The list change is reported to the adapter before the note is rewritten.
            items.remove(position);
            itemAdapter.notifyItemRemoved(position);
            saveItems();
        }

        @Override
        public void onFocusChanged(int position, boolean hasFocus) {
            if (hasFocus) {
                // Focus sets the selection without redrawing any row. Losing focus leaves the
                // selection unchanged.
                selectedPosition = position;
            }
        }

        @Override
        public void onItemSelected(int position) {
            selectItem(GarvoTorActivity.this, position);
        }
    }

    /**
     * 录音服务的连接：restore 时接着录已有的笔记；否则以 duration 起录（本地音频 localPath、远端 remoteUrl，
     * textOnly 为只有文字没有音频的笔记）。连上后三个 binder 字段都指向它。
     */
    public class RecorderConnection implements ServiceConnection {
        /**
         * These values are fixed when the connection is created and are used once each time the
         * service connects.
         */
        public final boolean restore;
        public final long duration;
        public final String localPath;
        public final String remoteUrl;
        public final boolean textOnly;

        public RecorderConnection(boolean restore) {
            // Restore-only form: zero duration, no paths, not text-only.
            this(restore, 0L, null, null, false);
        }

        public RecorderConnection(boolean restore, long duration, String localPath, String remoteUrl, boolean textOnly) {
            this.restore = restore;
            this.duration = duration;
            this.localPath = localPath;
            this.remoteUrl = remoteUrl;
            this.textOnly = textOnly;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            RecorderService.LocalBinder localBinder = (RecorderService.LocalBinder) service;
            recorderBinder = localBinder;
            binder = localBinder;
            serviceHelper = localBinder;
            // recordFileUrl is replaced only when a remote URL was given.
            if (remoteUrl != null) {
                recordFileUrl = remoteUrl;
            }
            if (restore) {
                localBinder.getService().resumeRecording(noteId);
            } else {
                // The service receives the parent folder of localPath, or null when there is no
                // local path.
                String folder = localPath == null ? null : new File(localPath).getParent();
                localBinder.getService().startRecording(noteId, folder, noteTitle, duration, textOnly);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing all three makes isRecording return false, disables the save button and
            // makes RecordPresenter ignore taps until the service binds again.
            recorderBinder = null;
            binder = null;
            serviceHelper = null;
        }
    }
}
