/*
 * When the drawer animation on the video screen ends, adds the given margin to the drawer's right
 * margin and clears the animation, so the layout holds the drawer's final place.
 */
package app.video.player;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

public class VideoMarginIncreaseListener implements Animation.AnimationListener
{
    public final VideoPlayerScreen owner;
    public final int margin;

    public VideoMarginIncreaseListener( VideoPlayerScreen owner , int margin )
    {
        this.owner = owner;
        this.margin = margin;
    }

    @Override
    public void onAnimationEnd( Animation animation )
    {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.drawerView.getLayoutParams();
        // With equal margins this undoes VideoMarginDecreaseListener; for example, 0 becomes 120
        // with margin 120.
        params.rightMargin += margin;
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
