/*
 * Click handler for a SubjectActivity popup that dismisses the popup window and then runs the
 * activity's handlePopupAction.
 */
package app.resource.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.resource.SubjectActivity;

/**
 * Subject Dismiss Click Listener
 */
public class SubjectDismissClickListener implements View.OnClickListener {

    public final SubjectActivity subjectActivity;
    public final PopupWindow popupWindow;

    public SubjectDismissClickListener(SubjectActivity subjectActivity, PopupWindow popupWindow) {
        this.subjectActivity = subjectActivity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // 关闭弹窗
        popupWindow.dismiss();
        // This runs after the dismissal, so the action starts with the popup already closed.
        SubjectActivity.handlePopupAction(subjectActivity);
    }
}
