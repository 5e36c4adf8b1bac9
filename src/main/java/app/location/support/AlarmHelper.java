/*
 * Drives the device vibrator and a looping ringtone player to alert the user. Each vibration
 * method looks up the vibrator service and does nothing when the device has none, and
 * startPatternVibration passes a fixed pattern to vibrateWithPattern. startRingtone and
 * stopRingtone share the static mediaPlayer, so stopRingtone acts only on the player that the
 * latest startRingtone created.
 */
package app.location.support;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;

public class AlarmHelper {
    public static final String TAG = "u";
    public static MediaPlayer mediaPlayer;

    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }

    public static void cancelVibration(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.cancel();
        }
    }

    public static void startPatternVibration(Context context) {
        // The pattern alternates delay and vibration in milliseconds: wait 1000, vibrate 1000,
        // wait 1000, vibrate 1000, which makes about four seconds in all.
        long[] pattern = new long[]{1000L, 1000L, 1000L, 1000L};
        // A repeat index of -1 plays the pattern once instead of looping back to an index.
        final int REPEAT = -1;
        vibrateWithPattern(context, pattern, REPEAT);
    }

    public static void vibrateWithPattern(Context context, long[] pattern, int repeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(pattern, repeat);
        }
    }

    public static void startRingtone(Context context) {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(context, notification);
            // The player uses the ring stream and loops until stopRingtone is called.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            // A failure anywhere from the data source through start is logged here and not
            // rethrown.
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    public static void stopRingtone() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            // The field is cleared even when the player was not playing, so later stopRingtone
            // calls do nothing until startRingtone runs again.
            mediaPlayer = null;
        }
    }
}
