/*
 * A single shared instance plays a list of subject files through AudioPlaybackManager and
 * remembers one resume position per account. playFromActivity or playFromFragment check the
 * overlay permission, playWithNetworkCheck drops repeated calls and may ask before playing on
 * mobile data, and playFiles copies the list and stops current playback. buildAndPlay then
 * registers the five listener objects and starts the list stamped with playStartTime. Those
 * listener classes reach this object's private state only through the static accessors, and
 * PlaybackProgressListener uses the timestamp to ignore callbacks from an earlier list. Positions
 * are saved as one JSON record in SharedPreferences named after the current account's uid.
 */
package app.dalnetia;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.audioplayer.Audio;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.audio.player.AudioPlaybackManager;
import app.audio.player.PlayerCallback;
import app.audio.player.PlayerControls;
import app.audio.player.PlayerInitListener;
import app.audio.player.TransferTask;
import app.common.dialog.CustomDialog;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.location.PermissionUtils;
import app.subject.audioplayer.AudioPlaylistManager;
import ui.widget.ToastUtils2;

/**
 * 科目音频播放器类
 * 作用: 管理科目相关音频的播放、列表管理和播放状态持久化
 * 用于: 在应用中播放科目音频文件，支持列表播放和断点续播
 */
@NBSInstrumented
public class SubjectAudioPlayer {

    // 单例实例
    public static final SubjectAudioPlayer INSTANCE = new SubjectAudioPlayer();
    /**
     * The preference file name is this prefix, "_" and the current account uid; for example, uid
     * 1001 gives subject_audio_1001.
     */
    public static final String PREFS_NAME = "subject_audio"; // 存储偏好设置名称
    /**
     * The key holds one JSON record with id and position, and saving for any file replaces the
     * record of the previous one.
     */
    public static final String PLAY_POSITION_KEY = "subject_audio_play_position"; // 播放位置存储键

    /**
     * The application context stored by playFiles; it is null until then, and getPrefs needs it.
     */
    public Context context; // 上下文对象
    /**
     * Filled by playFiles with a copy of the caller's list. Indexes from the manager and the
     * progress callbacks are positions in this list.
     */
    public List<DalneTiaFile1> files = new ArrayList<>(); // 音频文件列表
    /**
     * Holds the last state code from PlayStateListener.onInit, not a list position, and starts at
     * 0.
     */
    public int currentIndex = 0; // 播放状态码
    public DalneTiaFile1 currentFile; // 当前播放文件
    /**
     * A HashSet, so a listener added twice is stored and notified once.
     */
    public Set<PlaylistChangeListener> listeners = new HashSet<>(); // 播放状态变化监听器集合
    /**
     * Copied unchanged from playFiles' index and passed to playListAt by buildAndPlay.
     */
    public int startIndex; // 开始播放索引
    /**
     * Class name of the Activity that started playback, or null when playFiles received a
     * non-Activity context; ActivityPauseListener compares the paused activity with it.
     */
    public String activityClass; // 活动类名
    /**
     * Set to true by every playFiles call, and cleared by ActivityPauseListener after it hides the
     * windows once.
     */
    public boolean pendingResume = true; // 待恢复播放标志
    /**
     * -1 until buildAndPlay first runs, then the timestamp given to the latest playListAt call.
     * The progress callbacks act only when their timestamp equals it.
     */
    public long playStartTime = -1L; // 播放开始时间戳

    /**
     * Each listener object keeps this instance and reaches its state through the static methods
     * below.
     */
    public TransferTask completionListener = new PlayerCompletionListener(this);
    public PlayerCallback positionListener = new PlayerStateListener(this);
    // 播放进度监听器
    public PlayerControls progressListener = new PlaybackProgressListener(this);
    // 活动暂停监听器
    public AudioPlaybackManager.PauseListener activityPauseListener = new ActivityPauseListener(this);
    // 播放状态监听器
    public PlayerInitListener serviceListener = new PlayStateListener(this);

