/*
 * Forwards a click on the course topic label to MissionFragment, which then shows the label list.
 */
package app.course.chapter;

import com.elnoren.misavio.aphone.ui.course.CourseTopicLabel;

public class CourseTopicLabelListener implements CourseTopicLabel.OnLabelListener {
    public final MissionFragment fragment;

    public CourseTopicLabelListener(MissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLabelClick() {
        // The static accessor on MissionFragment does the work, with the fragment given at
        // construction.
        MissionFragment.showLabels(fragment);
    }
}
