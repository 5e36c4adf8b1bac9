/*
 * Makes the view VISIBLE as soon as the animation starts, so it is visible for the whole
 * animation. Repeat and end do nothing, and the stored fragment is not read here.
 */
package app.bookshelf;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.bookshelf.BookShelfFragment;

public class ShowAnimListener implements Animation.AnimationListener {

    public final BookShelfFragment fragment;
    public final View view;

    public ShowAnimListener(BookShelfFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Setting visibility at the start rather than the end keeps an entering view from
        // appearing only after its animation.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }
}
