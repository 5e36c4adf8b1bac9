/*
 * Overrides the base screen's episode callback, control-fade listeners and drawer toggle so that
 * both opening and closing the drawer slide.
 */
package app.video.player;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.elnoren.mobile.R;

/**
 * The video series player: the audio player's screen whose episode drawer slides in and out.
 */
public class VideoPlayerScreen extends AudioPlayerScreen {

    @Override
    public void setEpisodeCallback() {
        episodeAdapter.setCallback(new VideoEpisodeClickListener(this));
    }

    @Override
    public Animation.AnimationListener controlsListener(boolean show) {
        return show ? new VideoControlsShowListener(this) : new VideoControlsHideListener(this);
    }

    @Override
    public void toggleDrawer() {
        // A running slide blocks a new toggle, so quick taps can't stack animations.
        if (drawerView.getAnimation() != null) {
            return;
        }
        int width = getResources().getDimensionPixelSize(R.dimen.video_episode_drawer_width);
        Animation slide;
        if (drawerOpen) {
            slide = new TranslateAnimation(0, width, 0, 0);
            // drawerOpen stays true while the drawer slides out, until onDrawerClosed clears it
            // and hides the view.
            slide.setAnimationListener(new VideoMarginDecreaseListener(this, 0));
        } else {
            drawerOpen = true;
            // The view is made visible before the slide starts so the entering motion can be seen.
            drawerView.setVisibility(View.VISIBLE);
            slide = new TranslateAnimation(width, 0, 0, 0);
            slide.setAnimationListener(new VideoMarginIncreaseListener(this, 0));
        }
        slide.setDuration(200);
        drawerView.startAnimation(slide);
    }

    public static void onDrawerClosed(VideoPlayerScreen owner) {
        owner.drawerOpen = false;
        owner.drawerView.setVisibility(View.GONE);
    }
}
