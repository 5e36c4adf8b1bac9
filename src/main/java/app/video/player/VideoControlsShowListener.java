/*
 * Pairs with the video screen's show animation: the controls become visible as it starts, and when
 * it ends the animation is cleared and the screen's animating flag is set back to false.
 */
package app.video.player;

import android.view.View;
import android.view.animation.Animation;

public class VideoControlsShowListener implements Animation.AnimationListener
{
    public final VideoPlayerScreen owner;

    public VideoControlsShowListener( VideoPlayerScreen owner )
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd( Animation animation )
    {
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
        // The view must be visible at the start, or the animation would not be drawn.
        owner.controlsView.setVisibility( View.VISIBLE );
    }
}
