/*
 * Wraps one KSYMediaPlayer, shared through getInstance, and fans its callbacks out to the
 * registered PlayerEventListener objects. init builds the player once and registers this manager
 * for every player callback. setDataSource then hands the player the stream address with two
 * request headers, and release frees the player so that a later init builds a fresh one. The
 * atomic flags and counters are state that callers read and write through the getters and setters;
 * none of the player callbacks here touch them.
 */
package app.live.ui;

import android.content.Context;
import android.util.Log;

import app.common.util.NetworkUtils2;
import app.net.resource.NetworkEnv;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 金山云播放器管理类
 */
public class LiveMediaPlayerManager implements IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnSeekCompleteListener {

    /**
     * A compile-time true constant, so every Log call guarded by it runs.
     */
    private static final boolean DEBUG = true;
    private static final String TAG = "live_tag";
    /**
     * Only the setters and release write these flags.
     */
    public final AtomicBoolean buffering = new AtomicBoolean();
    public final AtomicBoolean reloading = new AtomicBoolean();
    public final AtomicBoolean playing = new AtomicBoolean();
    /**
     * Starts true, and release sets it back to true, while the other flags go back to false.
     */
    public final AtomicBoolean active = new AtomicBoolean(true);
    public final AtomicBoolean ready = new AtomicBoolean();
    /**
     * Neither counter is written by the callbacks or reset by release; only setBufferPercent and
     * setReloadCount change them.
     */
    public final AtomicInteger bufferPercent = new AtomicInteger();
    public final AtomicInteger reloadCount = new AtomicInteger();
    /**
     * Copy-on-write: each loop below walks a snapshot, so a listener that removes itself inside a
     * callback causes no ConcurrentModificationException. Adding the same listener twice keeps one
     * entry.
     */
    public final Set<PlayerEventListener> listeners = new CopyOnWriteArraySet<>();
    public KSYMediaPlayer player;

