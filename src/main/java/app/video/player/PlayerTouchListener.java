/*
 * Passes every touch on a view to the activity's gesture detector and returns false, so the view
 * still handles the event itself, such as taps and scrolls.
 */
package app.video.player;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.video.player.AudioPlayerActivity3;

public class PlayerTouchListener implements View.OnTouchListener
{
    public final AudioPlayerActivity3 activity;

    public PlayerTouchListener( AudioPlayerActivity3 activity )
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch( View v , MotionEvent event )
    {
        AudioPlayerActivity3.gestureDetectorOf( activity ).onTouchEvent( event );
        return false;
    }
}
