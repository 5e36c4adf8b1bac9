/*
 * Click listener that dismisses the popup window it was built with, ignoring the clicked view, so
 * any view it is attached to acts as a close control for that popup.
 */
package app.resource.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.resource.SubjectActivity;

public class PopupDismissListener2 implements View.OnClickListener {
	public final PopupWindow mPopupWindow;
	public final SubjectActivity mSubjectActivity;

	public PopupDismissListener2(SubjectActivity subjectActivity,
			PopupWindow popupWindow) {
		mSubjectActivity = subjectActivity;
		mPopupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		mPopupWindow.dismiss();
	}
}