    /**
     * 播放列表变化监听器接口
     * 作用: 监听播放列表和播放状态的变化
     * 用于: 当播放列表或播放状态改变时进行回调
     */
    public interface PlaylistChangeListener {
        /**
         * 播放列表变化回调
         * 作用: 当播放列表或播放状态改变时调用
         * 用于: 更新UI或执行其他相关操作
         */
        void onPlaylistChanged();
    }

    /**
     * 获取单例实例
     * 作用: 提供全局访问点
     * 用于: 其他类获取SubjectAudioPlayer实例
     */
    public static SubjectAudioPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * 开始播放指定文件列表（跳过网络检查）
     */
    public static void playFiles(SubjectAudioPlayer player, Context ctx, List<DalneTiaFile1> files, int index) {
        // These static methods only delegate to the given player, which lets the listener classes
        // call private methods and touch fields.
        player.playFiles(ctx, files, index);
    }

    /**
     * 获取发起播放的Activity类名
     */
    public static String getActivityClass(SubjectAudioPlayer player) {
        return player.activityClass;
    }

    /**
     * 获取监听器集合
     */
    public static Set<PlaylistChangeListener> getListeners(SubjectAudioPlayer player) {
        return player.listeners;
    }

    /**
     * 获取上下文对象
     */
    public static Context getContext(SubjectAudioPlayer player) {
        return player.context;
    }

    /**
     * 获取音频文件列表
     */
    public static List<DalneTiaFile1> getFiles(SubjectAudioPlayer player) {
        return player.files;
    }

    /**
     * 获取播放开始时间戳
     */
    public static long getPlayStartTime(SubjectAudioPlayer player) {
        return player.playStartTime;
    }

    /**
     * 清除存储的播放位置
     */
    public static void clearSavedPosition(SubjectAudioPlayer player) {
        player.clearPlayPosition();
    }

    /**
     * 获取待恢复播放标志
     */
    public static boolean shouldResume(SubjectAudioPlayer player) {
        return player.pendingResume;
    }

    /**
     * 构建播放列表并启动播放
     */
    public static void buildAndPlay(SubjectAudioPlayer player) {
        player.buildAndPlay();
    }

    /**
     * 获取指定索引文件的已保存播放位置
     */
    public static int getSavedPosition(SubjectAudioPlayer player, int index) {
        return player.getSavedPosition(index);
    }

    /**
     * 解析音频播放地址
     */
    public static void resolveUrl(SubjectAudioPlayer player, DalneTiaFile1 file, Result result) {
        player.resolveUrl(file, result);
    }

    /**
     * 保存指定索引文件的播放位置
     */
    public static void savePositionOf(SubjectAudioPlayer player, int index, int position) {
        player.savePositionOf(index, position);
    }

    /**
     * 设置待恢复播放标志
     */
    public static boolean setPendingResume(SubjectAudioPlayer player, boolean pendingResume) {
        player.pendingResume = pendingResume;
        return pendingResume;
    }

    /**
     * 获取当前播放文件
     * 作用: 获取当前正在播放的音频文件
     * 用于: UI显示当前播放文件信息
     */
    public DalneTiaFile1 getCurrentFile() {
        return currentFile;
    }

    /**
     * 设置当前播放文件
     * 作用: 设置当前正在播放的音频文件
     */
    public static DalneTiaFile1 setCurrentFile(SubjectAudioPlayer player, DalneTiaFile1 file) {
        player.currentFile = file;
        return file;
    }

    /**
     * 获取播放状态码
     * 作用: 获取最近一次回调的播放状态码
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 设置播放状态码
     * 作用: 记录播放状态监听器回调的状态码
     */
    public static int setCurrentIndex(SubjectAudioPlayer player, int index) {
        player.currentIndex = index;
        return index;
    }

