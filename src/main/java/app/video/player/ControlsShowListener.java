/*
 * Pairs with the show animation of the audio screen's controls: the view is made visible when the
 * animation starts, and when it ends the animation is cleared and the animating flag reset.
 */
package app.video.player;

import android.view.View;
import android.view.animation.Animation;

public class ControlsShowListener implements Animation.AnimationListener
{
    public final AudioPlayerScreen owner;

    public ControlsShowListener( AudioPlayerScreen owner )
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd( Animation animation )
    {
        owner.controlsView.clearAnimation();
        AudioPlayerScreen.setAnimating( owner , false );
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
