/*
 * When the drawer animation on the video screen ends, subtracts the given margin from the drawer's
 * right margin, clears the animation and then tells the screen through onDrawerClosed.
 */
package app.video.player;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

public class VideoMarginDecreaseListener implements Animation.AnimationListener
{
    public final VideoPlayerScreen owner;
    public final int margin;

    public VideoMarginDecreaseListener( VideoPlayerScreen owner , int margin )
    {
        this.owner = owner;
        this.margin = margin;
    }

    @Override
    public void onAnimationEnd( Animation animation )
    {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.drawerView.getLayoutParams();
        params.rightMargin -= margin;
        owner.drawerView.setLayoutParams( params );
        owner.drawerView.clearAnimation();

        // This is called after the layout change, so the screen sees the drawer at its final
        // margin.
        VideoPlayerScreen.onDrawerClosed( owner );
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
