/*
 * Runnable that plays the circle view's animation. When it ends, a fresh CircleConfirmListener,
 * built from this runnable's activity, confirms the spoken result.
 */
package app.ui2;

import com.fanzhou.ui.SpeechActivity;
import com.fanzhou.widget.CircleShapeView;

public class CircleViewRunnable implements Runnable {
	public final SpeechActivity activity;
	public final CircleShapeView circleView;

	public CircleViewRunnable(SpeechActivity activity,
			CircleShapeView circleView) {
		this.activity = activity;
		this.circleView = circleView;
	}

	@Override
	public void run() {
		circleView.playAnimation(new CircleConfirmListener(this));
	}
}
