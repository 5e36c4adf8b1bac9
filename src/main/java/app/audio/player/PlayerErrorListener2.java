/*
 * MediaPlayer error callback for one service. When the service has an error listener, the error
 * goes to that listener; otherwise three known error codes are logged. The return value tells
 * MediaPlayer whether the error was handled, and false lets it go on to call its completion
 * listener.
 */
package app.audio.player;

import android.media.MediaPlayer;
import android.util.Log;

import com.elnoren.mobile.audioplayer.AudioPlayerService;

public class PlayerErrorListener2 implements MediaPlayer.OnErrorListener {
    public final AudioPlayerService service;

    public PlayerErrorListener2(AudioPlayerService service) {
        this.service = service;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (AudioPlayerService.getErrorListener(service) != null) {
            // For what == -38 the result is false and, through short-circuiting, the listener's
            // onInfo is not called.
            return what != -38 && AudioPlayerService.getErrorListener(service).onInfo(what, extra);
        } else {
            switch (what) {
                case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                    Log.d("MediaPlayer Error", "MEDIA ERROR NOT VALID FOR PROGRESSIVE PLAYBACK " + extra);
                    break;
                case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                    Log.d("MediaPlayer Error", "MEDIA ERROR SERVER DIED " + extra);
                    break;
                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    Log.d("MediaPlayer Error", "MEDIA ERROR UNKNOWN " + extra);
                    break;
            }
            // Codes that are logged or unmatched are all reported as unhandled.
            return false;
        }
    }
}
