/*
 * Drives playlist audio playback on top of the shared AudioPlaybackManager singleton. play stores
 * an application context and the AudioList and stops current playback. If the player is not
 * attached it attaches it, and serviceCallback later calls publishPlaylist; otherwise it publishes
 * at once. publishPlaylist registers the loader, position and status hooks, hands a token-stamped
 * list of Audio entries to the player, and starts a PlaylistLoadTask that may replace the list
 * through applyProfileUpdate. Task results and progress writes are applied only while their token
 * equals playlistToken, and play positions and downloaded playlists are kept in SharedPreferences.
 */
package app.subject.audioplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import app.audio.player.AudioPlaybackManager;
import app.audio.player.PlayerCallback;
import app.audio.player.PlayerControls;
import app.audio.player.PlayerInitListener;
import app.audio.player.TransferTask;
import app.common.util.StringUtils3;
import app.downloadcenter.adapter.DownloadPaths;
import app.jsbridge.handler.DownloadHandler;
import app.location.PermissionUtils;

import com.google.gson.Gson;

import com.android.common.utils.CommonUtils;
import com.elnoren.library.log.CLog;
import com.elnoren.mobile.R;
import com.elnoren.mobile.audioplayer.Audio;
import com.elnoren.mobile.subject.audioplayer.AudioContentResult;
import com.elnoren.mobile.subject.audioplayer.AudioList;
import com.elnoren.mobile.subject.audioplayer.ControlConfig;
import com.elnoren.mobile.subject.audioplayer.PlayStatus;
import com.elnoren.mobile.subject.audioplayer.SubjectAudioProfile;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import ui.popup.GsonHelper;
import ui.widget.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 专题音频播放管理器类
 */
@NBSInstrumented
public class AudioPlaylistManager {
    /**
     * Cache files are named with this prefix plus the hashCode of the playlist URL, so each URL
     * gets its own preferences file with one entry under PLAYLIST_CACHE_KEY.
     */
    public static final String PLAYLIST_CACHE_PREFIX = "subjectPlaylistCache2_";
    public static final String PLAYLIST_CACHE_KEY = "playlistCache";
    /**
     * Base name of the per-account preferences file; getPreferences appends '_' and the current
     * account uid.
     */
    public static final String AUDIO_PREF_NAME = "subject_audio";
    /**
     * Key of the single stored play position, a JSON object holding a media id and a position, so
     * at most one track's position is kept per account.
     */
    public static final String PLAY_POSITION_KEY = "subject_audio_play_position";

    // 单例
    public static final AudioPlaylistManager INSTANCE = new AudioPlaylistManager();
    // 应用上下文
    public Context context;
    // 音频列表
    public AudioList audioList;
    // 音频列表加载任务
    public AsyncTask<String, Integer, Result> loadTask;
    /**
     * Identifies the list most recently handed to the player; it is -1 until the first publish and
     * is then set from System.currentTimeMillis() on each publish or update, and async tasks
     * compare their requestId against it to drop stale results.
     */
    public long playlistToken = -1;
    /**
     * Holds the same entries, in the same order, as the list the player is playing, so the
     * player's index selects the matching profile; PlayerControl and MediaUrlLoadTask read and
     * update entries through it.
     */
    public List<SubjectAudioProfile> profiles = new ArrayList<>();

    // 音频播放回调
    public PlayerCallback serviceCallback;
    // 音频媒体文件加载
    public TransferTask playerControl;
    // 播放进度
    public PlayerControls progressListener;
    // 音频播放状态通知
    public PlayerInitListener statusListener;

    /**
     * Each helper receives this manager so that its callbacks can reach the manager's state
     * through the static accessors below.
     */
    public AudioPlaylistManager() {
        serviceCallback = new PlaylistServiceCallback(this);
        playerControl = new PlayerControl(this);
        progressListener = new PlaybackProgressListener(this);
        statusListener = new PlayStatusSender(this);
    }

    public static AudioPlaylistManager getInstance() {
        return INSTANCE;
    }

    /**
     * The static methods from here down only forward to the given manager's private methods or
     * fields, letting the helper classes in this package reach them.
     */
    public static String readPlaylistCache(AudioPlaylistManager manager, String cacheKey) {
        return manager.loadPlaylistCache(cacheKey);
    }

    public static long getPlaylistToken(AudioPlaylistManager manager) {
        return manager.playlistToken;
    }

