/*
 * Callbacks that PlayerManager fans out to every registered listener as the media player reports
 * state changes.
 */
package app.live.ui;

import com.ksyun.media.player.IMediaPlayer;

public interface PlayerEventListener {
    void onPrepared();

    void onCompletion();

    void onReload();

    void onError(int errorCode, int extra);

    void onBufferingStart();

    void onBufferingEnd();

    void onReloadSuccess();

    void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen);
}
