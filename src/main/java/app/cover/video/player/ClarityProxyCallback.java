/*
 * Ends a clarity switch on the owning player. On success the prepared player replaces the current
 * one; on error the previous clarity is restored and playback resumes.
 */
package app.cover.video.player;

import android.media.MediaPlayer;

import app.cover.video.listener.proxy.ProxyCallback;

import com.elnoren.videoplayer.player.ExtendVideoPlayer;

/**
 * 新清晰度准备好后接着播放；失败则回到原清晰度继续播放
 */
public class ClarityProxyCallback implements ProxyCallback {
    public final ExtendVideoPlayer owner;

    public ClarityProxyCallback(ExtendVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onProxyPrepared(MediaPlayer player) {
        owner.replaceMediaPlayer(player);
        owner.finishClaritySwitch();
    }

    @Override
    public void onProxyError(int what, int extra) {
        // Both the clarity item and its default type are restored before finishing, so the failed
        // switch leaves no trace.
        owner.currentClarity = owner.previousClarity;
        owner.defaultClarity = owner.currentClarity.getType();
        owner.finishClaritySwitch();
        owner.onVideoResume();
    }
}
