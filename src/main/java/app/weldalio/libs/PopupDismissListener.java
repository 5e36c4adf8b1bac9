/*
 * Hides the owner's mask view when the popup is dismissed.
 */
package app.weldalio.libs;

import android.view.View;
import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {

	private final StudentListController owner;

	public PopupDismissListener(StudentListController owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		StudentListController.getMaskView(owner).setVisibility(View.GONE);
	}

}
