/*
 * Ends the hide animation of the video screen's controls by making them GONE, clearing the
 * animation and setting the screen's animating flag back to false.
 */
package app.video.player;

import android.view.View;
import android.view.animation.Animation;

public class VideoControlsHideListener implements Animation.AnimationListener
{
    public final VideoPlayerScreen owner;

    public VideoControlsHideListener( VideoPlayerScreen owner )
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd( Animation animation )
    {
        // Visibility changes only here, so the controls stay drawn until the animation has
        // finished.
        owner.controlsView.setVisibility( View.GONE );
        owner.controlsView.clearAnimation();
        VideoPlayerScreen.setAnimating( owner , false );
    }

    @Override
    public void onAnimationRepeat( Animation animation )
    {

    }

    @Override
    public void onAnimationStart( Animation animation )
    {

    }

}
