/*
 * Process-wide holder of one KSYMediaPlayer, reached through getInstance. init builds the player
 * once and registers this object for all of its callbacks. The callbacks log and forward events to
 * every PlayerEventListener in a copy-on-write set. Playback state flags and the float view
 * reference live here, so other screens share them. release and resetFlags clear the flags; after
 * release, init must run again before setDataSource has any effect.
 */
package app.live.ui;

import android.content.Context;
import android.util.Log;

import com.elnoren.mobile.live.LivePlayerFloatView;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.common.util.NetworkUtils2;
import app.net.resource.NetworkEnv;

@SuppressWarnings("CanBeFinal")
public class PlayerManager implements IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnSeekCompleteListener {
    /**
     * Non-null while a floating window owns the player; release clears it.
     */
    public LivePlayerFloatView floatView;
    /**
     * Atomic flags and counters, so the values read are current even when they are set from
     * another thread.
     */
    public final AtomicBoolean started = new AtomicBoolean();
    public final AtomicBoolean buffering = new AtomicBoolean();
    public final AtomicBoolean seeking = new AtomicBoolean();
    /**
     * Starts true and returns to true on resetFlags; setReloadResult is the other writer.
     */
    public final AtomicBoolean reloadAllowed = new AtomicBoolean(true);
    public final AtomicInteger seekPosition = new AtomicInteger();
    public final AtomicInteger bufferPercent = new AtomicInteger();
    public KSYMediaPlayer mediaPlayer;
    /**
     * Copy-on-write set: events iterate over a snapshot, so a listener may remove itself during a
     * callback, and adding the same listener twice keeps one entry.
     */
    public final Set<PlayerEventListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Holder idiom: INSTANCE is created when the JVM first initializes this class, which happens
     * on the first getInstance call and happens once.
     */
    private static class InstanceHolder {
        public static final PlayerManager INSTANCE = new PlayerManager(null);

        public static PlayerManager get() {
            return INSTANCE;
        }
    }

    public static PlayerManager getInstance() {
        return InstanceHolder.get();
    }

    public PlayerManager() {
    }

    /**
     * The marker argument is ignored; this constructor just delegates to the no-argument one.
     */
    public PlayerManager(ConstructorMarker marker) {
        this();
    }

    /**
     * Builds the player only while none exists, so repeated calls keep the current player and its
     * settings. The application context is used so the player does not keep an activity alive.
     */
    public void init(Context context) {
        if (mediaPlayer == null) {
            mediaPlayer = new KSYMediaPlayer.Builder(context.getApplicationContext()).build();
            // Every callback is routed to this object, which then fans events out to the
            // listeners.
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setBufferTimeMax(3.0f); //设置缓冲最大时间
            mediaPlayer.setTimeout(30, 50); //设置网络连接超时时间与网络请求IO超时时间
        }
    }

    public KSYMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public LivePlayerFloatView getFloatView() {
        return floatView;
    }

    /**
     * False before init and after release; most other access to the player checks this first.
     */
    public boolean hasPlayer() {
        return mediaPlayer != null;
    }

    public boolean isBuffering() {
        return buffering.get();
    }

    public boolean isStarted() {
        return started.get();
    }

    public boolean isSeeking() {
        return seeking.get();
    }

    public boolean isReloadAllowed() {
        return reloadAllowed.get();
    }

    public void setStarted(boolean started) {
        this.started.set(started);
    }

    public int getBufferPercent() {
        return bufferPercent.get();
    }

    public int getSeekPosition() {
        return seekPosition.get();
    }

    public void setBuffering(boolean buffering) {
        this.buffering.set(buffering);
    }

    public void setSeeking(boolean seeking) {
        this.seeking.set(seeking);
    }

    public void setSeekPosition(int seekPosition) {
        this.seekPosition.set(seekPosition);
    }

    public void addListener(PlayerEventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PlayerEventListener listener) {
        listeners.remove(listener);
    }

    /** True while the player is shown in its floating window. */
    public boolean isFloatViewOpen() {
        return floatView != null;
    }

    public boolean isFloatMode() {
        return isFloatViewOpen();
    }