    public static void refreshPlaylist(AudioPlaylistManager manager) {
        manager.publishPlaylist();
    }

    public static List<SubjectAudioProfile> getProfiles(AudioPlaylistManager manager) {
        return manager.profiles;
    }

    public static void resetPlayPosition(AudioPlaylistManager manager) {
        manager.clearPlayPosition();
    }

    public static Context getContext(AudioPlaylistManager manager) {
        return manager.context;
    }

    public static int loadPlayPosition(AudioPlaylistManager manager, int index) {
        return manager.readPlayPosition(index);
    }

    public static void writePlaylistCache(AudioPlaylistManager manager, String cacheKey, String content) {
        manager.writePlaylistCache(cacheKey, content);
    }

    public static void updateProfiles(AudioPlaylistManager manager, long requestId, List<SubjectAudioProfile> profiles) {
        manager.applyProfileUpdate(requestId, profiles);
    }

    public static void parseResult(AudioPlaylistManager manager, Result result) {
        manager.parseAudioResult(result);
    }

    public static void savePlayPosition(AudioPlaylistManager manager, int index, int position) {
        manager.persistPlayPosition(index, position);
    }

    // 返回账号相应的属性字典
    private SharedPreferences getPreferences() {
        // Dereferences context, so this works only after play has stored one; each account uid
        // gets its own preferences file.
        return context.getSharedPreferences(AUDIO_PREF_NAME + '_' + AccountManager.getInstance().getCurrentAccount().getUid(), Context.MODE_PRIVATE);
    }

    /**
     * Runs once the player is attached, either directly from play or from
     * PlaylistServiceCallback.onPlayStart, and iterates audioList.getList(), so audioList must
     * already be set.
     */
    private void publishPlaylist() {
        AudioPlaybackManager.getInstance().toggleFloatUi(0);

        // The hooks are registered before playListAt, so they are already in place when the player
        // starts on the new list.
        AudioPlaybackManager.getInstance().setAudioLoader(playerControl);
        AudioPlaybackManager.getInstance().setPositionProvider(progressListener);
        AudioPlaybackManager.getInstance().setProgressListener(statusListener);

        List<Audio> playlist = new ArrayList<>();
        for (SubjectAudioProfile item : audioList.getList()) {
            Audio audio = toAudio(item);
            playlist.add(audio);
        }
        // profiles is refilled in the same order as playlist, keeping the player's index and the
        // profile index aligned.
        profiles.clear();
        profiles.addAll(audioList.getList());

        // A fresh token stamps this list; the loader below carries it, and results from tasks
        // started for an earlier list no longer match.
        playlistToken = System.currentTimeMillis();
        AudioPlaybackManager.getInstance().playListAt(playlistToken, audioList.getTitle(), playlist, audioList.getActiveIndex());

        // The AudioList's playlist string serves as both download URL and cache key; when it is
        // empty nothing is loaded and the initial list stays.
        loadPlaylist(playlistToken, audioList.getPlaylist());
    }

    private void clearPlayPosition() {
        SharedPreferences sp = getPreferences();
        // commit writes synchronously, so a following readPlayPosition already sees the removal.
        sp.edit().remove(PLAY_POSITION_KEY).commit();
    }

    /**
     * 返回播放音频播放信息
     */
    public PlayStatus getPlayStatus() {
        // Returns null when the player is not attached, nothing is selected (index below zero), no
        // list is set, or the index falls outside the list.
        if (!AudioPlaybackManager.getInstance().isAttached()) {
            return null;
        }

        int index = AudioPlaybackManager.getInstance().getIndex();
        if (index < 0 ||
                audioList == null) {
            return null;
        }

        List<SubjectAudioProfile> profiles = audioList.getList();
        if (index < 0 || index >= profiles.size()) return null;
        SubjectAudioProfile profile = profiles.get(index);

        PlayStatus status = new PlayStatus();
        status.setSourceType(audioList.getSourceType());
        status.setMediaId(profile.getMediaId());
        ControlConfig controlConfig = new ControlConfig();
        // Player state 1 is reported as 1; every other player state is reported as 0.
        if (AudioPlaybackManager.getInstance().getPlayState() == 1) {
            controlConfig.setPlayState(1);
        } else {
            controlConfig.setPlayState(0);
        }
        status.setControlConfig(controlConfig);
        return status;
    }