    /**
     * Registered in init but ignores the percent; bufferPercent changes only through
     * setBufferPercent.
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
    }

    /**
     * Maps info codes to listener calls: buffering start and end, 50001 to onReloadSuccess and
     * 40020 to onReload. Rendering start, 10002 and any other code do nothing, and false is
     * returned in every case.
     */
    @Override
    public boolean onInfo(IMediaPlayer mediaPlayer, int what, int extra) {
        switch (what) {
            case KSYMediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (DEBUG) {
                    Log.d(TAG, "Buffering Start.");
                }
                for (PlayerEventListener listener : listeners) {
                    listener.onBufferingStart();
                }
                break;
            case KSYMediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (DEBUG) {
                    Log.d(TAG, "Buffering End.");
                }
                for (PlayerEventListener listener : listeners) {
                    listener.onBufferingEnd();
                }
                break;
            case KSYMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                break;
            case 50001://重新加载播放成功
                if (DEBUG) {
                    Log.d(TAG, "Succeed to reload video.");
                }
                for (PlayerEventListener listener : listeners) {
                    listener.onReloadSuccess();
                }
                break;
            case 40020:
                if (DEBUG) {
                    Log.d(TAG, "reload video");
                }
                for (PlayerEventListener listener : listeners) {
                    listener.onReload();
                }
                break;
            case 10002:
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if (DEBUG) {
            Log.i(TAG, "onCompletion()");
        }
        for (PlayerEventListener listener : listeners) {
            listener.onCompletion();
        }
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (DEBUG) {
            Log.d(TAG, "onPrepared()");
        }
        for (PlayerEventListener listener : listeners) {
            listener.onPrepared();
        }
    }

    /**
     * Only logged, at error level; listeners are not told that a seek completed.
     */
    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        if (DEBUG) {
            Log.e(TAG, "onSeekComplete()");
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height,
                                   int sarNum, int sarDen) {
        for (PlayerEventListener listener : listeners) {
            listener.onVideoSizeChanged(iMediaPlayer, width, height, sarNum, sarDen);
        }
    }

    /**
     * The switch only picks the log text. Whatever the code, every listener then gets onError with
     * both values, and false is returned.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        switch (what) {
            case KSYMediaPlayer.MEDIA_ERROR_IO://网络连接超时
                if (DEBUG) {
                    Log.e(TAG, "网络连接超时" + what + ",extra:" + extra);
                }
                break;
            case KSYMediaPlayer.MEDIA_ERROR_UNKNOWN:
                if (DEBUG) {
                    Log.e(TAG, "OnErrorListener, Error Unknown:" + what + ",extra:" + extra);
                }
                break;
            default:
                if (DEBUG) {
                    Log.e(TAG, "OnErrorListener, Error:" + what + ",extra:" + extra);
                }
                break;
        }
        for (PlayerEventListener listener : listeners) {
            listener.onError(what, extra);
        }
        return false;
    }

    public LiveMediaPlayerManager() {
    }

    /**
     * Holder idiom: INSTANCE is created when SingletonHolder is first loaded, on the first
     * getInstance call, and JVM class initialisation makes that creation thread-safe.
     */
    public static LiveMediaPlayerManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Does nothing if a player already exists, so repeated calls share one player. The application
     * context keeps the player from holding on to an activity.
     */
    public void init(Context context) {
        if (player == null) {
            player = new KSYMediaPlayer.Builder(context.getApplicationContext()).build();
            player.setOnBufferingUpdateListener(this);
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnInfoListener(this);
            player.setOnVideoSizeChangedListener(this);
            player.setOnErrorListener(this);
            player.setOnSeekCompleteListener(this);

            player.setScreenOnWhilePlaying(true);
            // 3000 / 1000.0f evaluates to 3.0f; the float divisor avoids integer division.
            player.setBufferTimeMax(3000 / 1000.0f);
            player.setTimeout(30, 50);
        }
    }

    public KSYMediaPlayer getPlayer() {
        return player;
    }

    public boolean isReady() {
        return ready.get();
    }

    public void setReady(boolean ready) {
        this.ready.set(ready);
    }

    public boolean hasPlayer() {
        return player != null;
    }

    public boolean isBuffering() {
        return buffering.get();
    }

    public void setBuffering(boolean buffering) {
        this.buffering.set(buffering);
    }

    public boolean isReloading() {
        return reloading.get();
    }

    public void setReloading(boolean reloading) {
        this.reloading.set(reloading);
    }

    public boolean isPlaying() {
        return playing.get();
    }

    public void setPlaying(boolean playing) {
        this.playing.set(playing);
    }

    public int getBufferPercent() {
        return bufferPercent.get();
    }

    public void setBufferPercent(int bufferPercent) {
        this.bufferPercent.set(bufferPercent);
    }

    public boolean isActive() {
        return active.get();
    }

    public void setActive(boolean isActive) {
        this.active.set(isActive);
    }

    public void setReloadCount(int count) {
        reloadCount.set(count);
    }

    public int getReloadCount() {
        return reloadCount.get();
    }

    public void addListener(PlayerEventListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(PlayerEventListener listener) {
        this.listeners.remove(listener);
    }

    /** True when no screen or floating window listens to the player any more. */
    public boolean isIdle() {
        return listeners.isEmpty();
    }

    /**
     * Example: setDataSource(url) sends User-Agent from NetworkUtils2.userAgent and
     * Accept-Language from NetworkEnv.getLocale(). The map is sized for those two entries.
     */
    public void setDataSource(String dataSource) {
        Map<String, String> header = new HashMap<>(2);
        header.put("User-Agent", NetworkUtils2.userAgent);
        header.put("Accept-Language", NetworkEnv.getLocale());
        setDataSourceWithHeaders(dataSource, header);
    }

    /**
     * Does nothing when init has not run or release has cleared the player. A null map picks the
     * overload without headers. Any exception is printed and swallowed, so the caller gets no
     * signal that the source was rejected.
     */
    public void setDataSourceWithHeaders(String dataSource, Map<String, String> headers) {
        try {
            if (player != null) {
                if (headers == null) {
                    player.setDataSource(dataSource);
                } else {
                    player.setDataSource(dataSource, headers);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the four busy flags and sets active back to true before freeing the player;
     * bufferPercent, reloadCount and the listener set are kept. After this, init must run again
     * before setDataSource has any effect.
     */
    public void release() {
        buffering.set(false);
        reloading.set(false);
        playing.set(false);
        ready.set(false);
        active.set(true);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private static class SingletonHolder {
        public static final LiveMediaPlayerManager INSTANCE = new LiveMediaPlayerManager();

        public SingletonHolder() {
        }

        public static LiveMediaPlayerManager getInstance() {
            return INSTANCE;
        }
    }

}
