/*
 * Plays the done sound from a single MediaPlayer held in a static field. The player is created
 * from the raw resource on the first call, and later calls start that same player again.
 */
package app.oa.schedule;

import android.content.Context;
import android.media.MediaPlayer;

import com.elnoren.mobile.R;

public class SoundPlayer {
    public static MediaPlayer player;

    public static void playDoneSound(Context context) {
        if (player != null) {
            player.start();
        } else {
            player = MediaPlayer.create(context, R.raw.schedule_done_audio);
            player.start();
        }
    }
}
