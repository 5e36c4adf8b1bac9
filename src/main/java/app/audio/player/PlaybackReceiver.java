/*
 * Receives a broadcast for one AudioPlayerService and plays the Audio from its "audio" extra at
 * its "position" extra through AudioPlayerService.playAudio.
 */
package app.audio.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elnoren.mobile.audioplayer.Audio;
import com.elnoren.mobile.audioplayer.AudioPlayerService;

public class PlaybackReceiver extends BroadcastReceiver {
    public final AudioPlayerService service;

    public PlaybackReceiver(AudioPlayerService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Audio audio = (Audio) intent.getSerializableExtra("audio");
        // A missing position defaults to 0; a missing audio extra yields null.
        int position = intent.getIntExtra("position", 0);
        AudioPlayerService.playAudio(service, audio, position);
    }
}
