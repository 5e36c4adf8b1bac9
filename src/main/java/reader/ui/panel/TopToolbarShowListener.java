/*
 * Animation listener for the top toolbar's show animation. The toolbar is made visible as the
 * animation starts, so the whole animation plays on screen. End and repeat events do nothing.
 */
package reader.ui.panel;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.reader.pdz.widget.BookTopToolbarLayout;

public class TopToolbarShowListener implements Animation.AnimationListener {

    public final BookTopToolbarLayout toolbar;

    public TopToolbarShowListener(BookTopToolbarLayout toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // 设置为可见
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
