/*
 * Receives the result of resolving one playlist item's playable URL and, if the result still
 * applies, has the service play it. Each callback first drops results when the manager is inactive
 * or its source id has changed, so a late answer for an earlier source is ignored. On success the
 * URL is stored on the playlist item. Playback starts only if that item is still current and the
 * state is 1, the value onStart sets, using a start position when one is available.
 */
package app.audio.player;

import android.util.Log;

import com.elnoren.library.log.CLog;
import com.elnoren.mobile.audioplayer.Audio;
import com.elnoren.mobile.audioplayer.AudioPlayerService;
import app.common.util.ToastUtils2;

public class AudioLoadCallback implements TransferCallback {

    public final AudioPlaybackManager player;
    public final Audio audio;

    public AudioLoadCallback(AudioPlaybackManager player, Audio audio) {
        this.player = player;
        this.audio = audio;
    }

    @Override
    public void onProgress(long sourceId, int index) {
        if (!AudioPlaybackManager.isActive(player)) return;

        if (sourceId != AudioPlaybackManager.getSourceId(player)) {}

    }

    @Override
    public void onSuccess(long sourceId, int index, String url) {
        Log.d("PLAYER_DEBUG", "onCompleted 1");
        if (!AudioPlaybackManager.isActive(player)) return;

        // State 1 is required before anything is written, so a result that arrives after a pause
        // or stop leaves the item untouched.
        if (AudioPlaybackManager.getState(player) != 1) return;

        if (sourceId != AudioPlaybackManager.getSourceId(player)) return;
        Log.d("PLAYER_DEBUG", "onCompleted 2");

        Audio audio = AudioPlaybackManager.getPlaylist(player).get(index);
        audio.setData(url);

        // Repeats the state check and adds an index check: a URL for an item the user has already
        // moved away from is stored but not played.
        if (AudioPlaybackManager.getCurrentIndex(player) == index && AudioPlaybackManager.getState(player) == 1) {
            // A null or whitespace-only URL cannot be played, so playback is paused instead of
            // started.
            if (audio.getData() == null || audio.getData().trim().length() == 0) {
                player.pause();
            } else {
                // -1 goes to startPlay when no position is found; otherwise a recorded position is
                // used once and then cleared to 0, or the position provider supplies one for this
                // source and index.
                int recordPosition = -1;
                if (audio.getRecordPosition() > 0) {
                    recordPosition = this.audio.getRecordPosition();
                    this.audio.setRecordPosition(0);
                } else if (AudioPlaybackManager.getPositionProvider(player) != null) {
                    recordPosition = AudioPlaybackManager.getPositionProvider(player)
                            .startPlayback(AudioPlaybackManager.getSourceId(player), AudioPlaybackManager.getCurrentIndex(player));
                }
                CLog.log("position play : " + recordPosition);
                AudioPlayerService.startPlay(AudioPlaybackManager.getService(player).getApplicationContext(), audio, recordPosition);
            }
        }
    }

    @Override
    public void onFailure(long sourceId, int index, Exception e, String error) {
        if (!AudioPlaybackManager.isActive(player)) return;

        if (sourceId != AudioPlaybackManager.getSourceId(player)) return;

        // Failures for other items, or while not in state 1, are dropped silently; otherwise the
        // error text is shown as a toast and playback is paused.
        if (AudioPlaybackManager.getCurrentIndex(player) == index && AudioPlaybackManager.getState(player) == 1) {
            ToastUtils2.show(AudioPlaybackManager.getService(player).getApplicationContext(), error);
            player.pause();
        }
    }
}
