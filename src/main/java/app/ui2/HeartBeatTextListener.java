/*
 * After the heartbeat animation stops, this backs out of the speech screen through onBackPressed,
 * but only if the input view holds text. Empty input leaves the screen open.
 */
package app.ui2;

import com.fanzhou.ui.SpeechActivity;
import com.fanzhou.widget.HeartBeatShapeView;

public class HeartBeatTextListener implements HeartBeatShapeView.OnAnimationEndListener {
	public final SpeechHandler handler;

	public HeartBeatTextListener(SpeechHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onAnimationEnd() {
		String text = SpeechActivity.getInputView(handler.activity).getText().toString();
		if (text != null && !text.equals("")) {
			handler.activity.onBackPressed();
		}
	}

}
