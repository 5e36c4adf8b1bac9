/*
 * Prepares a second MediaPlayer for a new address in the background while the current one keeps
 * playing, then hands it to a ProxyCallback. play releases any earlier attempt, chooses the cache
 * file or the URL, and prepares asynchronously. onPrepared seeks to the start position and gives
 * up ownership; any failure releases the player and reports onProxyError. init must supply a
 * context before play is called.
 */
package app.cover.video.proxy;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import app.cover.video.listener.proxy.ProxyCallback;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * 切换清晰度的代理播放器：在后台准备新地址，跳到原来的位置后把播放器交给回调，
 * 原播放器在此之前继续显示。
 */
public class ChatNotifier implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    public final ProxyCallback callback;
    public Context context;
    public MediaPlayer mediaPlayer;
    public long startPosition;

    public ChatNotifier(ProxyCallback callback) {
        this.callback = callback;
    }

    public static ChatNotifier newInstance(ProxyCallback callback) {
        return new ChatNotifier(callback);
    }

    public void init(Context context) {
        this.context = context;
    }

    public void play(String url, Map<String, String> headers, boolean preferOnline, long startPosition,
                     boolean useCache, File cacheFile, Object extra) {
        // Drops any preparation still pending, so only one proxy player exists at a time.
        release();
        this.startPosition = startPosition;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            // The cache file is used only when caching is on, online playback is not preferred,
            // and the file exists. Otherwise the URL is used with its headers.
            if (useCache && !preferOnline && cacheFile != null && cacheFile.exists()) {
                mediaPlayer.setDataSource(cacheFile.getAbsolutePath());
            } else {
                mediaPlayer.setDataSource(context, Uri.parse(url), headers);
            }
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            // A source that cannot be set ends like a playback error, reported as
            // MEDIA_ERROR_UNKNOWN with extra 0.
            release();
            callback.onProxyError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (startPosition > 0) {
            mp.seekTo((int) startPosition);
        }
        // 交出去之后由原播放器负责释放
        mediaPlayer = null;
        callback.onProxyPrepared(mp);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        release();
        callback.onProxyError(what, extra);
        // Returning true marks the error as handled, so no completion callback follows.
        return true;
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
