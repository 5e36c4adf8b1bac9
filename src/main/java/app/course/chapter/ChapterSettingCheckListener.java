/*
 * Relays a switch change on the chapter setting screen to the activity and passes the inverse of
 * the new checked state; for example, turning the switch on calls updateSwitchState with false.
 */
package app.course.chapter;

import android.widget.CompoundButton;

import com.elnoren.misavio.aphone.ui.course.CourseChapterSettingActivity;

public class ChapterSettingCheckListener implements CompoundButton.OnCheckedChangeListener {

  public final CourseChapterSettingActivity activity;

  public ChapterSettingCheckListener(CourseChapterSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    CourseChapterSettingActivity.updateSwitchState(activity, !checked);
  }
}
