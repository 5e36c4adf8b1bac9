/*
 * Keeps the arrow view in step with an expand or collapse animation: clicks are blocked while it
 * runs, and the expanded flag flips only when it ends.
 */
package app.weldalio.libs;

import android.view.animation.Animation;

import app.mobile.main.anim.AnimationAdapter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.weldalio.ui.WeldaLioLibImageActivity.ImageActivityHelper;

public class ArrowAnimationListener extends AnimationAdapter {

	private final ImageActivityHelper owner;

	public ArrowAnimationListener(ImageActivityHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		ImageActivityHelper.getArrowView(owner).setClickable(false);
		if (ImageActivityHelper.isExpanded(owner)) {
			// The flag still holds the state from before the toggle here, so an expanded section
			// shows the up icon while collapsing.
			ImageActivityHelper.getArrowView(owner).setImageResource(R.drawable.best_libs_iv_up);
		} else {
			ImageActivityHelper.getArrowView(owner).setImageResource(R.drawable.best_libs_iv_down);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		ImageActivityHelper.getArrowView(owner).setClickable(true);
		ImageActivityHelper.setExpanded(owner, !ImageActivityHelper.isExpanded(owner));
	}

}
