/*
 * When the drawer animation on the audio screen ends, adds the given amount to the drawer's right
 * margin and clears the animation, so the final place is held by the layout rather than the
 * animation.
 */
package app.video.player;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

public class MarginIncreaseListener implements Animation.AnimationListener
{
    public final AudioPlayerScreen owner;
    public final int                              playControlsMargin;

    public MarginIncreaseListener( AudioPlayerScreen owner , int playControlsMargin )
    {
        this.owner = owner;
        this.playControlsMargin = playControlsMargin;
    }

    @Override
    public void onAnimationEnd( Animation animation )
    {
        // The drawer's params must be RelativeLayout.LayoutParams, or this cast fails.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.drawerView.getLayoutParams();
        params.rightMargin += playControlsMargin;
        owner.drawerView.setLayoutParams( params );
        owner.drawerView.clearAnimation();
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
