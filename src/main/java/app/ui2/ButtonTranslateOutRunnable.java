/*
 * Runnable that, when run, plays the translate_btn_end animation on the given button of the speech
 * screen.
 */
package app.ui2;

import android.view.animation.AnimationUtils;
import android.widget.Button;

import app.cover.base.ResourceUtil;

import com.fanzhou.ui.SpeechActivity;

public class ButtonTranslateOutRunnable implements Runnable {
	public final SpeechActivity activity;
	public final Button button;

	public ButtonTranslateOutRunnable(SpeechActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void run() {
		// A new Animation instance is loaded on every run, from the id that ResourceUtil returns
		// for the named resource.
		button.startAnimation(AnimationUtils
				.loadAnimation(activity, ResourceUtil.getResId(activity,
						"anim", "translate_btn_end")));
	}

}
