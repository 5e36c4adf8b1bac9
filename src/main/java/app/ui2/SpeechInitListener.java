/*
 * Recognizer init callback that only logs the returned code under the speech screen's tag.
 */
package app.ui2;

import android.util.Log;

import com.fanzhou.ui.SpeechActivity;
import com.iflytek.cloud.InitListener;

public class SpeechInitListener implements InitListener {
	public final SpeechActivity activity;

	public SpeechInitListener(SpeechActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInit(int code) {
		Log.d(SpeechActivity.getTag(), "SpeechRecognizer init() code = " + code);
	}
}
