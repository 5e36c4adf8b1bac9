/*
 * Animation listener that hides the bottom toolbar once its hide animation ends. The toolbar
 * becomes INVISIBLE, so it keeps its layout space. Start and repeat events are ignored.
 */
package reader.ui.panel;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.reader.pdz.widget.BookBottomToolbarLayout;

public class ToolbarHideListener implements Animation.AnimationListener {

    public final BookBottomToolbarLayout toolbar;

    public ToolbarHideListener(BookBottomToolbarLayout toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 设置为不可见
        toolbar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
