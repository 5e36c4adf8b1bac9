package app.ui;

import android.animation.Animator;
import android.view.View;

import app.reader.epub.common.DensityUtils;
import app.reader.epub.ui.SimpleAnimatorListener;

public class TopBarShowListener extends SimpleAnimatorListener {

	public final ToolbarAnimator controller;
	
	public TopBarShowListener(ToolbarAnimator controller) {
		this.controller = controller;
	}
	
	/**
	 * Clears the system UI listener first, then shows the bars, then cancels a running hide before
	 * making the bar visible, so its end callback cannot set the bar to GONE afterwards.
	 */
	@Override public void onAnimationStart(Animator animation) {
		ToolbarAnimator.getActivity(controller).getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
		DensityUtils.setBarsVisible(ToolbarAnimator.getActivity(controller), true, false);
		if (ToolbarAnimator.getTopHideAnimator(controller) != null && ToolbarAnimator.getTopHideAnimator(controller).isRunning()) {
			ToolbarAnimator.getTopHideAnimator(controller).cancel();
		}
		ToolbarAnimator.getTopBar(controller).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Resets translation so later animations start from the laid-out position.
	 */
	@Override public void onAnimationEnd(Animator animation) {
		ToolbarAnimator.getTopBar(controller).setTranslationY(0);
		ToolbarAnimator.getTopBar(controller).setVisibility(View.VISIBLE);
	}
}
