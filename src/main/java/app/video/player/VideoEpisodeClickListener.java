/*
 * Video screen handler for an episode choice. It turns the adapter's index, which starts at 0,
 * into the screen's currentIndex, which starts at 1, and ignores the episode already playing.
 * Otherwise it updates the current episode, copies the abstract, refreshes the views and plays the
 * episode's URL.
 */
package app.video.player;

import android.util.Log;

public class VideoEpisodeClickListener implements EpisodeAdapter.EpisodeSelectCallback
{
    public final VideoPlayerScreen owner;

    public VideoEpisodeClickListener( VideoPlayerScreen owner )
    {
        this.owner = owner;
    }

    @Override
    public boolean onEpisodeSelected( int nIndex )
    {
        nIndex++;
        if( nIndex == owner.currentIndex )
            return false;
        // For example, adapter index 2 becomes 3 and passes when at least 3 episodes are loaded or
        // more pages exist.
        if( nIndex <= owner.loadedCount || owner.hasMorePages )
        {
            owner.currentIndex = nIndex;
            owner.currentEpisode = owner.episodes.get( owner.currentIndex - 1 );
            String url = VideoPlayerScreen.getPlayUrl( owner , owner.currentEpisode );
            // videoInfo is read without a null check here, so it must be set before any episode is
            // chosen.
            owner.currentEpisode.setStrAbstract( owner.videoInfo.abstracts );
            owner.updateEpisodeView();
            owner.playbackController.refresh();
            owner.playVideo( url );
            Log.i( VideoPlayerScreen.getLogTag( owner ) , "episode button clicked "
                    + ( owner.currentIndex - 1 ) );
            return true;
        }
        return false;
    }
}
