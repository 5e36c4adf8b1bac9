/*
 * Hides the view with GONE as soon as the animation starts rather than when it ends. Repeat and
 * end do nothing, and the stored fragment is not read here.
 */
package app.bookshelf;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.bookshelf.BookShelfFragment;

public class HideAnimListener implements Animation.AnimationListener {

    public final View view;
    public final BookShelfFragment fragment;

    public HideAnimListener(BookShelfFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Because visibility changes at the start, the view is already gone while the animation
        // plays.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }
}