    /**
     * 保存指定索引和位置的播放位置
     * 作用: 将播放位置记录到偏好设置中
     * 用于: 播放进度监听器更新播放位置
     */
    private void savePositionOf(int index, int position) {
        // An index outside files does nothing and leaves any earlier record in place.
        if (index >= 0 && index < files.size()) {
            SharedPreferences prefs = getPrefs();
            // A zero or negative position deletes the stored record instead of saving it.
            if (position <= 0) {
                prefs.edit().remove(PLAY_POSITION_KEY).commit();
            } else {
                try {
                    DalneTiaFile1 file = files.get(index);
                    // An empty object id becomes null. org.json's put with a null value removes
                    // the key, so such a record holds only position.
                    String fileId = StringUtils3.isEmpty(file.getObjectId()) ? null : file.getObjectId();
                    JSONObject json = new JSONObject();
                    json.put("id", fileId);
                    json.put("position", position);
                    // commit() writes synchronously, so the record is stored before the method
                    // returns.
                    prefs.edit()
                            .putString(PLAY_POSITION_KEY,
                                    NBSJSONObjectInstrumentation.toString(json))
                            .commit();
                } catch (Exception e) {
                    // Any failure is printed, and the save is skipped.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 清除存储的播放位置
     * 作用: 删除偏好设置中的播放位置
     * 用于: 播放进度监听器清除播放位置
     */
    private void clearPlayPosition() {
        SharedPreferences prefs = getPrefs();
        prefs.edit().remove(PLAY_POSITION_KEY).commit();
    }

    /**
     * 获取播放位置
     * 作用: 获取指定索引的播放位置，无记录时返回-1
     * 用于: 播放进度监听器获取播放位置
     */
    private int getSavedPosition(int index) {
        if (index <= 0 || index < files.size()) {
            SharedPreferences prefs = getPrefs();
            try {
                // Any exception, including one from files.get for an index outside the list, is
                // caught and leads to -1.
                DalneTiaFile1 file = files.get(index);
                String fileId = StringUtils3.isEmpty(file.getObjectId()) ? null : file.getObjectId();
                String json = prefs.getString(PLAY_POSITION_KEY, null);
                if (!StringUtils3.isEmpty(json)) {
                    JSONObject root = NBSJSONObjectInstrumentation.init(json);
                    String savedId = root.optString("id");
                    // optInt gives 0 when position is absent.
                    int position = root.optInt("position");
                    // Example: a record with id A and position 45000 gives 45000 for the file
                    // whose object id is A, and -1 for any other file.
                    if (StringUtils3.isEqual(savedId, fileId)) {
                        return position;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // -1 means no matching record; PlaybackProgressListener.startPlayback hands this value on
        // unchanged.
        return -1;
    }

    /**
     * 防止快速重复点击，然后交给播放管理器处理
     */
    public void resumePlayback() {
        // A call that CommonUtils.isFastClick() flags is dropped; otherwise the manager's pause()
        // is called.
        if (CommonUtils.isFastClick()) {
            return;
        }
        AudioPlaybackManager.getInstance().pause();
    }

    /**
     * 获取偏好设置对象
     * 作用: 获取用于存储播放位置的偏好设置
     * 用于: 播放位置监听器保存播放位置
     */
    private SharedPreferences getPrefs() {
        // Needs a current account and the context set by playFiles; the uid keeps each account's
        // record separate.
        String key = PREFS_NAME + "_" + AccountManager.getInstance().getCurrentAccount().getUid();
        return context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    /**
     * 解析音频URL
     * 作用: 从服务器返回数据中解析音频播放地址
     */
    public static void startQueue(SubjectAudioPlayer player) {
        // Another static entry point that delegates to buildAndPlay.
        player.buildAndPlay();
    }

    /**
     * These two delegate exactly like the static playFiles and resolveUrl above.
     */
    public static void startPlaying(SubjectAudioPlayer player, Context context, List<DalneTiaFile1> files, int index) {
        player.playFiles(context, files, index);
    }

    public static void resolveAudioUrl(SubjectAudioPlayer player, DalneTiaFile1 file, Result result) {
        player.resolveUrl(file, result);
    }

    private void resolveUrl(DalneTiaFile1 file, Result result) {
        // Empty raw data returns without touching result, so its status and message keep their
        // earlier values.
        if (StringUtils3.isEmpty(result.getRawData())) {
            return;
        }
        try {
            JSONObject root = NBSJSONObjectInstrumentation.init(result.getRawData());
            String status = root.optString("status");
            // Only a status of success with a non-empty http field sets the data and status 1.
            // Every other path sets only a message and leaves the status as it was.
            if (status.equals("success")) {
                String http = root.optString("http");
                if (!StringUtils3.isEmpty(http)) {
                    result.setData(http);
                    result.setStatus(1);
                } else {
                    result.setMessage("音频播放地址错误!");
                }
            } else if (StringUtils3.isEqual("converting", status) || StringUtils3.isEqual("waiting", status)) {
                // Both converting and waiting give the processing message instead of the address
                // error.
                result.setMessage("音频处理中…");
            } else {
                result.setMessage("音频播放地址错误!");
            }
        } catch (JSONException e) {
            // Unparseable JSON gets the same address-error message as an unknown status.
            e.printStackTrace();
            result.setMessage("音频播放地址错误!");
        }
    }

    /**
     * 播放文件列表
     * 作用: 启动播放指定起始索引的文件列表
     * 用于: UI调用播放指定文件列表
     */
    public void playFromActivity(Activity activity, List<DalneTiaFile1> files, int index) {
        // Without the overlay permission nothing plays: the user sees a tip, status 3 is broadcast
        // through AudioPlaylistManager, and the overlay settings screen is requested.
        if (PermissionUtils.hasOverlayPermission(activity)) {
            playWithNetworkCheck(activity, files, index);
        } else {
            ToastUtils2.showToastResource(activity, R.string.public_permission_tip_allow_system_alert_window);
            AudioPlaylistManager.getInstance().broadcastPlayStatus(activity, 3);
            PermissionUtils.requestOverlayPermission(activity, "android.settings.action.MANAGE_OVERLAY_PERMISSION");
        }
    }

    /**
     * Same flow as playFromActivity, but it uses the fragment's context and requests the
     * permission through the fragment.
     */
    public void playFromFragment(Fragment fragment, List<DalneTiaFile1> files, int index) {
        if (PermissionUtils.hasOverlayPermission(fragment.getContext())) {
            playWithNetworkCheck(fragment.getContext(), files, index);
        } else {
            ToastUtils2.showToastResource(fragment.getContext(), R.string.public_permission_tip_allow_system_alert_window);
            AudioPlaylistManager.getInstance().broadcastPlayStatus(fragment.getContext(), 3);
            PermissionUtils.requestOverlayPermission(fragment, "android.settings.action.MANAGE_OVERLAY_PERMISSION");
        }
    }

    /**
     * 带网络判定后播放
     * 作用: 如果是移动网络，且音频大于2M，提示用户消耗流量后再播放
     */
    public void playWithNetworkCheck(Context context, List<DalneTiaFile1> files, int index) {
        // A call that CommonUtils.isFastClick reports within 500 ms is dropped before anything
        // else is checked.
        if (CommonUtils.isFastClick(500L)) {
            return;
        }
        // files must not be null here; an empty list is ignored.
        if (files.isEmpty()) {
            return;
        }
        if (NetworkUtils2.isMobileNetwork(context)) {
            CustomDialog dialog = new CustomDialog(context);
            // Only the first file's size decides whether to ask, whatever index is.
            DalneTiaFile1 audioFile = files.get(0);
            dialog.setTitle(context.getString(R.string.hint));
            // A size that fails to parse stays 0.0, so the file plays without asking.
            double fileSize = 0.0;
            try {
                fileSize = Double.parseDouble(audioFile.getSize());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The threshold is 2 * 1024 * 1024 = 2097152. A size string of 3145728 shows the
            // dialog with FileSizeFormat's text, and 1048576 plays at once.
            if (fileSize > 2 * 1024 * 1024) {
                dialog.setMessageText(String.format(context.getString(R.string.net_work_no_wifi_cloud_play), FileSizeFormat.format(fileSize)));
                // The dialog can't be cancelled, so only its two buttons close it.
                // ConfirmClickListener gets the same context, files and index.
                dialog.setCancelable(false);
                dialog.setCancelButton(R.string.downloadres_notAllow, new DismissClickListener(this));
                dialog.setOkButton(R.string.comment_continue, new ConfirmClickListener(this, context, files, index));
                dialog.show();
            } else {
                playFiles(context, files, index);
            }
        } else {
            // Any network that NetworkUtils2 does not report as mobile plays without asking.
            playFiles(context, files, index);
        }
    }

    /**
     * 播放文件列表
     * 作用: 启动播放指定起始索引的文件列表
     * 用于: 播放局部播放文件列表
     */
    private void playFiles(Context ctx, List<DalneTiaFile1> files, int index) {
        // A null list returns before any state changes.
        if (files == null)
            return;

        // Each element is copied into a new list, so later changes to the caller's list don't
        // reach playback.
        List<DalneTiaFile1> sanitizedFiles = new ArrayList<>();
        for (DalneTiaFile1 file : files) {
            sanitizedFiles.add(file);
        }
        if (sanitizedFiles.isEmpty())
            return;
        // Reset for each new list, so the one-time hide in ActivityPauseListener applies to the
        // Activity that started this playback.
        activityClass = null;
        pendingResume = true;

        if (ctx instanceof Activity) {
            // 记录发起播放所在的 Activity，该页面暂停时隐藏播放窗口
            activityClass = ((Activity) ctx).getComponentName().getClassName();
        }
        // Keeps the application context rather than the Activity; ctx itself still goes to attach
        // below.
        context = ctx.getApplicationContext();
        // Current playback is stopped before files is replaced.
        AudioPlaybackManager.getInstance().stopWithReason(0);
        this.files.clear();
        this.files.addAll(sanitizedFiles);
        startIndex = index;

        // When the manager is not attached yet, this only attaches it with positionListener; in
        // that branch buildAndPlay is not called here.
        if (!AudioPlaybackManager.getInstance().isAttached()) {
            AudioPlaybackManager.getInstance().attach(ctx, positionListener);
        } else {
            buildAndPlay();
        }
    }

    /**
     * 构建并播放
     * 作用: 注册各监听器，构建播放列表并启动播放
     */
    private void buildAndPlay() {
        // The listeners are registered on every build, before playListAt starts the new list.
        AudioPlaybackManager.getInstance().toggleFloatUi(1);
        AudioPlaybackManager.getInstance().setAudioLoader(completionListener);
        AudioPlaybackManager.getInstance().setPositionProvider(progressListener);
        AudioPlaybackManager.getInstance().setProgressListener(serviceListener);
        AudioPlaybackManager.getInstance().setPauseListener(activityPauseListener);

        // Each Audio carries only the file's name as its title, in the same order as files, so the
        // manager's indexes map back to files.
        List<Audio> songs = new ArrayList<>();
        for (DalneTiaFile1 f : files) {
            Audio s = new Audio();
            s.setTitle(f.getName());
            songs.add(s);
        }
        // A new timestamp for each build; callbacks that still carry the old value fail
        // PlaybackProgressListener's equality check and are ignored.
        playStartTime = System.currentTimeMillis();
        AudioPlaybackManager.getInstance().playListAt(playStartTime, null, songs, startIndex);
    }

    /**
     * 添加播放列表变化监听器
     * 作用: 添加播放列表或播放状态变化的监听器
     * 用于: 需要响应播放列表变化的组件注册监听
     */
    public void addListener(PlaylistChangeListener listener) {
        // The set ignores duplicates, and because the player is a single shared instance, a
        // listener stays referenced until removeListener.
        listeners.add(listener);
    }

    /**
     * 移除播放列表变化监听器
     * 作用: 移除播放列表或播放状态变化的监听器
     * 用于: 组件销毁时取消监听
     */
    public void removeListener(PlaylistChangeListener listener) {
        // Removing a listener that is not in the set does nothing.
        listeners.remove(listener);
    }
}
