// Stand-in for the Kingsoft Cloud (KSY) live SDK player: KSYMediaPlayer (SDK not served by any registry).
package com.ksyun.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

/**
 * The KSY media player, here played by Android's MediaPlayer: sources, playback control and the
 * KSY listeners, fed from MediaPlayer's events.
 */
public class KSYMediaPlayer implements IMediaPlayer {

    public static final int VIDEO_SCALING_MODE_NOSCALE_TO_FIT = 0;
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;

    public enum KSYReloadMode { KSY_RELOAD_MODE_FAST, KSY_RELOAD_MODE_ACCURATE }

    /** Makes a player for a context. */
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public KSYMediaPlayer build() {
            return new KSYMediaPlayer(context);
        }
    }

    private final Context context;
    private final MediaPlayer player = new MediaPlayer();
    private String dataSource;
    private int videoScalingMode = VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private float bufferTimeMax;
    private int connectTimeout;
    private int readTimeout;

    KSYMediaPlayer(Context context) {
        this.context = context;
    }

    public void setDataSource(String path) throws IOException {
        dataSource = path;
        player.setDataSource(path);
    }

    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        dataSource = path;
        player.setDataSource(context, Uri.parse(path), headers);
    }

    public String getDataSource() {
        return dataSource;
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void reset() {
        player.reset();
        dataSource = null;
    }

    /** Resets the player for a new source, keeping its listeners. */
    public void softReset() {
        player.reset();
    }

    public void release() {
        player.release();
    }

    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    /** Seeks; accurate seeking goes to the exact frame, else to the nearest key frame. */
    public void seekTo(long msec, boolean accurate) {
        player.seekTo(msec, accurate ? MediaPlayer.SEEK_CLOSEST : MediaPlayer.SEEK_PREVIOUS_SYNC);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    public void setVideoScalingMode(int mode) {
        // The mode is only stored and never applied to the picture, whereas the KSY player scales
        // or crops the video by it.
        videoScalingMode = mode;
    }

    public int getVideoScalingMode() {
        return videoScalingMode;
    }

    public void setBufferTimeMax(float seconds) {
        // The value is stored and never read, whereas the KSY player uses it to cap how many
        // seconds it buffers.
        bufferTimeMax = seconds;
    }

    public void setTimeout(int connectTimeout, int readTimeout) {
        // Both timeouts are only kept and MediaPlayer is never given them, whereas the KSY player
        // applies them to its connect and read waits.
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    /** Plays the given source from its start again. */
    public void reload(String path, boolean flushBuffer, KSYReloadMode mode) {
        // The flushBuffer flag and the reload mode are ignored: every reload is a full reset and a
        // new prepare of the source.
        try {
            player.reset();
            setDataSource(path);
            player.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            if (errorListener != null) {
                errorListener.onError(this, MEDIA_ERROR_IO, 0);
            }
        }
    }

    public void reload(String path, boolean flushBuffer) {
        reload(path, flushBuffer, null);
    }

    /** Playback speed, 1 being normal. */
    public void setSpeed(float speed) {
        try {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
        } catch (IllegalStateException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /** The frame on screen; no decoded frame is reachable through MediaPlayer, so an empty one of the video's size. */
    public Bitmap getScreenShot() {
        int width = Math.max(1, getVideoWidth());
        int height = Math.max(1, getVideoHeight());
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    private OnErrorListener errorListener;

    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(listener == null ? null : new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared(KSYMediaPlayer.this);
            }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(KSYMediaPlayer.this);
            }
        });
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener == null ? null : new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                listener.onBufferingUpdate(KSYMediaPlayer.this, percent);
            }
        });
    }

    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener == null ? null : new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                listener.onSeekComplete(KSYMediaPlayer.this);
            }
        });
    }

    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(listener == null ? null : new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // The sample aspect ratio is always reported as 1:1, because Android's MediaPlayer
                // does not supply it, whereas the KSY player passes the stream's own values.
                listener.onVideoSizeChanged(KSYMediaPlayer.this, width, height, 1, 1);
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        errorListener = listener;
        player.setOnErrorListener(listener == null ? null : new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return listener.onError(KSYMediaPlayer.this, what, extra);
            }
        });
    }

    public void setOnInfoListener(final OnInfoListener listener) {
        player.setOnInfoListener(listener == null ? null : new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return listener.onInfo(KSYMediaPlayer.this, what, extra);
            }
        });
    }
}
