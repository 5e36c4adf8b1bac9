/*
 * Tracks this player's hold on Android audio focus in focusState, which takes one of the three
 * FOCUS_ constants. On FROYO and later the constructor gets the audio service and builds an
 * AudioFocusListener, which writes the state back through setFocusState and drives the
 * PlaybackController callback. Below FROYO no manager or listener is created and the state starts
 * as granted. acquireFocus requests focus only when it is not already granted. releaseFocusIfHeld
 * abandons focus and resets the state only when the system reports success.
 */
package app.video.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

/**
 * Helper class for dealing with Audio Focus on Android 2.2 or later.
 */
public class AudioFocusHelper
{
    public AudioManager              audioManager;
    public AudioManager.OnAudioFocusChangeListener focusListener = null;
    public PlaybackController        callback;
    public int                       focusState     = FOCUS_NONE;
    public final static int          FOCUS_NONE           = 0;
    public final static int          FOCUS_LOST_TRANSIENT = 1;
    public final static int          FOCUS_GRANTED        = 2;

    public AudioFocusHelper( Context ctx , PlaybackController callback )
    {
        // Below FROYO, audioManager, focusListener and callback stay null, so requestFocus and
        // abandonFocus must not be called there; acquireFocus and releaseFocusIfHeld avoid it
        // through the granted state and the version check.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO )
        {
            this.audioManager = (AudioManager) ctx
                    .getSystemService( Context.AUDIO_SERVICE );
            this.focusListener = new AudioFocusListener( this );
            this.callback = callback;
        }
        else
        {
            // always full-on on pre-Froyo devices
            this.focusState = FOCUS_GRANTED;
        }
    }

    /**
     * A static setter used by AudioFocusListener; it returns the value it stored.
     */
    public static int setFocusState( AudioFocusHelper helper , int focusState )
    {
        helper.focusState = focusState;
        return focusState;
    }

    public int getFocusState()
    {
        return focusState;
    }

    public void releaseFocusIfHeld()
    {
        // A transient loss (a call) leaves the state at none, so the listener is abandoned
        // whatever the state.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO )
        {
            if( abandonFocus() )
                focusState = FOCUS_NONE;
        }
    }

    public boolean requestFocus()
    {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager
                .requestAudioFocus( this.focusListener , AudioManager.STREAM_MUSIC ,
                        AudioManager.AUDIOFOCUS_GAIN );
    }

    public void acquireFocus()
    {
        // Skipping the request while focus is granted avoids a repeated requestAudioFocus call.
        if( focusState != FOCUS_GRANTED
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO )
        {
            if( requestFocus() )
                focusState = FOCUS_GRANTED;
        }
    }

    public boolean abandonFocus()
    {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager
                .abandonAudioFocus( this.focusListener );
    }
}
