/*
 * Singleton that turns attachments into an audio playlist for AudioPlaybackManager and keeps a
 * per-account resume position. A public playList overload checks overlay permission.
 * playWithNetworkCheck then filters out fast clicks, voice calls and large downloads off Wi-Fi.
 * The private playList keeps only type-26 attachments and stores them with the start index and
 * record offsets. If the manager is not attached yet, it is attached with playerListener;
 * otherwise buildAndPlay converts the list to Audio items and starts it. Static methods at the end
 * take the instance as an argument and give outside code its private state and steps.
 */
package app.attachment.ui;

import android.app.Activity;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import app.audio.player.AudioPlaybackManager;
import app.audio.player.PlayerCallback;
import app.audio.player.PlayerControls;
import app.audio.player.PlayerInitListener;
import app.audio.player.TransferTask;
import app.common.dialog.CustomDialog;
import app.common.file.FileUtils2;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.live.callback.VoidCallback;
import app.location.PermissionUtils;
import app.note.forward.FileRelationDao;
import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.audioplayer.Audio;
import com.elnoren.mobile.chat.manager.VoiceCallManager;
import com.elnoren.mobile.note.bean.AttVoice;
import com.elnoren.mobile.note.bean.FileRelation;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.R;
import com.fanzhou.loader.Result;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class SubjectAudioPlayer implements app.module.AttachmentManager.Playback {

    public interface PlayCallback {
        void onCompleted();
    }

    /**
     * Base name only: getPreferences appends "_" and the current account uid, so each account
     * keeps its own file.
     */
    public static final String AUDIO_PREF_NAME = "subject_audio";
    /**
     * One JSON value holding id and position, so only the most recently saved voice can be
     * resumed.
     */
    public static final String PLAY_POSITION_KEY = "subject_audio_play_position";

    /**
     * Eagerly created shared instance returned by getInstance; every field below is shared by all
     * callers.
     */
    public static final SubjectAudioPlayer INSTANCE = new SubjectAudioPlayer();

    /**
     * Written only through setCurrentAttachment and read by getCurrentAttachment.
     */
    private Attachment currentAttachment;
    /**
     * Application context set by the private playList and null before it runs, so getPreferences
     * and buildFileRelation need a playList call first.
     */
    private Context context;
    /**
     * Filtered playlist that playList clears and refills in place, so the list handed out by
     * getAttachments follows each new playlist.
     */
    private List<Attachment> attachments = new ArrayList<>();
    /**
     * Written through setCurrentIndex; getVoiceStatus returns it unchanged.
     */
    private int currentIndex = 0;
    /**
     * Start position handed to playListWithCallbacks. It is the caller's playIndex, which
     * playWithNetworkCheck also uses to index the unfiltered list.
     */
    private int startIndex;
    /**
     * addListener registers into this set and removes each entry again on its owner's ON_DESTROY.
     */
    private Set<AttachmentActionListener> listeners = new HashSet<>();

    /**
     * A HashSet, so adding the same callback twice keeps a single entry.
     */
    private Set<VoidCallback> callbacks = new HashSet<>();

    /**
     * Every object here is built with this instance. buildAndPlay registers four of them on the
     * manager, and playerListener goes to attach.
     */
    private TransferTask stateListener = new VoicePlayer2(this);
    private AudioPlaybackManager.PauseListener errorListener = new ActivityPauseListener(this);
    private PlayerCallback playerListener = new AttachmentPlayerCallback(this);
    private PlayerControls progressListener = new AttachmentProgressListener(this);
    private PlayerInitListener playListener = new AppStateListener(this);

    /**
     * Stays -1 until the first buildAndPlay. After that it holds the time passed as the first
     * argument of playListWithCallbacks.
     */
    private long startTime = -1;

    //相对于audio position和分离的record positon
    private int[][] recordPositions;

    //记录启动音频的页面
    private String activityClassName;

    /**
     * playList resets this to true each time; outside code reads and changes it through isAutoPlay
     * and setAutoPlay.
     */
    public boolean autoPlay = true;

    public static SubjectAudioPlayer getInstance() {
        return INSTANCE;
    }

    private SharedPreferences getPreferences() {
        // Needs context set and a current account; e.g. uid 42 opens the preferences file
        // subject_audio_42.
        return context.getSharedPreferences(AUDIO_PREF_NAME + "_" + AccountManager.getInstance().getCurrentAccount().getUid(), Context.MODE_PRIVATE);
    }

    private void playWithNetworkCheck(final Context context,
                                      final List<Attachment> attachments,
                                      int playIndex,
                                      int[][] recordPositions) {

        // Returns without feedback on a fast click or a null list; during a voice call it shows a
        // toast instead.
        if (CommonUtils.isFastClick(500)) return;
        if (attachments == null) return;
        if (VoiceCallManager.hasInstance()) {
            ToastUtils2.showToast(context, R.string.on_voice_call);
            return;
        }
        //非WIFI下如果音频大于2M，给出提示
        final long contentLength = (playIndex < attachments.size() && playIndex >= 0) ?
                (attachments.get(playIndex) != null && attachments.get(playIndex).getAttachmentType() == 26 ?
                        ((!StringUtils3.isBlank(attachments.get(playIndex).getAtt_voice().getObjectId())
                                || !StringUtils3.isBlank(attachments.get(playIndex).getAtt_voice().getObjectId2()))
                                ? attachments.get(playIndex).getAtt_voice().getFileLength() : 0) : 0) : 0;
        // Off Wi-Fi, sizes above 2097152 bytes (e.g. 3 MB = 3145728) wait on a non-cancelable
        // dialog. Continue replays the same arguments through ConfirmDialogListener; cancel goes
        // to DismissDialogListener.
        if (NetworkUtils2.isNotWifi(context)
                && contentLength > 2 * 1024 * 1024) {
            CustomDialog dialog = new CustomDialog(context);
            dialog.setMessageResId(com.elnoren.mobile.R.string.comment_no_wifi_message_without_size);
            dialog.setCancelable(false);
            dialog.setCancelButton(com.elnoren.mobile.R.string.cancel, new DismissDialogListener(this));
            dialog.setOkButton(com.elnoren.mobile.R.string.continuation, new ConfirmDialogListener(this,
                    context,
                    attachments,
                    playIndex,
                    recordPositions));
            dialog.show();
        } else {
            // Small files, or any file on Wi-Fi, go straight to the private playList.
            playList(context,
                    attachments,
                    playIndex,
                    recordPositions);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** The editor's voice status: the same play state the voice views read (1 playing). */
    @Override
    public int getVoiceStatus() {
        return getCurrentIndex();
    }

    @MainThread
    public void addListener(@NonNull final LifecycleOwner owner, final AttachmentActionListener listener) {
        if (owner == null) return;
        final Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) return;
        if (listeners.contains(listener)) return;
        listeners.add(listener);
        // The observer removes the listener on ON_DESTROY, so callers tied to a lifecycle need not
        // call removeListener themselves.
        lifecycle.addObserver(new GenericLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    listeners.remove(listener);
                }
            }
        });
    }

    @MainThread
    public void removeListener(AttachmentActionListener listener) {
        listeners.remove(listener);
    }

    public void play() {
        // A click that CommonUtils.isFastClick flags as too fast never reaches
        // AudioPlaybackManager.
        if (CommonUtils.isFastClick()) return;
        AudioPlaybackManager.getInstance().pause();
    }

    public void pause() {
        if (CommonUtils.isFastClick()) return;
        AudioPlaybackManager.getInstance().resume();
    }

    public void stop() {
        if (CommonUtils.isFastClick()) return;
        AudioPlaybackManager.getInstance().stopPlayback();
    }

    /**
     * Shortcut with no record positions; it goes through the same permission check.
     */
    public void playList(final Activity activity,
                         final List<Attachment> attachments,
                         int playIndex) {
        playList(activity, attachments, playIndex, null);
    }

    public void playList(final Fragment fragment,
                         final List<Attachment> attachments,
                         int playIndex) {
        playList(fragment, attachments, playIndex, null);
    }

    /**
     * Playback needs permission to draw overlays. Without it, a toast is shown, the overlay
     * settings screen opens and the request is dropped, not retried.
     */
    public void playList(final Activity activity,
                         final List<Attachment> attachments,
                         int playIndex,
                         int[][] recordPositions) {
        if (PermissionUtils.canDrawOverlays(activity)) {
            playWithNetworkCheck(activity,
                    attachments,
                    playIndex,
                    recordPositions);
        } else {
            ToastUtils2.showToast(activity, com.elnoren.mobile.R.string.public_permission_tip_allow_system_alert_window);
            PermissionUtils.openSettings(activity, "android.settings.action.MANAGE_OVERLAY_PERMISSION");
        }
    }

    public void playList(final Fragment fragment,
                         final List<Attachment> attachments,
                         int playIndex,
                         int[][] recordPositions) {

        // Uses fragment.getContext(), so the fragment must be attached when this is called.
        if (PermissionUtils.canDrawOverlays(fragment.getContext())) {
            playWithNetworkCheck(fragment.getContext(),
                    attachments,
                    playIndex,
                    recordPositions);
        } else {
            ToastUtils2.showToast(fragment.getContext(), com.elnoren.mobile.R.string.public_permission_tip_allow_system_alert_window);
            PermissionUtils.openSettings(fragment, "android.settings.action.MANAGE_OVERLAY_PERMISSION");
        }
    }

    private void playList(Context context,
                          final List<Attachment> attachments,
                          int playIndex,
                          int[][] recordPositions) {
        // Keeps only non-null type-26 attachments, in order. If none remain, it returns before
        // touching any state or the current playback.
        if (attachments == null) return;
        List<Attachment> voices = new ArrayList<>();
        for (Attachment temp : attachments) {
            if (temp != null && temp.getAttachmentType() == 26)
                voices.add(temp);
        }
        if (voices.isEmpty()) return;
        activityClassName = null;
        autoPlay = true;
        // activityClassName is set only for an Activity context; for any other context it stays
        // null.
        if (context instanceof Activity) {
            activityClassName = ((Activity) context).getComponentName().getClassName();
        }
        // The singleton keeps the application context rather than the caller's Activity.
        this.context = context.getApplicationContext();
        // Current playback stops before the shared list is replaced.
        AudioPlaybackManager.getInstance().stopWithReason(0);
        this.attachments.clear();
        this.attachments.addAll(voices);
        this.startIndex = playIndex;
        this.recordPositions = recordPositions;

        // On a first call it only attaches with playerListener; buildAndPlay runs immediately only
        // when the manager is already attached.
        if (!AudioPlaybackManager.getInstance().isAttached()) {
            AudioPlaybackManager.getInstance().attach(context, playerListener);
        } else {
            buildAndPlay();
        }
    }

    /**
     * Registers this instance's listeners on the manager, then maps each stored AttVoice to an
     * Audio with its title and a duration of voiceLength × 1000, e.g. 90 gives 90000.
     */
    private void buildAndPlay() {
        AudioPlaybackManager.getInstance().toggleFloatUi(1);
        AudioPlaybackManager.getInstance().setAudioLoader(stateListener);
        AudioPlaybackManager.getInstance().setPositionProvider(progressListener);
        AudioPlaybackManager.getInstance().setProgressListener(playListener);
        AudioPlaybackManager.getInstance().setPauseListener(errorListener);
        List<Audio> audioList = new ArrayList<>();
        for (int i = 0; i < attachments.size(); i++) {
            AttVoice att_voice = attachments.get(i).getAtt_voice();
            Audio audio = new Audio();
            audio.setTitle(att_voice.getFileTitle());
            audio.setDuration(att_voice.getVoiceLength() * 1000L);
            audioList.add(audio);
        }
        //更改指定record的startPosition
        if (recordPositions != null && recordPositions.length > 0) {
            for (int i = 0; i < recordPositions.length; i++) {
                if (recordPositions[i][0] < audioList.size()) {
                    audioList.get(recordPositions[i][0]).setRecordPosition(recordPositions[i][1]);
                }
            }
        }
        // Each build gets a new start time and a new AttachmentStateListener.
        startTime = System.currentTimeMillis();

        AttachmentStateListener stateListener = new AttachmentStateListener(this);
        AudioPlaybackManager.getInstance().playListWithCallbacks(
                startTime,
                null,
                audioList,
                startIndex,
                stateListener
        );

    }

    private void clearPlayPosition() {
        // commit writes synchronously before returning.
        getPreferences().edit().remove(PLAY_POSITION_KEY).commit();
    }

    private void handleVoiceResult(Attachment current, Result result) {
        // Empty raw data leaves the result untouched. Status becomes 1 only when result is 1 and
        // msg is non-empty; every other path sets only a message.
        if (StringUtils3.isEmpty(result.getRawData())) return;
        try {
            JSONObject dataObject = new JSONObject(result.getRawData());
            int status = dataObject.optInt("result");
            if (status == 1) {
                String voiceUrl = dataObject.optString("msg");
                if (StringUtils3.isEmpty(voiceUrl)) {
                    result.setMessage("暂时无法播放，请稍后再试!");
                } else {
                    // The voice path looks up its cached file by objectId.
                    FileRelation fileRelation = buildFileRelation(current.getAtt_voice().getObjectId(), voiceUrl);
                    File localFile = getLocalFile(fileRelation);
                    if (localFile != null && localFile.exists()) {
                        // A cached local copy wins over the remote URL.
                        result.setData(localFile.getAbsolutePath());
                    } else {
                        result.setData(voiceUrl);
                    }
                    result.setStatus(1);
                }
            } else {
                String errorMsg = dataObject.optString("errorMsg");
                result.setMessage(StringUtils3.isEmpty(errorMsg) ? "暂时无法播放，请稍后再试!" : errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setMessage("暂时无法播放，请稍后再试!");
        }
    }

    /**
     * Follows the same flow as handleVoiceResult, but takes the URL from data.mp3 and uses
     * objectId2 as the cache key. Only JSONException is caught here.
     */
    private void handleMp3Result(Attachment current, Result result) {
        if (StringUtils3.isEmpty(result.getRawData())) return;
        try {
            JSONObject dataObject = new JSONObject(result.getRawData());
            int status = dataObject.optInt("result");
            if (status == 1) {
                JSONObject data = dataObject.getJSONObject("data");
                if (data != null) {
                    String voiceUrl = data.optString("mp3");
                    if (StringUtils3.isEmpty(voiceUrl)) {
                        result.setMessage("暂时无法播放，请稍后再试!");
                    } else {
                        FileRelation fileRelation = buildFileRelation(current.getAtt_voice().getObjectId2(), voiceUrl);
                        File localFile = getLocalFile(fileRelation);
                        if (localFile != null && localFile.exists()) {
                            result.setData(localFile.getAbsolutePath());
                        } else {
                            result.setData(voiceUrl);
                        }
                        result.setStatus(1);
                    }
                } else {
                    result.setMessage("暂时无法播放，请稍后再试!");
                }
            } else {
                // The fallback applies only when errorMsg is absent; an empty errorMsg value
                // passes through as empty.
                String errorMsg = dataObject.optString("errorMsg", "暂时无法播放，请稍后再试!");
                result.setMessage(errorMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result.setMessage("暂时无法播放，请稍后再试!");
        }
    }

    private FileRelation buildFileRelation(String crc, String url) {
        // A blank crc gets a new relation with a random UUID, so it never matches a stored one.
        // Otherwise a stored relation keeps its own url, and the given url is used only when none
        // is found.
        if (StringUtils3.isBlank(crc)) {
            FileRelation fileRelation = new FileRelation();
            fileRelation.setUrl(url);
            fileRelation.setCrc(UUID.randomUUID().toString());
            return fileRelation;
        } else {
            FileRelation fileRelation = FileRelationDao.getInstance(context).findByCrc(crc);
            if (fileRelation == null) {
                fileRelation = new FileRelation();
                fileRelation.setUrl(url);
                fileRelation.setCrc(crc);
            }
            return fileRelation;
        }
    }

    /**
     * Tries the relation's recorded local path first, then the cache path that FileUtils2 derives
     * from its URL. Returns null when neither file exists.
     */
    private File getLocalFile(FileRelation fileRelation) {
        if (fileRelation == null) return null;
        String localPath = fileRelation.getLocalPath();
        if (!StringUtils3.isBlank(localPath)) {
            File file = new File(localPath);
            if (file.exists()) {
                return file;
            }
        }
        if (StringUtils3.isBlank(fileRelation.getUrl())) return null;
        String crcFilePath = FileUtils2.getCachedFilePath(fileRelation.getUrl());
        File crcFile = new File(crcFilePath);
        if (crcFile.exists()) {
            return crcFile;
        }
        return null;
    }

    private void savePlayPosition(int index, int mSec) {
        // Ignores an out-of-range index, and zero or a negative mSec clears the saved entry.
        // Otherwise it stores {id, position}, with the id taken from objectId, then objectId2,
        // then the local path.
        if (index < 0 || index >= attachments.size()) return;
        SharedPreferences preferences = getPreferences();
        if (mSec <= 0) {
            preferences.edit()
                    .remove(PLAY_POSITION_KEY)
                    .commit();
            return;
        }
        try {
            AttVoice att_voice = attachments.get(index).getAtt_voice();
            String key = StringUtils3.isEmpty(att_voice.getObjectId()) ?
                    (StringUtils3.isEmpty(att_voice.getObjectId2()) ? att_voice.getLocal_Path() : att_voice.getObjectId2())
                    : att_voice.getObjectId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", key);
            jsonObject.put("position", mSec);
            preferences.edit()
                    .putString(PLAY_POSITION_KEY, jsonObject.toString())
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored position only when its id matches this voice's key, else -1; e.g. saved
     * {id "a", position 12000} gives 12000 for key "a" and -1 otherwise.
     */
    private int getSavedPosition(int index) {
        if (index > 0 && index >= attachments.size())
            return -1;
        SharedPreferences preferences = getPreferences();
        int mSec = -1;
        // An index outside the list yields -1, through either the early check or the exception
        // caught here; a stored entry without position gives 0 when the id matches.
        try {
            AttVoice att_voice = attachments.get(index).getAtt_voice();
            String currKey = StringUtils3.isEmpty(att_voice.getObjectId()) ?
                    (StringUtils3.isEmpty(att_voice.getObjectId2()) ? att_voice.getLocal_Path() : att_voice.getObjectId2())
                    : att_voice.getObjectId();
            String localKey = preferences.getString(PLAY_POSITION_KEY, null);
            if (!StringUtils3.isEmpty(localKey)) {
                JSONObject jsonObject = new JSONObject(localKey);
                String temp = jsonObject.optString("id");
                mSec = jsonObject.optInt("position");
                mSec = StringUtils3.isEqual(temp, currKey) ? mSec : -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSec;
    }

    public Attachment getCurrentAttachment() {
        return currentAttachment;
    }

    public void addCallback(VoidCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(VoidCallback callback) {
        callbacks.remove(callback);
    }

    // ---- accessors for the pieces taken out of this class ----

    public static void playAudioList(SubjectAudioPlayer owner) {
        // Builds from whatever playList last stored; with an empty list, no audio is queued.
        owner.buildAndPlay();
    }

    public static void playList(SubjectAudioPlayer owner, Context context, List<Attachment> attachments,
                                int playIndex, int[][] recordPositions) {
        // Runs the private playList directly, without the permission and network checks of the
        // public overloads.
        owner.playList(context, attachments, playIndex, recordPositions);
    }

    public static void clearSavedPosition(SubjectAudioPlayer owner) {
        owner.clearPlayPosition();
    }

    /** Remembers how far the voice at index has played, in milliseconds. */
    public static void updatePlayProgress(SubjectAudioPlayer owner, int index, int position) {
        owner.savePlayPosition(index, position);
    }

    /** The saved position of the voice at the given index, or -1. */
    public static int resolveStartPosition(SubjectAudioPlayer owner, int index) {
        return owner.getSavedPosition(index);
    }

    public static void handleVoiceResult(SubjectAudioPlayer owner, Attachment current, Result result) {
        owner.handleVoiceResult(current, result);
    }

    public static void handleMp3Result(SubjectAudioPlayer owner, Attachment current, Result result) {
        owner.handleMp3Result(current, result);
    }

    public static String getActivityClassName(SubjectAudioPlayer owner) {
        return owner.activityClassName;
    }

    public static List<Attachment> getAttachments(SubjectAudioPlayer owner) {
        // Returns the live list, not a copy, so callers see later refills by playList.
        return owner.attachments;
    }

    public static Set<VoidCallback> getCallbacks(SubjectAudioPlayer owner) {
        // Returns the live set; changes made through it affect this instance.
        return owner.callbacks;
    }

    public static Context getContext(SubjectAudioPlayer owner) {
        return owner.context;
    }

    public static Set<AttachmentActionListener> getListeners(SubjectAudioPlayer owner) {
        return owner.listeners;
    }

    public static long getStartTime(SubjectAudioPlayer owner) {
        return owner.startTime;
    }

    public static boolean isAutoPlay(SubjectAudioPlayer owner) {
        return owner.autoPlay;
    }

    public static void setAutoPlay(SubjectAudioPlayer owner, boolean value) {
        owner.autoPlay = value;
    }

    public static void setCurrentAttachment(SubjectAudioPlayer owner, Attachment value) {
        owner.currentAttachment = value;
    }

    public static void setCurrentIndex(SubjectAudioPlayer owner, int value) {
        owner.currentIndex = value;
    }
}
