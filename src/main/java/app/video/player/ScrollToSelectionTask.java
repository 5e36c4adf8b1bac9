/*
 * Scrolls the activity's episode list to the player manager's current index, which is read when
 * the task runs rather than when it is posted.
 */
package app.video.player;

import com.elnoren.video.player.AudioPlayerActivity3;

public class ScrollToSelectionTask implements Runnable
{
    public final AudioPlayerActivity3 activity;

    public ScrollToSelectionTask( AudioPlayerActivity3 activity )
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        AudioPlayerActivity3.episodeListOf( activity ).setSelection( AudioPlayerActivity3.playerManagerOf( activity )
                .getCurrentIndex() );
    }
}
