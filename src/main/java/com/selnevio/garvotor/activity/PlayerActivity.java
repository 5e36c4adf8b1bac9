/*
 * Plays and manages one recorded note. onCreate builds the views, reads the note id and flags from
 * the intent, loads the note from the local store, makes the VoiceNotePlayerPresenter with
 * PlayerCallback as its result sink, and binds MediaPlayerService. The service binder stays null
 * until the connection arrives, and it is cleared again on disconnect. The delete, share, submit,
 * more and leave dialogs are built in code and kept in fields that the listener classes read
 * through the static getters. Back is held with a dialog only while status is 0.
 */
package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.config2.AppConfig;
import app.courses.net.callbacks.NoteDataManager;
import app.garvotor.listeners.DismissDialogClickListener;
import app.garvotor.listeners.PlayerProgressHandler;
import app.garvotor.listeners.PlayerDeleteClickListener;
import app.garvotor.listeners.PlayerDialogDismissListener;
import app.garvotor.listeners.PlayerEditClickListener;
import app.garvotor.listeners.PlayerMenuDismissListener;
import app.garvotor.listeners.PlayerMenuItemListener;
import app.garvotor.listeners.PlayerRecordClickListener;
import app.garvotor.listeners.PlayerStartServiceListener;
import app.garvotor.listeners.PlayerSubmitListener;
import app.garvotor.listeners.ShareQqClickListener;
import app.garvotor.listeners.ShareWeixinCircleClickListener;
import app.garvotor.listeners.ShareWeixinClickListener;
import app.garvotor.listeners.PlayerSeekBarListener;
import app.recorder.editor.mvp.model.StudentListController;
import garvotor.callback.NoteEditorCallback;
import garvotor.presenter.VoiceNoteController;
import garvotor.presenter.VoiceNotePlayerPresenter;
import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.OptionMenuView;

import java.util.ArrayList;
import java.util.List;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.service.MediaPlayerService;
import com.selnevio.garvotor.service.UploadService;

/**
 * 录音笔记播放页：接收笔记 id、班级、用户、作者以及是否本地/是否判断班级的参数。
 * 笔记取自本地笔记库；状态（statu）0 为合成中、2 为已上传、4 为上传中。删除经确认框交给 PlayerDeleteClickListener。
 */
public class PlayerActivity extends Activity {

    /** 打开播放页的请求码，列表页据此在返回时刷新。 */
    public static final int REQUEST_CODE = 1001;
    /** 打开资源原文页的请求码。 */
    public static final int REQUEST_VIEW_SOURCE = 1002;

    /**
     * Set by readParams from the intent extras on create and again on every new intent; the two
     * booleans default to false.
     */
    public String noteId;
    public String classId;
    public String personId;
    public String writer;
    public boolean local;
    public boolean judgeClass;

    /**
     * The note from the local store. It is null when noteId is empty or unknown, and
     * onNoteSelected replaces it.
     */
    private NoteInfo noteInfo;
    /**
     * uid and userName are read from preferences in readParams, with "" used when nothing is
     * stored.
     */
    private String uid;
    private String userName;
    /**
     * Copied from the note in readParams. When no note is found it keeps its old value, which is 0
     * on a first create, so back then asks before leaving.
     */
    private int status;
    private boolean audioReady;

    private SeekBar seekBar;
    private View pauseButton;
    private View playButton;
    private TextView mediaTimeView;
    private TextView durationView;
    private View editLayout;
    private View playbackLayout;

