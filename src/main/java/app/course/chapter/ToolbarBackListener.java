/*
 * Handles toolbar action clicks on the chapter setting screen; only the left action triggers back
 * navigation, and clicks on any other action are ignored.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseChapterSettingActivity;
import com.elnoren.library.widget.CToolbar;

public class ToolbarBackListener implements CToolbar.OnActionClickListener {

  public final CourseChapterSettingActivity activity;

  public ToolbarBackListener(CourseChapterSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onActionClick(View view) {
    // The toolbar is fetched again on each click, and the clicked view is compared with its left
    // action by identity.
    CToolbar toolbar = CourseChapterSettingActivity.getToolbar(activity);
    if (view == toolbar.getLeftAction()) {
      activity.onBackPressed();
    }
  }
}
