/*
 * Maps Android audio focus changes onto the owning AudioFocusHelper. Gaining focus marks it as
 * granted and resumes playback. A full or transient loss sets the state to none and pauses
 * playback. A duckable loss sets the state to lost-transient and also pauses.
 */
package app.video.player;

import android.media.AudioManager;

public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener
{
    public final AudioFocusHelper owner;

    public AudioFocusListener( AudioFocusHelper owner )
    {
        this.owner = owner;
    }

    @Override
    public void onAudioFocusChange( int i )
    {
        // With no callback set, nothing is updated, not even the state.
        if( owner.callback == null )
            return;

        switch( i )
        {
            case AudioManager.AUDIOFOCUS_GAIN:
                AudioFocusHelper.setFocusState( owner , AudioFocusHelper.FOCUS_GRANTED );
                owner.callback.resumePlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                AudioFocusHelper.setFocusState( owner , AudioFocusHelper.FOCUS_NONE );
                owner.callback.pausePlayback();
                break;
            // Playback pauses here rather than lowering its volume; only the stored state differs
            // from a full loss.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                AudioFocusHelper.setFocusState( owner , AudioFocusHelper.FOCUS_LOST_TRANSIENT );
                owner.callback.pausePlayback();
                break;
        }
    }
}