    private VoiceNoteController presenter;
    private MediaPlayerService.PlayerBinder playerHelper;
    private final PlayerDataSource dataSource = new PlayerDataSource();
    private final ServiceConnection playerConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's own type, so MediaPlayerService has to return a
            // PlayerBinder from onBind.
            playerHelper = (MediaPlayerService.PlayerBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared when the service drops, so callers of getPlayerHelper have to check for
            // null.
            playerHelper = null;
        }
    };

    private Dialog deleteDialog;
    private Dialog leaveDialog;
    /**
     * Receives the position messages that onPositionSelected sends.
     */
    private final PlayerProgressHandler progressHandler = new PlayerProgressHandler(this);
    private Dialog confirmDialog;
    private Dialog shareDialog;
    private PopupWindow popupMenu;

    /** 播放与分享交给录音笔记的 presenter。 */
    public static VoiceNoteController getPresenter(PlayerActivity activity) {
        return activity.presenter;
    }

    /** 播放服务的 binder，连上之前为 null。 */
    public static MediaPlayerService.PlayerBinder getPlayerHelper(PlayerActivity activity) {
        return activity.playerHelper;
    }

    public static PlayerDataSource getDataSource(PlayerActivity activity) {
        return activity.dataSource;
    }

    public static String getNoteId(PlayerActivity activity) {
        return activity.noteId;
    }

    public static String getUid(PlayerActivity activity) {
        return activity.uid;
    }

    public static String getUserName(PlayerActivity activity) {
        return activity.userName;
    }

    public static int getStatus(PlayerActivity activity) {
        return activity.status;
    }

    public static boolean isAudioReady(PlayerActivity activity) {
        return activity.audioReady;
    }

    /** 笔记的内容（JSON），没取到时为 null。 */
    public static String getNoteData(PlayerActivity activity) {
        return activity.noteInfo == null ? null : activity.noteInfo.getContent();
    }

    public static SeekBar getSeekBar(PlayerActivity activity) {
        return activity.seekBar;
    }

    public static View getPauseButton(PlayerActivity activity) {
        return activity.pauseButton;
    }

    public static View getPlayButton(PlayerActivity activity) {
        return activity.playButton;
    }

    public static TextView getMediaTimeView(PlayerActivity activity) {
        return activity.mediaTimeView;
    }

    public static TextView getDurationView(PlayerActivity activity) {
        return activity.durationView;
    }

    public static View getEditLayout(PlayerActivity activity) {
        return activity.editLayout;
    }

    public static View getPlaybackLayout(PlayerActivity activity) {
        return activity.playbackLayout;
    }

    public static Dialog getDeleteDialog(PlayerActivity activity) {
        return activity.deleteDialog;
    }

    public static Dialog getLeaveDialog(PlayerActivity activity) {
        return activity.leaveDialog;
    }

    public static Dialog getConfirmDialog(PlayerActivity activity) {
        return activity.confirmDialog;
    }

    public static Dialog getShareDialog(PlayerActivity activity) {
        return activity.shareDialog;
    }

    public static PopupWindow getPopupMenu(PlayerActivity activity) {
        return activity.popupMenu;
    }

    /** 删除确认框：点“删除”由 PlayerDeleteClickListener 同步删除并关页。 */
    public static void deleteNote(final PlayerActivity activity) {
        // The cancel button closes the dialog through the field. That field is assigned below
        // before the dialog is shown, so it is set by the time the button can be tapped.
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(activity);
        message.setText("确定删除这条笔记？");
        content.addView(message);
        Button delete = new Button(activity);
        delete.setText("删除");
        delete.setOnClickListener(new PlayerDeleteClickListener(activity));
        content.addView(delete);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.deleteDialog.dismiss();
            }
        });
        content.addView(cancel);
        activity.deleteDialog = new AlertDialog.Builder(activity).setView(content).create();
        activity.deleteDialog.show();
    }

    /** 分享面板：微信、朋友圈、QQ 经 presenter 分享这条笔记的播放页，取消关面板。 */
    public static void shareNote(PlayerActivity activity) {
        // noteInfo must be non-null here; it is null whenever readParams found no note.
        String title = activity.noteInfo.getTitle();
        // The link ends in the note id in Base64 with NO_WRAP, so no line break gets into the
        // link.
        String url = "http://notes.example/viewRecordNote/"
                + Base64.encodeToString(activity.noteId.getBytes(), Base64.NO_WRAP);
        LinearLayout content = new LinearLayout(activity);
        addButton(content, "微信", new ShareWeixinClickListener(activity, title, url, ""));
        addButton(content, "朋友圈", new ShareWeixinCircleClickListener(activity, title, url, ""));
        addButton(content, "QQ", new ShareQqClickListener(activity, title, url, ""));
        // Each of the three share listeners gets the same title and link.
        addButton(content, "取消", new DismissDialogClickListener(activity));
        activity.shareDialog = new AlertDialog.Builder(activity).setView(content).create();
        activity.shareDialog.show();
    }

    /** 提交确认框：点“提交”由 PlayerSubmitListener 提交并关框。 */
    public static void confirmSubmit(PlayerActivity activity) {
        LinearLayout content = new LinearLayout(activity);
        addButton(content, "提交", new PlayerSubmitListener(activity));
        addButton(content, "取消", new PlayerDialogDismissListener(activity));
        // Stored so that PlayerSubmitListener and PlayerDialogDismissListener can reach it through
        // getConfirmDialog.
        activity.confirmDialog = new AlertDialog.Builder(activity).setMessage("提交这条笔记？").setView(content).create();
        activity.confirmDialog.show();
    }

    /** 更多：编辑这条笔记，或重新录制。 */
    public static void showPopupMenu(PlayerActivity activity, View anchor) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        addButton(content, "编辑", new PlayerEditClickListener(activity));
        addButton(content, "重录", new PlayerRecordClickListener(activity));
        // A focusable wrap-content popup, dropped under the "more" button that opened it.
        activity.popupMenu = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        activity.popupMenu.showAsDropDown(anchor);
    }

    /**
     * Every dialog, popup and action row here uses this helper; each button is made on the
     * layout's own context.
     */
    private static void addButton(LinearLayout layout, String text, View.OnClickListener listener) {
        Button button = new Button(layout.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
    }

    /** 音频还在合成时离开：可交给后台同步（PlayerStartServiceListener）后关页。 */
    @Override
    public void onBackPressed() {
        // Only status 0 (still synthesizing, as the class comment says) holds the user back; any
        // other status leaves at once.
        if (status != 0) {
            super.onBackPressed();
            return;
        }
        LinearLayout content = new LinearLayout(this);
        addButton(content, "后台同步并离开", new PlayerStartServiceListener(this));
        addButton(content, "留下", new PlayerMenuDismissListener(this));
        // Kept in leaveDialog so getLeaveDialog returns it.
        leaveDialog = new AlertDialog.Builder(this).setMessage("音频合成中").setView(content).create();
        leaveDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views have to exist before the presenter is made, because PlayerCallback writes to
        // seekBar and durationView.
        setContentView(buildLayout());
        readParams(getIntent());
        presenter = new VoiceNotePlayerPresenter(new PlayerCallback(), new StudentListController());
        // BIND_AUTO_CREATE creates the service if it is not running; playerHelper is filled later
        // in onServiceConnected, not here.
        bindService(new Intent(this, MediaPlayerService.class), playerConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bind in onCreate.
        unbindService(playerConnection);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent, and readParams then
        // overwrites every note field from it.
        setIntent(intent);
        readParams(intent);
    }

    private void readParams(Intent intent) {
        noteId = intent.getStringExtra("noteId");
        classId = intent.getStringExtra("classId");
        personId = intent.getStringExtra("personId");
        writer = intent.getStringExtra("writer");
        local = intent.getBooleanExtra("local", false);
        judgeClass = intent.getBooleanExtra("judgeClass", false);
        SharedPreferences prefs = getSharedPreferences(AppConfig.UserInfoPrefs.PREFS_NAME, Context.MODE_PRIVATE);
        uid = prefs.getString(AppConfig.UserInfoPrefs.KEY_USER_ID, "");
        userName = prefs.getString(AppConfig.UserInfoPrefs.KEY_PERSONAL_NAME, "");
        // A null or empty id skips the store lookup and leaves noteInfo null.
        noteInfo = TextUtils.isEmpty(noteId) ? null : new NoteDataManager(this).getNote(noteId);
        if (noteInfo != null) {
            // The title is set only when the note is found.
            status = noteInfo.getStatu();
            setTitle(noteInfo.getTitle());
        }
    }

    /** 播放区（进度条、播放/暂停、时间）与编辑区，只放监听器用到的视图。 */
    private View buildLayout() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout playback = new LinearLayout(this);
        playback.setOrientation(LinearLayout.VERTICAL);
        seekBar = new SeekBar(this);
        // PlayerSeekBarListener receives the user's drags on the bar.
        seekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));
        playback.addView(seekBar);
        LinearLayout times = new LinearLayout(this);
        mediaTimeView = new TextView(this);
        mediaTimeView.setText("00:00:00");
        times.addView(mediaTimeView);
        durationView = new TextView(this);
        durationView.setText("00:00:00");
        times.addView(durationView);
        Button play = new Button(this);
        play.setText("播放");
        // Play starts visible and pause hidden. No click listener is set on either one here.
        playButton = play;
        times.addView(playButton);
        Button pause = new Button(this);
        pause.setText("暂停");
        pauseButton = pause;
        pauseButton.setVisibility(View.GONE);
        times.addView(pauseButton);
        playback.addView(times);
        playbackLayout = playback;
        root.addView(playbackLayout);
        LinearLayout actions = new LinearLayout(this);
        addButton(actions, "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSubmit(PlayerActivity.this);
            }
        });
        addButton(actions, "更多", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(PlayerActivity.this, v);
            }
        });
        // Each option carries an id that PlayerMenuItemListener receives; the share entry uses 0
        // instead of a resource id.
        OptionMenuView menu = new OptionMenuView(this);
        List<OptionMenu> menus = new ArrayList<>();
        menus.add(new OptionMenu(R.id.menu_edit, "编辑"));
        menus.add(new OptionMenu(R.id.menu_delete, "删除"));
        menus.add(new OptionMenu(R.id.menu_copy_link, "复制链接"));
        menus.add(new OptionMenu(0, "分享"));
        menu.setOptionMenus(menus);
        menu.setOnOptionMenuClickListener(new PlayerMenuItemListener(this));
        actions.addView(menu);
        root.addView(actions);
        TextView editing = new TextView(this);
        editing.setText("编辑中");
        editLayout = editing;
        // The editing label starts hidden.
        editLayout.setVisibility(View.GONE);
        root.addView(editLayout);
        return root;
    }

    /** 当前用户与笔记的提交：提交即把笔记同步到服务器（UploadService）。 */
    public class PlayerDataSource {
        public String getUserId() {
            return uid;
        }

        public String getToken() {
            // The token is read from the same preferences under the key "token", with "" when
            // absent.
            return getSharedPreferences(AppConfig.UserInfoPrefs.PREFS_NAME, Context.MODE_PRIVATE).getString("token", "");
        }

        public void submit(Activity activity, String noteId) {
            // Starts the upload sync for the given id and tells the user at once, before the sync
            // has finished.
            UploadService.startSync(activity, noteId);
            Toast.makeText(activity, "笔记已提交，正在同步", Toast.LENGTH_SHORT).show();
        }
    }

    /** presenter 的结果：保存、分享、复制链接的结果用提示告诉用户，删除后关页。 */
    private class PlayerCallback implements NoteEditorCallback {
        @Override
        public void onSaveResult(boolean success, String result) {
            // Only success or failure is shown; the result text is not used.
            Toast.makeText(PlayerActivity.this, success ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRetry() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onUploadResult(boolean success, String result) {
            Toast.makeText(PlayerActivity.this, success ? "上传成功" : "上传失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onProgress(int percent) {
            // The percent is written to the seek bar as its progress value.
            seekBar.setProgress(percent);
        }

        @Override
        public void onNameChanged(String name) {
            setTitle(name);
        }

        @Override
        public void onPositionSelected(int position) {
            // 选中的位置：进度条移到那里，播放停在那里。
            if (presenter.getPlayerBinder() != null) {
                // The message has what 0 and the position boxed as a Long in obj. Nothing is sent
                // until the presenter has a player binder.
                progressHandler.obtainMessage(0, (long) position).sendToTarget();
            }
        }

        @Override
        public void onNoteSelected(NoteInfo info) {
            noteInfo = info;
        }

        @Override
        public void onDurationChanged(long duration) {
            // The long duration is cast to int for the bar's max and formatted for the duration
            // text.
            seekBar.setMax((int) duration);
            durationView.setText(app.core.util.TimeUtils.formatDuration(duration));
        }

        @Override
        public void onSegmentAdded(long time, String text, int index) {
        }

        @Override
        public void onSaveStatus(boolean success, String message) {
            // The presenter's message is shown whether or not the save succeeded.
            Toast.makeText(PlayerActivity.this, message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onShareResult(boolean success, String shareUrl, String message) {
            // On failure the presenter's message is shown instead of the fixed success text.
            Toast.makeText(PlayerActivity.this, success ? "分享成功" : message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onLinkCopied(String url) {
            Toast.makeText(PlayerActivity.this, "链接已复制", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onDelete() {
            // The page closes once the presenter reports the deletion.
            finish();
        }

        @Override
        public void onEdit() {
        }

        @Override
        public void onCollapse() {
        }

        @Override
        public void onRefresh() {
        }

        @Override
        public void onActionFinished() {
        }
    }
}
