/*
 * When the footer animation ends, removes the list's load-more footer, clears the list's animation
 * and reports the hidden footer through onFooterHidden.
 */
package app.ui.refresh;

import android.view.animation.Animation;

import com.elnoren.email.pulltorefrsh.library.PullToRefreshSwipeMenuListView;

public class FooterAnimationListener implements Animation.AnimationListener {

    public final PullToRefreshSwipeMenuListView listView;

    public FooterAnimationListener(PullToRefreshSwipeMenuListView pullToRefreshSwipeMenuListView) {
        listView = pullToRefreshSwipeMenuListView;
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        // Removal waits for the animation end so the footer stays visible while it animates.
        listView.removeFooterView(PullToRefreshSwipeMenuListView.getLoadMoreFooter(listView));
        listView.clearAnimation();
        PullToRefreshSwipeMenuListView.onFooterHidden(listView);
    }


    @Override
    public void onAnimationRepeat(Animation animation) {
    }


    @Override
    public void onAnimationStart(Animation animation) {
    }
}
