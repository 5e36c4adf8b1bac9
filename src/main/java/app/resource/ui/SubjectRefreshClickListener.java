/*
 * Click handler for a SubjectActivity popup entry that dismisses the popup window and then
 * refreshes the activity.
 */
package app.resource.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.resource.SubjectActivity;

/**
 * Subject Refresh Click Listener
 */
public class SubjectRefreshClickListener implements View.OnClickListener {

    public final SubjectActivity subjectActivity;
    public final PopupWindow popupWindow;

    public SubjectRefreshClickListener(SubjectActivity subjectActivity, PopupWindow popupWindow) {
        this.subjectActivity = subjectActivity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // The popup is dismissed before refresh runs, so it is already closed while the activity
        // refreshes.
        popupWindow.dismiss();
        SubjectActivity.refresh(subjectActivity);
    }
}
