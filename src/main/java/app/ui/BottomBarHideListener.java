/*
 * Handles the bottom bar's hide animation created by ToolbarAnimator.hideBars. At start it
 * detaches the decor view's system UI listener, passes false to setBarsVisible and stops a running
 * show animation. At end it takes the bar out of layout.
 */
package app.ui;

import android.animation.Animator;
import android.view.View;

import app.reader.epub.common.DensityUtils;
import app.reader.epub.ui.SimpleAnimatorListener;

public class BottomBarHideListener extends SimpleAnimatorListener {

	public final ToolbarAnimator controller;
	
	public BottomBarHideListener(ToolbarAnimator controller) {
		this.controller = controller;
	}
	
	@Override public void onAnimationStart(Animator animation) {
		ToolbarAnimator.getActivity(controller).getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
		DensityUtils.setBarsVisible(ToolbarAnimator.getActivity(controller), false, false);
		if (ToolbarAnimator.getBottomShowAnimator(controller) != null && ToolbarAnimator.getBottomShowAnimator(controller).isRunning()) {
			// Cancelling fires the show animator's end callback, which sets the bar VISIBLE. This
			// hide's own end callback later sets it GONE.
			ToolbarAnimator.getBottomShowAnimator(controller).cancel();
		}
	}
	
	@Override public void onAnimationEnd(Animator animation) {
		ToolbarAnimator.getBottomBar(controller).setVisibility(View.GONE);
		// Resetting translationY leaves the GONE bar at its laid-out position, so a later show
		// starts from a known state.
		ToolbarAnimator.getBottomBar(controller).setTranslationY(0);
	}
}
