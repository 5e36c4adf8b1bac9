/*
 * Scrolls the activity's episode list to the seek offset plus 50, first adding 2 to the offset
 * when the drag offset is -50 or below. For example, a drag of -60 with offset 4 raises the offset
 * to 6 and selects row 56.
 */
package app.video.player;

import com.elnoren.video.player.AudioPlayerActivity3;

public class ScrollSeekTask implements Runnable
{
    public final AudioPlayerActivity3 activity;

    public ScrollSeekTask( AudioPlayerActivity3 activity )
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if( AudioPlayerActivity3.getDragOffset( activity ) <= -50 )
        {
            AudioPlayerActivity3.setSeekOffset( activity , AudioPlayerActivity3.getSeekOffset( activity ) + 2 );
        }
        AudioPlayerActivity3.episodeListOf( activity )
                .setSelection( AudioPlayerActivity3.getSeekOffset( activity ) + 50 );
    }
}
