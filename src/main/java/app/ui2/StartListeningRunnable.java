/*
 * Runnable that starts the speech screen's recognizer with that screen's own listener, so
 * recognition can begin from a posted task.
 */
package app.ui2;

import com.fanzhou.ui.SpeechActivity;

public class StartListeningRunnable implements Runnable {
	public final SpeechActivity activity;

	public StartListeningRunnable(SpeechActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SpeechActivity.getSpeechRecognizer(activity).startListening(
				SpeechActivity.getRecognizerListener(activity));
	}
}
