/*
 * Handles a choice in the audio screen's episode list. The adapter's index starts at 0 and the
 * screen's current index starts at 1, so the index is shifted first. Choosing the current episode
 * does nothing. Otherwise the screen's index and episode are updated and the abstract is copied
 * from videoInfo when present. The views are then refreshed and the episode's URL is played.
 */
package app.video.player;

import android.util.Log;

import com.elnoren.video.database.SSVideoPlayListBean;

public class EpisodeClickListener implements EpisodeAdapter.EpisodeSelectCallback
{
    public final AudioPlayerScreen owner;

    public EpisodeClickListener( AudioPlayerScreen owner )
    {
        this.owner = owner;
    }

    @Override
    public boolean onEpisodeSelected( int nIndex )
    {
        nIndex++;
        if( nIndex == AudioPlayerScreen.getCurrentIndex( owner ) )
            return false;
        // The choice is accepted when the episode is already loaded or more pages exist; for
        // example, adapter index 4 becomes 5 and passes when 5 or more episodes are loaded.
        if( nIndex <= AudioPlayerScreen.getLoadedCount( owner ) || AudioPlayerScreen.getHasMorePages( owner ) )
        {
            AudioPlayerScreen.setCurrentIndex( owner , nIndex );
            AudioPlayerScreen.setCurrentEpisode( owner , AudioPlayerScreen.getEpisodes( owner ).get(
                    AudioPlayerScreen.getCurrentIndex( owner ) - 1 ) );
            String url = AudioPlayerScreen.getPlayUrl( owner ,
                    AudioPlayerScreen.getCurrentEpisode( owner ) );
            if( owner.videoInfo != null )
                AudioPlayerScreen.getCurrentEpisode( owner ).setStrAbstract(
                        owner.videoInfo.abstracts );

            AudioPlayerScreen.updateEpisodeView( owner );
            owner.playbackController.refresh();
            AudioPlayerScreen.playVideo( owner , url );
            Log.i( AudioPlayerScreen.getLogTag( owner ),
                    "episode button clicked "
                            + ( AudioPlayerScreen.getCurrentIndex( owner ) - 1 ) );
            return true;
        }
        return false;
    }
}
