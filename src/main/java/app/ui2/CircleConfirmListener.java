/*
 * When the circle animation ends, this returns the speech screen's recognized text to its caller
 * and closes the screen.
 */
package app.ui2;

import android.app.Activity;
import android.content.Intent;

import com.fanzhou.ui.SpeechActivity;
import com.fanzhou.widget.CircleShapeView;

public class CircleConfirmListener implements CircleShapeView.OnAnimationEndListener {
	public final CircleViewRunnable owner;

	public CircleConfirmListener(CircleViewRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd() {
		String result = SpeechActivity.getInputView(owner.activity).getText().toString();
		// Only non-empty text sets RESULT_OK with "result", plus the latest SpeechInfo under
		// "parcelObject" if one was parsed. Empty text finishes with no result set.
		if (result != null && !result.equals("")) {
			Intent data = new Intent();
			data.putExtra("result", result);
			if (owner.activity.speechInfo != null) {
				data.putExtra("parcelObject", owner.activity.speechInfo);
			}
			owner.activity.setResult(Activity.RESULT_OK, data);
		}
		// Runs in every case, so the screen closes even when nothing was recognized.
		owner.activity.finish();
	}
}
