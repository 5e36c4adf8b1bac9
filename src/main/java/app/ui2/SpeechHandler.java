/*
 * Applies speech recognizer events to the speech screen on the handler's thread, keyed by
 * msg.what. Message 0 appends text, 1 reports the volume, 2 marks the start of speech, 3 marks its
 * end, 4 counts a result still on its way, and 5 shows a no-network hint. The fields carry state
 * from one message to the next.
 */
package app.ui2;

import android.os.Handler;
import android.os.Message;

import com.fanzhou.ui.SpeechActivity;

public class SpeechHandler extends Handler {
	public final SpeechActivity activity;
	public boolean hasRecognized;
	/**
	 * Counts samples with volume above 10 since the last reset, which happens in message 2.
	 */
	public int loudCount = 0;
	/**
	 * Results announced by message 4 that message 0 has not yet appended.
	 */
	public int pendingResults = 0;

	public SpeechHandler(SpeechActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The current input text is read once before the switch, and case 0 appends to it.
		String result = SpeechActivity.getInputView(activity).getText().toString();
		switch (msg.what) {
		case 0:
			String text = (String) msg.obj;
			if (text != null && !text.equals("")) {
				hasRecognized = true;
			}
			SpeechActivity.getInputView(activity).setText(result + text);
			pendingResults--;
			break;
		case 1:
			int volume = (Integer) msg.obj;
			if (volume > 10) {
				loudCount++;
			}
			// The sixth sample above 10 (count 6 > 5) switches the hint to "recognizing", provided
			// listening is on and the input is empty.
			if (loudCount > 5 && SpeechActivity.isListening(activity)
					&& (result == null || result.equals(""))) {
				SpeechActivity.getInputView(activity).setHint("正在识别...");
			}
			SpeechActivity.getHeartBeatView(activity).updateVolume(volume);
			break;
		case 2:
			if (result == null || result.equals("")) {
				hasRecognized = false;
				loudCount = 0;
				SpeechActivity.getInputView(activity).setHint("请开始讲话");
			}
			SpeechActivity.getHeartBeatView(activity).startBeating();
			break;
		case 3:
			// Shows "not recognized" only when no text arrived and no result is still queued.
			if (!hasRecognized && pendingResults == 0) {
				SpeechActivity.getInputView(activity).setHint("未识别出您的语音。");
			}
			SpeechActivity.getHeartBeatView(activity).stopBeating(new HeartBeatTextListener(this));
			break;
		case 4:
			pendingResults++;
			break;
		case 5:
			SpeechActivity.getInputView(activity).setHint("没有网络");
			break;
		default:
			break;
		}
	}
}
