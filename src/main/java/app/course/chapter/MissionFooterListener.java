/*
 * Footer click callback that forwards the tap to the mission fragment's footer handler.
 */
package app.course.chapter;

import com.elnoren.misavio.aphone.ui.CourseMissionFooter;

public class MissionFooterListener implements CourseMissionFooter.FooterClickListener {
  public final MissionFragment fragment;

  public MissionFooterListener(MissionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick() {
    MissionFragment.onFooterClicked(fragment);
  }
}
