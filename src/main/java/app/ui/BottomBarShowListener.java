/*
 * Handles the bottom bar's show animation created by ToolbarAnimator.showBars. At start it
 * detaches the decor view's system UI listener, passes true to setBarsVisible, stops a running
 * hide and makes the bar visible. At end it settles the bar at offset 0.
 */
package app.ui;

import android.animation.Animator;
import android.view.View;

import app.reader.epub.common.DensityUtils;
import app.reader.epub.ui.SimpleAnimatorListener;
import com.elnoren.reader.epub.BottomBar;

public class BottomBarShowListener extends SimpleAnimatorListener {

	public final ToolbarAnimator controller;
	
	public BottomBarShowListener(ToolbarAnimator controller) {
		this.controller = controller;
	}
	
	@Override public void onAnimationStart(Animator animation) {
		ToolbarAnimator.getActivity(controller).getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
		DensityUtils.setBarsVisible(ToolbarAnimator.getActivity(controller), true, false);
		if (ToolbarAnimator.getBottomHideAnimator(controller) != null && ToolbarAnimator.getBottomHideAnimator(controller).isRunning()) {
			// Cancelling fires the hide animator's end callback, which sets the bar GONE. The
			// VISIBLE call below must come after it, or the bar would stay hidden.
			ToolbarAnimator.getBottomHideAnimator(controller).cancel();
		}
		ToolbarAnimator.getBottomBar(controller).setVisibility(View.VISIBLE);
		// onShow is called only when the bar is a BottomBar; other views are just made visible.
		if (ToolbarAnimator.getBottomBar(controller) instanceof BottomBar) {
			((BottomBar) ToolbarAnimator.getBottomBar(controller)).onShow();
		}
	}
	
	@Override public void onAnimationEnd(Animator animation) {
		// ObjectAnimator.cancel also fires onAnimationEnd, so a cancelled show still leaves the
		// bar VISIBLE at offset 0.
		ToolbarAnimator.getBottomBar(controller).setTranslationY(0);
		ToolbarAnimator.getBottomBar(controller).setVisibility(View.VISIBLE);
	}
}
