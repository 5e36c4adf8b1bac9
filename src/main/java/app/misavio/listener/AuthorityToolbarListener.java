/*
 * Sends toolbar action clicks on the course authority settings screen to back navigation. A click
 * counts only when the clicked view is the toolbar's left action; other actions are ignored.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.misavio.ui.CourseAuthoritySettingActivity;

public class AuthorityToolbarListener implements CToolbar.OnActionClickListener {
    public final CourseAuthoritySettingActivity activity;

    public AuthorityToolbarListener(CourseAuthoritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(View view) {
        if (view == CourseAuthoritySettingActivity.getToolbar(this.activity).getLeftAction()) {
            this.activity.onBackPressed();
        }
    }
}
