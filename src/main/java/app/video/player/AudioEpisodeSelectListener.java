/*
 * Switches the audio player to a tapped episode and returns whether the list adapter should move
 * its highlight to it.
 */
package app.video.player;

import com.elnoren.video.player.AudioPlayerActivity3;

public class AudioEpisodeSelectListener implements EpisodeListAdapter.EpisodeSelectListener
{
    public final AudioPlayerActivity3 activity;

    public AudioEpisodeSelectListener( AudioPlayerActivity3 activity )
    {
        this.activity = activity;
    }

    @Override
    public boolean onItemSelected( int episode )
    {
        // Returning false for the episode already playing leaves the adapter's highlight as it is
        // and does not restart playback.
        if( episode == AudioPlayerActivity3.playerManagerOf( activity ).getCurrentIndex() )
            return false;

        AudioPlayerActivity3.stopPlayback( activity );
        AudioPlayerActivity3.clearPendingSeek( activity );

        AudioPlayerActivity3.playerManagerOf( activity ).playAt( episode );
        // The position is read after playAt, so it belongs to the newly started episode.
        AudioPlayerActivity3.setPlayPosition( activity , AudioPlayerActivity3.playerManagerOf( activity ).getPosition() );

        return true;
    }

}
