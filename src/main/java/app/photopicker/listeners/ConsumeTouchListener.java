package app.photopicker.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.email.photopicker.PhotoPickerActivity;

/**
 * 消耗touch事件，避免传递至Touch event dispatch处理
 *
 */
public class ConsumeTouchListener implements View.OnTouchListener {

	/**
	 * Held but unused by onTouch.
	 */
	public final PhotoPickerActivity activity;

	public ConsumeTouchListener(PhotoPickerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Always returns true, so every touch on the view stops here and is not dispatched further.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 消耗touch事件
		return true;
	}
}
