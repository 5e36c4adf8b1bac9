package app.photopicker.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.email.photopicker.PhotoPickerActivity;

/**
 * 弹出窗口touch事件响应
 *
 */
public class PopupTouchListener implements View.OnTouchListener {

	public final PhotoPickerActivity activity;

	public PopupTouchListener(PhotoPickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// While the popup is open, a touch only closes it and is consumed; otherwise it passes
		// through.
		if (activity.folderPopupShown) {
			PhotoPickerActivity.hideFolderPopup(activity);
			return true;
		}
		return false;
	}
}
