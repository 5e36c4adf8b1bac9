/*
 * Wraps one KSYMediaPlayer as a process-wide singleton that plays a voice live stream, acting as
 * every listener the player exposes. init builds and wires the player once, and playUrl resets it
 * and prepares a new source asynchronously. onPrepared then starts playback, so audio begins only
 * after preparation finishes. Errors and reload hints reload the current data source, and start,
 * pause, stop, mute and release act only while a player exists.
 */
package app.live.voice;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

public class VoicePlayer implements IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnSeekCompleteListener {

    /**
     * Holder idiom: the JVM creates the instance once, thread-safely, when the holder class is
     * first initialised on the first getInstance call.
     */
    private static class InstanceHolder {

        private static final VoicePlayer instance = new VoicePlayer();

        public static VoicePlayer getInstance() {
            return instance;
        }
    }

    private KSYMediaPlayer player;
    private String streamUrl;


    public VoicePlayer() { }

    public static VoicePlayer getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The URL is recorded on every call, but the player and its settings are built only while
     * player is null, so a second init only replaces streamUrl.
     */
    public void init(Context context, String url) {
        streamUrl = url;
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
            player.setBufferTimeMax(3);
            player.setTimeout(20, 30);
        }
    }

    public void playUrl(String url) {
        // Empty or null URLs are ignored, and so is any call before init. Exceptions from reset,
        // setDataSource or prepareAsync are printed instead of thrown.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            if (player != null) {
                player.reset();
                player.setDataSource(url);
                player.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            // Nulling the player lets the next init build a fresh one.
            player = null;
        }
    }

    /**
     * Compares against the URL given to init, not the one last passed to playUrl; null matches
     * only null.
     */
    public boolean isSameUrl(String playUrl) {
        if (streamUrl == null && playUrl == null) {
            return true;
        }
        if (streamUrl != null) {
            return streamUrl.equals(playUrl);
        }
        return false;
    }

    public void setMuted(boolean muted) {
        if (player != null) {
            // Muting sets both channels to 0, and unmuting sets both to 1.
            float volume = muted ? 0 : 1;
            float allVolume = muted ? 0 : 1;
            player.setVolume(volume, allVolume);
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mediaPlayer, int i) {

    }

    @Override
    public void onCompletion(IMediaPlayer mediaPlayer) {

    }

    @Override
    public boolean onError(IMediaPlayer mediaPlayer, int what, int extra) {
        switch (what) {
            case KSYMediaPlayer.MEDIA_ERROR_UNKNOWN:
                Log.e("live_tag", "OnErrorListener, Error Unknown:" + what + ",extra:" + extra);
                break;
            case KSYMediaPlayer.MEDIA_ERROR_IO:
                Log.e("live_tag", "网络连接超时" + what + ",extra:" + extra);
                break;
            default:
                Log.e("live_tag", "OnErrorListener, Error:" + what + ",extra:" + extra);
        }

        // Every error is logged by kind and then answered with a reload of the same data source in
        // accurate mode.
        if (player != null) {
            player.reload(player.getDataSource(), false, KSYMediaPlayer.KSYReloadMode.KSY_RELOAD_MODE_ACCURATE);
        }
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer mediaPlayer, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                Log.d("live_tag", "Buffering Start.");
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                Log.d("live_tag", "Buffering End.");
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                break;
            // A reload suggestion from the player is handled the same way as an error.
            case IMediaPlayer.MEDIA_INFO_SUGGEST_RELOAD:
                Log.d("live_tag", "reload video");
                if (player != null) {
                    player.reload(player.getDataSource(), false, KSYMediaPlayer.KSYReloadMode.KSY_RELOAD_MODE_ACCURATE);
                }
                break;
            case IMediaPlayer.MEDIA_INFO_RELOADED:
                Log.d("live_tag", "Succeed to reload video.");
                break;
            default:
            //do nothing
        }

        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mediaPlayer) {
        Log.d("live_tag", "onPrepared()");
        // Playback starts here, after asynchronous preparation completes.
        if (player != null) {
            player.setVideoScalingMode(KSYMediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            player.start();
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer mediaPlayer) {
        Log.e("live_tag", "onSeekComplete()");
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mediaPlayer, int width, int height, int sarNum, int sarDen) {
        Log.d("live_tag", "onVideoSizeChanged()");
        if (player != null) {
            player.setVideoScalingMode(2);
        }
    }
}