    /**
     * 播放音频
     */
    public void playFromActivity(final Activity activity, final AudioList audioList) {
        // Without overlay permission nothing plays: the user sees a hint, status 3 and then 0 are
        // broadcast, and the system overlay settings screen is requested.
        boolean r = PermissionUtils.hasOverlayPermission(activity);
        if (r) {
            play(activity, audioList);
        } else {
            ToastUtils2.showToastResource(activity, R.string.public_permission_tip_allow_system_alert_window);
            // Status 3 is broadcast even when no track is current, as play state 2, while status 0
            // goes out only when a current track exists.
            getInstance().broadcastPlayStatus(activity, 3);
            getInstance().broadcastPlayStatus(activity, 0);
            PermissionUtils.requestPermission(activity, Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        }
    }

    /**
     * 播放音频
     */
    public void playFromFragment(Fragment fragment, final AudioList audioList) {
        // Same flow as playFromActivity, except that the fragment's context is used and the
        // permission request goes through the fragment.
        boolean r = PermissionUtils.hasOverlayPermission(fragment.getContext());
        if (r) {
            play(fragment.getContext(), audioList);
        } else {
            ToastUtils2.showToastResource(fragment.getContext(), R.string.public_permission_tip_allow_system_alert_window);
            getInstance().broadcastPlayStatus(fragment.getContext(), 3);
            getInstance().broadcastPlayStatus(fragment.getContext(), 0);
            PermissionUtils.requestPermission(fragment, Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        }
    }

    public void play(Context context, final AudioList audioList) {
        // When CommonUtils.isFastClick(500) reports a fast click, the call returns without
        // changing any state.
        if (CommonUtils.isFastClick(500)) return;

        // The application context is kept because this singleton outlives the caller and later
        // reads preferences through it.
        this.context = context.getApplicationContext();
        AudioPlaybackManager.getInstance().stopWithReason(-1);
        this.audioList = audioList;

        // When not attached, publishing waits until the player calls serviceCallback.onPlayStart,
        // which runs publishPlaylist.
        if (!AudioPlaybackManager.getInstance().isAttached()) {
            AudioPlaybackManager.getInstance().attach(context, serviceCallback);
        } else {
            publishPlaylist();
        }
    }

    /**
     * Runs only for the current token and a non-empty URL; a previous loader that has not been
     * cancelled is cancelled first, so at most one playlist load is pending.
     */
    private void loadPlaylist(long requestId, String playlist) {
        if (requestId != playlistToken) return;
        if (StringUtils3.isEmpty(playlist)) return;

        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = new PlaylistLoadTask(this, playlist, requestId);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, playlist);
    }

    /**
     * Replaces the list with downloaded profiles while trying to keep the current track. It
     * records the profile at the player's index before the lists are replaced, then searches the
     * new list for the same non-empty media id. Example: playing index 0 with id "b", new ids
     * ["a","c","b"] give activeIndex 2.
     */
    private void applyProfileUpdate(long requestId, List<SubjectAudioProfile> profiles) {
        if (requestId != playlistToken) return;
        if (profiles == null || profiles.isEmpty()) return;

        int activeIndex = -1;
        SubjectAudioProfile currentProfile = null;
        int currentIndex = AudioPlaybackManager.getInstance().getIndex();
        if (currentIndex >= 0 && currentIndex < this.profiles.size()) {
            currentProfile = this.profiles.get(currentIndex);
        }

        // audioList and profiles are both refilled with the same entries, so their indexes stay
        // aligned with the Audio list built next.
        if (audioList.getList() == null) {
            audioList.setList(new ArrayList<>());
        }
        audioList.getList().clear();
        audioList.getList().addAll(profiles);

        this.profiles.clear();
        this.profiles.addAll(profiles);

        List<Audio> audios = new ArrayList<>();
        for (SubjectAudioProfile item : profiles) {
            Audio audio = toAudio(item);
            audios.add(audio);
        }

        if (currentProfile != null && !StringUtils3.isEmpty(currentProfile.getMediaId())) {
            for (int i = 0; i < this.profiles.size(); i++) {
                SubjectAudioProfile profile = this.profiles.get(i);
                if (!StringUtils3.isEmpty(profile.getMediaId())) {
                    if (StringUtils3.isEqual(profile.getMediaId(), currentProfile.getMediaId())) {
                        activeIndex = i;
                        break;
                    }
                }
            }
        }

        // No match, or no current track: playback is paused and the new list is handed over with
        // index -1.
        if (activeIndex == -1) {
            AudioPlaybackManager.getInstance().pause();
            // Both branches issue a new token, so tasks started for the replaced list are ignored
            // from here on.
            playlistToken = System.currentTimeMillis();
            AudioPlaybackManager.getInstance().playListAt(playlistToken, audioList.getTitle(), audios, activeIndex);
        } else {
            playlistToken = System.currentTimeMillis();
            AudioPlaybackManager.getInstance().playListAt(playlistToken, audioList.getTitle(), audios, activeIndex);
        }
    }

    /**
     * Picks the playable source: a non-empty local path wins over the network path, and data stays
     * null when both are empty.
     */
    private Audio toAudio(SubjectAudioProfile profile) {
        Audio audio = new Audio();
        audio.setTitle(profile.getMediaTitle());
        audio.setDurationStr(profile.getDuration());
        String data = null;
        if (!StringUtils3.isEmpty(profile.getMediaLocalPath())) {
            // For source type 2 the stored local path is resolved against a download root; other
            // source types use it as it is.
            if (audioList.getSourceType() == 2) {
                if (DownloadHandler.useRelativePath) {
                    String localPath = profile.getMediaLocalPath();
                    if (!StringUtils3.isEmpty(localPath)) {
                        // The part after the first "/chapters" is appended to chaptersRoot; for
                        // example "/x/chapters/a/1.mp3" becomes chaptersRoot + "/a/1.mp3", and a
                        // path without "/chapters" yields chaptersRoot alone.
                        String relativePath = "";
                        String key = "/chapters";
                        int index = localPath.indexOf(key);
                        if (index >= 0) {
                            relativePath = localPath.substring(index + key.length());
                        }
                        data = DownloadPaths.chaptersRoot + relativePath;
                    }
                } else {
                    data = DownloadPaths.localRoot + profile.getMediaLocalPath();
                }
            } else {
                data = profile.getMediaLocalPath();
            }
        } else if (!StringUtils3.isEmpty(profile.getMediaPath())) { // 采用网络地址
            data = profile.getMediaPath();
        }
        audio.setData(data);
        return audio;
    }

    private String loadPlaylistCache(String cacheKey) {
        // Returns null for an empty key or when nothing is cached; needs context, so play must
        // have run first.
        if (StringUtils3.isEmpty(cacheKey)) return null;

        SharedPreferences sp = context.getSharedPreferences(PLAYLIST_CACHE_PREFIX + cacheKey.hashCode(), Context.MODE_PRIVATE);
        return sp.getString(PLAYLIST_CACHE_KEY, null);
    }

    private void writePlaylistCache(String cacheKey, String content) {
        if (StringUtils3.isEmpty(cacheKey)) return;

        SharedPreferences preferences = context.getSharedPreferences(PLAYLIST_CACHE_PREFIX + cacheKey.hashCode(), Context.MODE_PRIVATE);
        // clear() runs first, so the file ends up holding only this one entry.
        preferences.edit().clear().putString(PLAYLIST_CACHE_KEY, content).commit();
    }

    /**
     * Fills the given Result in place: status 1 with the parsed AudioContentResult when result is
     * 1 and an mp3 URL is present, otherwise status 0 with the server message. An empty body or a
     * null parse leaves the Result as it was.
     */
    private void parseAudioResult(Result result) {
        String dataStr = result.getRawData();
        if (!StringUtils3.isEmpty(dataStr)) {
            Gson gson = GsonHelper.getGson();
            AudioContentResult data = !(gson instanceof Gson)
                    ? gson.fromJson(dataStr, AudioContentResult.class)
                    : NBSGsonInstrumentation.fromJson(gson, dataStr, AudioContentResult.class);

            if (data != null) {
                if (data.getResult() == 1 && data.getData() != null && data.getData().getMp3() != null) {
                    result.setStatus(1);
                    result.setData(data);
                } else {
                    result.setStatus(0);
                    result.setMessage(data.getMsg());
                }
            }
        }
    }

    /**
     * Out-of-range indexes are ignored; a position of zero or less removes the stored entry
     * instead of saving it, so nothing is resumed for that track.
     */
    private void persistPlayPosition(int index, int position) {
        List<SubjectAudioProfile> profiles = audioList.getList();
        if (index < 0 || index >= profiles.size()) {
            return;
        }
        SharedPreferences sp = getPreferences();

        if (position <= 0) {
            sp.edit().remove(PLAY_POSITION_KEY).commit();
        } else {
            try {
                // The media id is stored with the position so that readPlayPosition can tell
                // whether the entry belongs to the track asked for.
                String id = profiles.get(index).getMediaId();
                JSONObject object = new JSONObject();
                object.put("id", id);
                object.put("position", position);
                sp.edit().putString(PLAY_POSITION_KEY, NBSJSONObjectInstrumentation.toString(object)).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the saved position only when the stored id equals the media id at index; returns -1
     * for a bad index, no entry, another track's entry or unparsable JSON. optInt yields 0 when
     * "position" is missing.
     */
    private int readPlayPosition(int index) {
        List<SubjectAudioProfile> profiles = audioList.getList();
        if (index < 0 || index >= profiles.size()) {
            return -1;
        }
        SharedPreferences sp = getPreferences();

        try {
            String id = profiles.get(index).getMediaId();
            String data = sp.getString(PLAY_POSITION_KEY, null);

            if (!StringUtils3.isEmpty(data)) {
                JSONObject object = NBSJSONObjectInstrumentation.init(data);
                String mediaId = object.optString("id");
                int position = object.optInt("position");
                if (StringUtils3.isEqual(mediaId, id)) {
                    return position;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Applies a state requested from outside; it is ignored when status is null, the player is not
     * attached, or there is no control config.
     */
    public void applyPlayStatus(PlayStatus status) {
        if (status == null) {
            return;
        }
        if (!AudioPlaybackManager.getInstance().isAttached()) {
            return;
        }

        ControlConfig controlConfig = status.getControlConfig();
        if (controlConfig != null) {
            // State 1 leaves a playing player alone; only one that is not playing is toggled.
            if (controlConfig.getPlayState() == 1) {
                if (AudioPlaybackManager.getInstance().getPlayState() != 1) {
                    AudioPlaybackManager.getInstance().togglePlayPause();
                }
            } else {
                // Every requested state other than 1 pauses.
                AudioPlaybackManager.getInstance().pause();
            }
        }
    }

    /**
     * Maps a player status code to a PlayStatus: 1 becomes play state 1, 3 becomes 2 and every
     * other code 0, with source type and media id taken from the current profile.
     */
    public void broadcastPlayStatus(Context context, int status) {
        if (context == null) {
            return;
        }

        CLog.log("play status : " + status);

        PlayStatus playStatus = null;
        int index = AudioPlaybackManager.getInstance().getIndex();
        if (index >= 0 && audioList != null) {
            List<SubjectAudioProfile> profiles = audioList.getList();
            if (!profiles.isEmpty() && index < profiles.size()) {
                SubjectAudioProfile profile = profiles.get(index);
                playStatus = new PlayStatus();
                playStatus.setSourceType(audioList.getSourceType());
                playStatus.setMediaId(profile.getMediaId());

                if (status == 1) {
                    ControlConfig controlConfig = new ControlConfig();
                    controlConfig.setPlayState(1);
                    playStatus.setControlConfig(controlConfig);
                } else if (status == 3) {
                    ControlConfig controlConfig = new ControlConfig();
                    controlConfig.setPlayState(2);
                    playStatus.setControlConfig(controlConfig);
                } else {
                    ControlConfig controlConfig = new ControlConfig();
                    controlConfig.setPlayState(0);
                    playStatus.setControlConfig(controlConfig);
                }
            }
        }

        // Status 3 is still broadcast, without source type or media id, when no current profile
        // was found.
        if (playStatus == null && status == 3) {
            playStatus = new PlayStatus();
            ControlConfig controlConfig = new ControlConfig();
            controlConfig.setPlayState(2);
            playStatus.setControlConfig(controlConfig);
        }

        if (playStatus != null) {
            CLog.print("audio player status : " + (playStatus.getControlConfig() != null ? playStatus.getControlConfig().getPlayState() : -1));
            // Receivers get the PlayStatus as a Parcelable extra named "status"; nothing is sent
            // when playStatus stayed null.
            Intent intent = new Intent("com.elnoren.mobile.broadcast.audio_play_status");
            intent.putExtra("status", playStatus);
            context.sendBroadcast(intent);
        }
    }
}