    public void setFloatView(LivePlayerFloatView livePlayerFloatView) {
        this.floatView = livePlayerFloatView;
    }

    /**
     * Flags are reset before the player is released, so isStarted and the other flags read false
     * from here on.
     */
    public void release() {
        resetFlags();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (this.floatView != null) {
            floatView = null;
        }
    }

    /**
     * Only the four boolean flags are reset; seekPosition and bufferPercent keep their values.
     */
    public void resetFlags() {
        started.set(false);
        buffering.set(false);
        seeking.set(false);
        reloadAllowed.set(true);
    }

    /**
     * Sends the app's user agent and locale as request headers, so remote streams see the same
     * client identity as the app's other requests.
     */
    public void setDataSource(String filePath) {
        Map<String, String> header = new HashMap<>(2);
        header.put("User-Agent", NetworkUtils2.userAgent);
        header.put("Accept-Language", NetworkEnv.getLocale());
        setDataSource(filePath, header);
    }

    /**
     * Does nothing before init. Any failure from the player is printed and swallowed, so callers
     * get no error signal.
     */
    public void setDataSource(String filePath, Map<String, String> headers) {
        try {
            if (mediaPlayer != null) {
                // A null header map uses the player's plain overload.
                if (headers == null) {
                    mediaPlayer.setDataSource(filePath);
                } else {
                    mediaPlayer.setDataSource(filePath, headers);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setReloadResult(boolean result) {
        this.reloadAllowed.set(result);
    }

    public void setBufferPercent(int bufferPercent) {
        this.bufferPercent.set(bufferPercent);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        Log.i("live_tag", "onCompletion()");
        for (PlayerEventListener listener : listeners) {
            listener.onCompletion();
        }
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Codes 1 and -1004 get their own log lines; every code, known or not, is then forwarded
        // to the listeners.
        switch (what) {
            case 1:
                Log.e("live_tag", "OnErrorListener, Error Unknown:" + what + ",extra:" + extra);
                break;
            case -1004:
                Log.e("live_tag", "网络连接超时" + what + ",extra:" + extra);
                break;
            default:
                Log.e("live_tag", "OnErrorListener, Error:" + what + ",extra:" + extra);
        }
        for (PlayerEventListener listener : listeners) {
            listener.onError(what, extra);
        }
        // Returns false after the listeners have been notified.
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        switch (what) {
            // 701 and 702 are turned into onBufferingStart and onBufferingEnd for the listeners.
            case 701:
                Log.d("live_tag", "Buffering Start.");
                for (PlayerEventListener listener : listeners) {
                    listener.onBufferingStart();
                }
                break;
            case 702:
                Log.d("live_tag", "Buffering End.");
                for (PlayerEventListener listener : listeners) {
                    listener.onBufferingEnd();
                }
                break;
            // 播放器渲染第一帧回调
            case 3:
            // These codes are ignored, and no listener is notified.
            case 10002:
                break;
            // Reload success notifies the listeners and returns early, which gives the same false
            // result as the end of the method.
            case 50001:
                Log.d("live_tag", "Succeed to reload video.");
                for (PlayerEventListener listener : listeners) {
                    listener.onReloadSuccess();
                }
                return false;
            case 40020:
                Log.d("live_tag", "reload video");
                // Reloads the current data source in accurate mode when a player exists; the
                // listeners learn of the reload even when no player exists.
                if (mediaPlayer != null) {
                    mediaPlayer.reload(mediaPlayer.getDataSource(), false, KSYMediaPlayer.KSYReloadMode.KSY_RELOAD_MODE_ACCURATE);
                }
                for (PlayerEventListener listener : listeners) {
                    listener.onReload();
                }
                break;
        }
        // Unlisted codes fall through and are ignored.
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        Log.d("live_tag", "onPrepared()");
        for (PlayerEventListener listener : listeners) {
            listener.onPrepared();
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        Log.e("live_tag", "onSeekComplete()");
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        Log.d("live_tag", "onVideoSizeChanged()");
        for (PlayerEventListener listener : listeners) {
            listener.onVideoSizeChanged(iMediaPlayer, width, height, sarNum, sarDen);
        }
    }
}
