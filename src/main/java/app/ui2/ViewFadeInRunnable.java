/*
 * Runnable that starts the animation resource alpha_in on the given view when run, so it can be
 * posted to run later.
 */
package app.ui2;

import android.view.View;
import android.view.animation.AnimationUtils;

import app.cover.base.ResourceUtil;

import com.fanzhou.ui.SpeechActivity;

public class ViewFadeInRunnable implements Runnable {
	public final SpeechActivity activity;
	public final View view;

	public ViewFadeInRunnable(SpeechActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		view.startAnimation(AnimationUtils.loadAnimation(activity,
				ResourceUtil.getResId(activity, "anim", "alpha_in")));
	}
}
