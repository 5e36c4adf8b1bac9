/*
 * Swipe listener for the audio player activity that reacts only to a downward fling, marking the
 * activity as dismissing; other gestures keep SwipeGestureListener's behavior.
 */
package app.video.player;

import android.content.Context;

import app.video.util.SwipeGestureListener;
import com.elnoren.video.player.AudioPlayerActivity3;

public class PlayerGestureDetector extends SwipeGestureListener
{
    public final AudioPlayerActivity3 activity;

    public PlayerGestureDetector( AudioPlayerActivity3 activity , Context context )
    {
        super( context );
        this.activity = activity;
    }

    @Override
    public void onFlingDown()
    {
        AudioPlayerActivity3.setDismissing( activity , true );
    }
}
