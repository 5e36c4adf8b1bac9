/*
 * Keeps one shared playlist, play order and play state for background audio, shows that state on
 * four floating windows, and leaves the actual playback to a bound AudioPlayerService. attach
 * starts the bind and registers activity lifecycle callbacks. Most other methods assume the
 * manager is active, with the service set and the windows created. playListWithCallbacks loads a
 * list, rebuilds the order map and hands an index to playIndex; the next and previous methods step
 * through that order map. detach unbinds, releases the windows and clears the singleton, so the
 * next getInstance builds a fresh manager. The static accessors at the end give the listener
 * objects, each built with this instance, access to its fields and private steps.
 */
package app.audio.player;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import com.elnoren.library.log.CLog;
import com.elnoren.mobile.audioplayer.Audio;
import com.elnoren.mobile.audioplayer.AudioPlayerFloatSwitch;
import com.elnoren.mobile.audioplayer.AudioPlayerFloatWindow;
import com.elnoren.mobile.audioplayer.AudioPlayerService;
import com.elnoren.mobile.audioplayer.PlaylistFloatWindow;
import com.elnoren.mobile.audioplayer.TimerFloatWindow;

import app.activity.ActivityListener;
import app.activity.ActivityTracker;
import app.common.util.StringUtils3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AudioPlaybackManager {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_PREPARING = 1;
    public static final int STATUS_READY = 2;
    public static final int STATUS_ERROR = 3;

    /**
     * cyclePlayMode steps through these three values in this order; only MODE_SHUFFLE makes
     * rebuildOrder randomize.
     */
    public static final int MODE_ORDER = 0;
    public static final int MODE_SINGLE_LOOP = 1;
    public static final int MODE_SHUFFLE = 2;

    /**
     * progressTask is posted on this main-thread handler, and detach clears every callback and
     * message on it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public List<Audio> playlist = new ArrayList<>();
    /**
     * Maps a play-order slot to a playlist index, with keys 0..size-1 filled by rebuildOrder. It
     * is the identity map unless shuffling, for example {0→2, 1→0, 2→1} for three shuffled tracks.
     */
    public Map<Integer, Integer> shuffleOrder = new HashMap<>();

    /**
     * -1 means no current track; playIndex sets it when the index runs past the end, and
     * stopWithReason sets it after stopping.
     */
    public int currentIndex = -1;
    /**
     * Holds one of the STATE_* values below, which applyState and PlayerPreparedListener read.
     */
    public int playState;
    public long sourceId;

    /**
     * When false while playMode is MODE_ORDER, skipNext and skipPrevious swap direction;
     * playListWithCallbacks sets it back to true.
     */
    public boolean ordered = true;
    public int playMode = MODE_ORDER;
    /**
     * binding is true while a bind request made by attach is outstanding, so repeated attach calls
     * do not bind twice; active gates loading, hiding and detach.
     */
    public boolean active;
    public boolean binding;
    public static AudioPlaybackManager instance;
    public static final int STATE_STOPPED = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;

    public ServiceConnection serviceConnection = new AudioServiceConnection(this);


    public ActivityListener appCallbacks = new ActivityLifecycleWatcher(this);
    public PlayerCommands playCallbacks = new PlayerControlsListener(this);
    public PlayerStateListener operationCallbacks = new PlayerStateListener2(this);
    public AudioPlayerFloatSwitch.OnSwitchListener switchListener = new FloatSwitchListener(this);
    public PlaybackStateListener windowCallbacks = new PlayerEventsListener(this);
    public PlayerErrorListener eventCallbacks = new PlayerErrorHandler(this);
    public Application.ActivityLifecycleCallbacks activityCallbacks = new FloatWindowLifecycleCallbacks(this);

    /**
     * Last value given to seekTo; while it is above zero, scheduleProgress re-posts progressTask
     * every progressInterval milliseconds.
     */
    public long seekPosition = 0;
    public long progressInterval = 1000;
    public Runnable progressTask = new ProgressTask(this);
    public int stopReason;
    public String sourceTitle;

    public PlayerCallback callbacks;
    public AudioPlayerService service;

    // Float window
    public AudioPlayerFloatWindow floatWindow;
    public PlaylistFloatWindow playlistWindow;
    public AudioPlayerFloatSwitch floatSwitch;
    public TimerFloatWindow timerWindow;

    // Callback interfaces
    public TransferTask audioLoader;
    public PlayerControls positionProvider;
    public ProgressReporter extraCallbacks;
    public PlayerInitListener progressListener;
    public PauseListener pauseListener;

    /**
     * Changed only through setSequence and nextSequence below.
     */
    public int sequence;

    /**
     * Creates the instance lazily and checks again inside the class lock before constructing it.
     */
    public static AudioPlaybackManager getInstance() {
        if (instance == null) {
            synchronized (AudioPlaybackManager.class) {
                if (instance == null) {
                    instance = new AudioPlaybackManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the four windows on the application context, so they do not hold the caller's
     * activity, and wires this manager's listeners into them; all four end up hidden.
     */
    private void createViews(Context context) {
        //1:悬浮窗
        floatWindow = new AudioPlayerFloatWindow(context.getApplicationContext());
        floatWindow.setup(this);
        floatWindow.setPlayCallbacks(playCallbacks);
        floatWindow.setOperationCallbacks(operationCallbacks);
        floatWindow.setWindowListener(new FloatWindowListener(this));

        //2:播放列表悬浮窗
        playlistWindow = new PlaylistFloatWindow(context.getApplicationContext());
        playlistWindow.attach(this, false);
        playlistWindow.setPlayCallbacks(playCallbacks);

        //3:悬浮开关
        floatSwitch = new AudioPlayerFloatSwitch(context.getApplicationContext());
        floatSwitch.setup(false);
        floatSwitch.setOnSwitchListener(switchListener);

        //4:计时悬浮窗
        timerWindow = new TimerFloatWindow(context.getApplicationContext());
        timerWindow.setup(this);

        // They stay hidden until toggleFloatUi, showPlaylist or showTimer shows one.
        floatWindow.hide();
        playlistWindow.hide();
        floatSwitch.hide();
        timerWindow.hide();
    }

    /**
     * Always records the callback, even when a bind is already in flight; it binds only when
     * neither binding nor active. Because the method is synchronized, two concurrent calls cannot
     * both start a bind.
     */
    public synchronized void attach(Context context, PlayerCallback callback) {
        this.callbacks = callback;
        if (binding) {
            return;
        }
        if (!active) {
            binding = true;
            //启动播放服务
            Intent intent = new Intent(context.getApplicationContext(), AudioPlayerService.class);
            // BIND_AUTO_CREATE creates the service if it is not running; the connection result
            // arrives later through serviceConnection, and attach itself never sets active.
            context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            ActivityTracker.getInstance().getApplication().registerActivityLifecycleCallbacks(activityCallbacks);
        }
    }

    /**
     * Passes the position straight to the service; it is reached only through seekService.
     */
    private void applyServiceSeek(int position) {
        service.seekTo(position);
    }
    /**
     * @param playIndex 播放的index
     */
    private void playIndex(int playIndex) {
        // Clamps the index: negative becomes 0 and past the end becomes -1. With 5 tracks, -3
        // plays track 0 and 5 plays nothing. An empty list goes -1 → 0 → -1.
        if (playIndex < 0) {
            playIndex = 0;
        }

        if (playIndex >= playlist.size()) {
            playIndex = -1;
        }
        currentIndex = playIndex;


        // The UI is updated before the audio is available, so the windows show the new title at
        // once; applyState reads playlist.get(currentIndex), so currentIndex must already be valid
        // here.
        if (currentIndex >= 0) {
            floatWindow.reset();
            playState = STATE_PLAYING;
            applyState();
            Audio audio = playlist.get(currentIndex);

            // Restores a saved position on the seek bar only when both the recorded position and
            // the duration are positive.
            if (audio.getRecordPosition() > 0 && audio.getDuration() > 0) {
                floatWindow.setProgress(audio.getRecordPosition(), (int) audio.getDuration());
            }
            // With no data, playback is handed to audioLoader with an AudioLoadCallback holding
            // this audio; if no loader is set, nothing is started.
            if (audio.getData() == null) {
                //如果播放的音频数据是空的
                if (audioLoader != null) {
                    audioLoader.execute(sourceId, currentIndex, new AudioLoadCallback(this, audio));
                }
            } else {
                // -1 is passed to the service when no position provider is set; otherwise
                // startPlayback(sourceId, index) chooses the start position.
                int position = -1;
                if (positionProvider != null) {
                    position = positionProvider.startPlayback(sourceId, currentIndex);
                }
                CLog.log("position play : " + position);
                // Needs service to be set, because its application context is taken here.
                AudioPlayerService.play(service.getApplicationContext(), audio, position);
            }
        }
    }

    /**
     * For each slot, shuffle mode draws a random entry from the remaining indices and removes it,
     * so every playlist index lands in exactly one slot. For three tracks: remaining [0,1,2], j=1
     * gives slot0=1; then [0,2], j=1 gives slot1=2; then [0] gives slot2=0.
     */
    private void rebuildOrder() {
        List<Integer> orderList = new ArrayList<>();
        for (int i = 0; i < playlist.size(); i++) {
            orderList.add(i);
        }

        if (playMode == MODE_SHUFFLE) {
            Random random = new Random();
            Map<Integer, Integer> shuffle = new HashMap<>();
            for (int i = 0; i < playlist.size(); i++) {
                int j = random.nextInt(orderList.size());
                shuffle.put(i, orderList.get(j));
                orderList.remove(j);
            }
            // The map is cleared before filling, so keys left over from a longer earlier playlist
            // disappear.
            shuffleOrder.clear();
            shuffleOrder.putAll(shuffle);
            shuffle.clear();
        } else {
            shuffleOrder.clear();
            for (int i = 0; i < playlist.size(); i++) {
                shuffleOrder.put(i, i);
            }
        }
    }

    /**
     * Cancels any pending progressTask first, so at most one is queued. A positive seekPosition
     * re-posts it after progressInterval; otherwise onPlayingChanged(true) is reported instead.
     */
    private void scheduleProgress() {
        floatWindow.updateTimer(seekPosition);

        handler.removeCallbacks(progressTask);
        if (seekPosition > 0) {
            handler.postDelayed(progressTask, progressInterval);
        } else {
            operationCallbacks.onPlayingChanged(true);
        }
    }

    /**
     * Maps playState onto all the windows; any value other than the three STATE_* constants
     * changes nothing.
     */
    private void applyState() {
        if (playState == STATE_PLAYING) {
            floatWindow.showPlaying();
            Audio audio = playlist.get(currentIndex);
            floatWindow.setTitle(audio.getTitle());
            playlistWindow.onPlayStarted();
            floatSwitch.showPlaying();
            playlistWindow.setPlaying(true);
        } else if (playState == STATE_PAUSED) {
            floatWindow.showPaused();
            floatSwitch.showIdle();
            playlistWindow.setPlaying(false);
        } else if (playState == STATE_STOPPED) {
            floatWindow.reset();
            playlistWindow.refresh();
            floatSwitch.showIdle();
            playlistWindow.setPlaying(false);
        }
    }

    /**
     * Does nothing unless active. It clears the handler, unbinds, stops the service, releases
     * whichever windows exist, unregisters the lifecycle callbacks and drops the singleton.
     */
    public void detach(Context ctx) {
        if (active && serviceConnection != null) {
            handler.removeCallbacksAndMessages(null);
            ctx.getApplicationContext().unbindService(serviceConnection);
            active = false;
            binding = false;
            service.stopSelf();

            if (floatWindow != null) {
                floatWindow.release();
            }

            if (playlistWindow != null) {
                playlistWindow.release();
            }

            if (floatSwitch != null) {
                floatSwitch.release();
            }

            if (timerWindow != null) {
                timerWindow.release();
            }
            ActivityTracker.getInstance().getApplication().unregisterActivityLifecycleCallbacks(activityCallbacks);
            // After this, getInstance creates a new manager; code still holding this object keeps
            // the detached one.
            instance = null;
        }
    }

    /**
     * Linear search for the slot that holds this playlist index. It returns 0 when no slot
     * matches, for example with currentIndex -1 after a stop, so playNextTrack then goes to slot
     * 1.
     */
    private int indexOf(int position) {
        for (int i = 0; i < shuffleOrder.size(); i++) {
            if (shuffleOrder.get(i) == position) {
                return i;
            }
        }
        return 0;
    }

    public boolean isAttached() {
        return active;
    }

    /**
     * @param sourceId   当前播放的源ID
     * @param audios     播放列表
     * @param playIndex  播放的下标
     */
    public void playListAt(long sourceId, String title, List<Audio> audios, int playIndex) {
        // Same as playListWithCallbacks with no progress reporter.
        playListWithCallbacks(sourceId, title, audios, playIndex, null);
    }

    /**
     * sourceId, the title and ordered=true are stored even when inactive, before the early return.
     * The playlist must be replaced before playIndex, because playIndex bounds-checks against the
     * new size.
     */
    public void playListWithCallbacks(long sourceId, String title, List<Audio> audios, int playIndex, ProgressReporter progressReporter) {
        ordered = true;
        this.sourceId = sourceId;
        this.sourceTitle = title;
        if (!active) {
            return;
        }
        this.extraCallbacks = progressReporter;
        playlist.clear();
        playlist.addAll(audios);
        playlistWindow.setPlaylist(sourceTitle, playlist);
        playlistWindow.refresh();
        rebuildOrder();
        playIndex(playIndex);


    }

    /**
     * Swaps in the new list and index without restarting, unless the track at that index has empty
     * data, in which case playIndex starts it. playIndex must be valid for the new list, because
     * it is read directly.
     */
    public void updatePlaylist(long sourceId, String title, List<Audio> audios, int playIndex) {
        this.sourceId = sourceId;
        if (!active) {
            return;
        }
        this.currentIndex = playIndex;
        playlist.clear();
        playlist.addAll(audios);
        playlistWindow.setPlaylist(sourceTitle, playlist);
        rebuildOrder();
        if (StringUtils3.isEmpty(playlist.get(currentIndex).getData())) {
            playIndex(currentIndex);
        }
    }

    /**
     * Does nothing until the windows exist, or while the full window or the switch is showing.
     * Type 0 shows the full window, type 1 toggles the switch, and any other value is ignored.
     */
    public void toggleFloatUi(int type) {
        if (floatWindow == null || floatSwitch == null || playlistWindow == null) {
            return;
        }
        if (floatWindow.isShowing() ||
                floatSwitch.isShowing()) {
            return;
        }

        if (type == 0) {
            floatWindow.show();
        } else if (type == 1) {
            floatSwitch.toggleVisibility();
        }
    }

    /**
     * Moves one slot forward in the order map, wrapping to slot 0 after the last one. With order
     * {0→2, 1→0, 2→1} and current track 0: indexOf gives slot 1, the next slot is 2, and track 1
     * plays.
     */
    public void playNextTrack() {
        if (playlist.isEmpty()) {
            return;
        }

        int newIndex = indexOf(currentIndex) + 1;
        if (newIndex >= shuffleOrder.size()) {
            newIndex = 0;
        }
        playIndex(shuffleOrder.get(newIndex));
    }

    /**
     * When ordered is false and the mode is MODE_ORDER, the direction is reversed and the previous
     * track plays.
     */
    public void skipNext() {
        if (playlist.isEmpty()) {
            return;
        }

        if (!ordered && playMode == MODE_ORDER) {
            playPreviousTrack();
        } else {
            playNextTrack();
        }
    }

    /**
     * Mirror of playNextTrack: with an identity order of 4 and current track 0, slot -1 wraps to 3
     * and track 3 plays.
     */
    public void playPreviousTrack() {
        if (playlist.isEmpty()) {
            return;
        }

        int newIndex = indexOf(currentIndex) - 1;
        if (newIndex < 0) {
            newIndex = shuffleOrder.size() - 1;
        }
        playIndex(shuffleOrder.get(newIndex));
    }

    public void skipPrevious() {
        if (playlist.isEmpty()) {
            return;
        }

        if (!ordered && playMode == MODE_ORDER) {
            playNextTrack();
        } else {
            playPreviousTrack();
        }
    }

    public int getPlayState() {
        return playState;
    }


    public int getIndex() {
        return currentIndex;
    }

    public List<Audio> getPlaylistItems() {
        return playlist;
    }

    public boolean isOrderedEnabled() {
        return ordered;
    }

    public boolean isPlaying() {
        return playState == STATE_PAUSED || playState == STATE_STOPPED;
    }

    /**
     * Delegates to the service's playOrPause; it does nothing before a service is set.
     */
    public void pause() {
        if (service != null) {
            service.playOrPause();
        }
    }

    /**
     * Only reports onPlayingChanged(true); the service is not called.
     */
    public void resume() {
        operationCallbacks.onPlayingChanged(true);
    }

    public void stopPlayback() {
        stopWithReason(STATE_STOPPED);
    }


    /**
     * 暂停播放
     */
    public void togglePlayPause() {
        // Pauses only when the service reports it is playing; otherwise it does nothing.
        if (service != null && service.isPlaying()) {
            service.pause();
        }
    }

    public void showPlaylist() {
        if (playlistWindow != null) {
            playlistWindow.show();
        }
    }

    public void showTimer() {
        if (timerWindow != null) {
            timerWindow.show();
        }
    }

    /**
     * Stops the service and records the reason only when a track is current. The loader, position
     * provider, progress and pause listeners are always dropped, so callers must set them again
     * before the next play.
     */
    public void stopWithReason(int reason) {
        if (currentIndex != -1) {
            stopReason = reason;
            service.stop();
            currentIndex = -1;
        }
        audioLoader = null;
        positionProvider = null;
        progressListener = null;
        pauseListener = null;
    }

    public void toggleOrdered() {
        ordered = !ordered;
        playlistWindow.updateOrderIcon();
        playlistWindow.refresh();
    }

    /**
     * Order is ORDER → SINGLE_LOOP → SHUFFLE → ORDER. The order map is rebuilt each time, so
     * entering shuffle reshuffles and leaving it restores the identity order.
     */
    public void cyclePlayMode() {
        switch (playMode) {
            case MODE_ORDER:
                playMode = MODE_SINGLE_LOOP;
                break;
            case MODE_SINGLE_LOOP:
                playMode = MODE_SHUFFLE;
                break;
            case MODE_SHUFFLE:
                playMode = MODE_ORDER;
                break;
        }
        rebuildOrder();
        playlistWindow.updateRepeatMode(playMode);
    }

    public void setCallbacks(PlayerCallback callback) {
        this.callbacks = callback;
    }

    public void setPositionProvider(PlayerControls provider) {
        positionProvider = provider;
    }

    public void setAudioLoader(TransferTask loader) {
        audioLoader = loader;
    }

    public void setProgressListener(PlayerInitListener listener) {
        progressListener = listener;
    }

    public void setPauseListener(PauseListener listener) {
        pauseListener = listener;
    }

    /**
     * Only while active; each window is null-checked, since the windows may not have been created.
     */
    public void hideWindows() {
        if (active) {
            if (floatWindow != null) {
                floatWindow.hide();
            }

            if (playlistWindow != null) {
                playlistWindow.hide();
            }

            if (floatSwitch != null) {
                floatSwitch.hide();
            }

            if (timerWindow != null) {
                timerWindow.hide();
            }
        }
    }

    /**
     * Updates only the timer display and the progress task. Zero or below cancels the updates; a
     * positive value starts them through scheduleProgress. Moving the player itself goes through
     * seekService.
     */
    public void seekTo(long position) {
        seekPosition = position;
        if (seekPosition <= 0) {
            handler.removeCallbacks(progressTask);
            floatWindow.updateTimer(seekPosition);
        } else {
            scheduleProgress();
        }
    }

    public void setOrdered(boolean ordered) {
        this.ordered = ordered;
    }

    /**
     * 播放界面暂停监听器
     */
    public interface PauseListener {
        void onActivityPaused(Activity activity);
    }

    // ---- accessors for the pieces taken out of this class ----

    public static ActivityListener getAppCallbacks(AudioPlaybackManager owner) {
        return owner.appCallbacks;
    }

    public static PlayerCallback getCallbacks(AudioPlaybackManager owner) {
        return owner.callbacks;
    }

    public static int getCurrentIndex(AudioPlaybackManager owner) {
        return owner.currentIndex;
    }

    public static PlayerErrorListener getEventCallbacks(AudioPlaybackManager owner) {
        return owner.eventCallbacks;
    }

    public static ProgressReporter getExtraCallbacks(AudioPlaybackManager owner) {
        return owner.extraCallbacks;
    }

    public static AudioPlayerFloatSwitch getFloatSwitch(AudioPlaybackManager owner) {
        return owner.floatSwitch;
    }

    public static AudioPlayerFloatWindow getFloatWindow(AudioPlaybackManager owner) {
        return owner.floatWindow;
    }

    public static Handler getHandler(AudioPlaybackManager owner) {
        return owner.handler;
    }

    public static PlayerStateListener getOperationCallbacks(AudioPlaybackManager owner) {
        return owner.operationCallbacks;
    }

    public static int getPlayMode(AudioPlaybackManager owner) {
        return owner.playMode;
    }

    public static List<Audio> getPlaylist(AudioPlaybackManager owner) {
        return owner.playlist;
    }

    public static PlaylistFloatWindow getPlaylistWindow(AudioPlaybackManager owner) {
        return owner.playlistWindow;
    }

    public static PlayerControls getPositionProvider(AudioPlaybackManager owner) {
        return owner.positionProvider;
    }

    public static PlayerInitListener getProgressListener(AudioPlaybackManager owner) {
        return owner.progressListener;
    }

    public static Runnable getProgressTask(AudioPlaybackManager owner) {
        return owner.progressTask;
    }

    public static long getSeekPosition(AudioPlaybackManager owner) {
        return owner.seekPosition;
    }

    /**
     * Returns the assigned value and, unlike seekTo, neither reschedules nor redraws.
     */
    public static long setSeekPosition(AudioPlaybackManager owner, long position) {
        return owner.seekPosition = position;
    }

    public static long getProgressInterval(AudioPlaybackManager owner) {
        return owner.progressInterval;
    }

    public static void refreshProgress(AudioPlaybackManager owner) {
        owner.scheduleProgress();
    }

    public static int getSequence(AudioPlaybackManager owner) {
        return owner.sequence;
    }

    public static AudioPlayerService getService(AudioPlaybackManager owner) {
        return owner.service;
    }

    public static long getSourceId(AudioPlaybackManager owner) {
        return owner.sourceId;
    }

    public static int getStopReason(AudioPlaybackManager owner) {
        return owner.stopReason;
    }

    public static TimerFloatWindow getTimerWindow(AudioPlaybackManager owner) {
        return owner.timerWindow;
    }

    public static boolean isActive(AudioPlaybackManager owner) {
        return owner.active;
    }

    public static boolean isOrdered(AudioPlaybackManager owner) {
        return owner.ordered;
    }

    public static void setActive(AudioPlaybackManager owner, boolean value) {
        owner.active = value;
    }

    public static void setBinding(AudioPlaybackManager owner, boolean value) {
        owner.binding = value;
    }

    public static void setSequence(AudioPlaybackManager owner, int value) {
        owner.sequence = value;
    }

    public static void setStopReason(AudioPlaybackManager owner, int value) {
        owner.stopReason = value;
    }

    public static int getState(AudioPlaybackManager owner) {
        return owner.playState;
    }

    public static void setState(AudioPlaybackManager owner, int state) {
        owner.playState = state;
    }

    /**
     * Goes through playIndex, with the same clamping and UI updates.
     */
    public static void playAt(AudioPlaybackManager owner, int index) {
        owner.playIndex(index);
    }

    public static void refreshState(AudioPlaybackManager owner) {
        owner.applyState();
    }

    public static void setService(AudioPlaybackManager owner, AudioPlayerService service) {
        owner.service = service;
    }

    public static void initViews(AudioPlaybackManager owner, Context context) {
        owner.createViews(context);
    }

    public static void seekService(AudioPlaybackManager owner, int position) {
        owner.applyServiceSeek(position);
    }

    /**
     * Increments sequence in place; there is no overflow check.
     */
    public static void nextSequence(AudioPlaybackManager owner) {
        owner.sequence++;
    }
}
