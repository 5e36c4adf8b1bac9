/*
 * Handles the top bar's hide animation created by ToolbarAnimator.hideBars. At start it detaches
 * the decor view's system UI listener, passes false to setBarsVisible and stops a running top show
 * animation. At end it removes the bar from layout.
 */
package app.ui;

import android.animation.Animator;
import android.view.View;

import app.reader.epub.common.DensityUtils;
import app.reader.epub.ui.SimpleAnimatorListener;

public class TopBarHideListener extends SimpleAnimatorListener {

	public final ToolbarAnimator controller;
	
	public TopBarHideListener(ToolbarAnimator controller) {
		this.controller = controller;
	}
	
	@Override public void onAnimationStart(Animator animation) {
		ToolbarAnimator.getActivity(controller).getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
		DensityUtils.setBarsVisible(ToolbarAnimator.getActivity(controller), false, false);
		if (ToolbarAnimator.getTopShowAnimator(controller) != null && ToolbarAnimator.getTopShowAnimator(controller).isRunning()) {
			// Cancelling fires the show animator's end callback, which makes the bar VISIBLE. This
			// hide's end callback makes it GONE afterwards.
			ToolbarAnimator.getTopShowAnimator(controller).cancel();
		}
	}
	
	@Override public void onAnimationEnd(Animator animation) {
		ToolbarAnimator.getTopBar(controller).setVisibility(View.GONE);
		// Resetting translationY after GONE leaves the bar at its laid-out position, ready for the
		// next show animation.
		ToolbarAnimator.getTopBar(controller).setTranslationY(0);
	}
}
