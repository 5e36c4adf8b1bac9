/*
 * Animation-end callback for the heartbeat view whose handler takes no action, leaving the speech
 * screen unchanged.
 */
package app.ui2;

import com.fanzhou.ui.SpeechActivity;
import com.fanzhou.widget.HeartBeatShapeView;

public class HeartBeatIdleListener implements HeartBeatShapeView.OnAnimationEndListener {
	public final SpeechActivity activity;

	public HeartBeatIdleListener(SpeechActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd() {
	}
}
