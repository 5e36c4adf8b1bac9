/*
 * Ends the hide animation of the audio screen's controls: the view becomes GONE, its animation is
 * cleared and the screen's animating flag is set back to false.
 */
package app.video.player;

import android.view.View;
import android.view.animation.Animation;

public class ControlsHideListener implements Animation.AnimationListener
{
    public final AudioPlayerScreen owner;

    public ControlsHideListener( AudioPlayerScreen owner )
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd( Animation animation )
    {
        // The controls are hidden only at the end, so they stay drawn while they animate out.
        owner.controlsView.setVisibility( View.GONE );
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

    }

}
