/*
 * Forwards play state changes from the audio player service to MyAudios as numbers: play sets 1,
 * pause and completion set 2, and stop sets 0. Every other callback, including buffering, errors,
 * seeking and progress, is ignored.
 */
package app.home.adapter;

import com.elnoren.mobile.main.home.ui.MyAudios;
import com.elnoren.video.player.AudioPlayerService;

public class AudioListener implements AudioPlayerService.PlayStateListener {
    public final MyAudios audios;

    public AudioListener(MyAudios a) {
        this.audios = a;
    }

    @Override public void onPlay() {
        MyAudios.setPlayState(audios, 1);
    }

    @Override public void onBufferingUpdate(int a) {

    }

    @Override public void onPrepared() {

    }

    @Override public void onError(int a) {

    }

    @Override public void onPause() {
        MyAudios.setPlayState(audios, 2);
    }

    @Override public void onSeekStart() {

    }

    @Override public void onSeekComplete() {

    }

    @Override public void onStop() {
        MyAudios.setPlayState(audios, 0);
    }

    @Override public void onRelease() {

    }

    @Override public void onCompletion() {
        // Completion reports the same state as pause, not the state of stop.
        MyAudios.setPlayState(audios, 2);
    }

    @Override public void onProgress(int a) {

    }
}
